/*
 * Lets the user pick one of six appearance options in a three-column grid, for either the
 * calculator or the wallpaper depending on the theme_type intent extra. initViews reads that extra
 * into themeType and sets the title. loadThemes then builds the six ThemeItems with matching
 * thumbnails and hands them to a ThemeAdapter. The adapter reports taps through onThemeSelected,
 * which checks themeType again to decide where the tapped position is saved.
 */
package com.alvirex.apphider.ui.activity;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.adapter.ThemeAdapter;
import com.alvirex.apphider.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLockPrefs;
import app.core.AppUtils;
import app.core.SpaceItemDecoration;
import app.core.ThemeItem;
import app.core.ToastHelper;

public class ThemeActivity extends BaseActivity implements ThemeAdapter.OnThemeSelectedListener {
    @BindView(R.id.list)
    public RecyclerView mListView;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public ThemeAdapter themeAdapter;
    /**
     * The initial 1 is replaced in initViews; a missing theme_type extra yields 0 there, which
     * selects wallpaper mode.
     */
    public int themeType = 1;
    public List<ThemeItem> themeList;


    @Override
    public void onThemeSelected(int position, ThemeItem theme) {
        // The tapped grid position is stored as the theme index, so it has to match the list order
        // from loadThemes: in calculator mode, tapping position 2 passes 2 to setCalculatorAlias
        // while that tile shows ic_cal_theme_4.
        if (1 == themeType) {
            AppUtils.setCalculatorAlias(true, position);
            ToastHelper.show(R.string.calculator_appearance_update);
        } else {
            AppLockPrefs.setWallpaperTheme(position);
            ToastHelper.show(R.string.wallpaper_appearance_update);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        themeType = getIntent().getIntExtra("theme_type", 0);
        if (1 == themeType) {
            mTitle.setText(R.string.calculator_appearance);
        } else {
            mTitle.setText(R.string.wallpaper_appearance);
        }
        loadThemes();
    }

    public final void loadThemes() {
        themeList = new ArrayList<>();
        ThemeItem theme01 = new ThemeItem();
        ThemeItem theme02 = new ThemeItem();
        ThemeItem theme03 = new ThemeItem();
        ThemeItem theme04 = new ThemeItem();
        ThemeItem theme05 = new ThemeItem();
        ThemeItem theme06 = new ThemeItem();
        // Calculator thumbnails are not in numeric order by name; the list order, not the drawable
        // name, decides which index each tile saves.
        if (themeType == 1) {
            theme01.setImageRes(R.drawable.ic_cal_default);
            theme02.setImageRes(R.drawable.ic_cal_theme_1);
            theme03.setImageRes(R.drawable.ic_cal_theme_4);
            theme04.setImageRes(R.drawable.ic_cal_theme_2);
            theme05.setImageRes(R.drawable.ic_cal_theme_3);
            theme06.setImageRes(R.drawable.ic_cal_theme_5);
        } else {
            theme01.setImageRes(R.drawable.ic_theme_thumb_01);
            theme02.setImageRes(R.drawable.ic_theme_thumb_02);
            theme03.setImageRes(R.drawable.ic_theme_thumb_03);
            theme04.setImageRes(R.drawable.ic_theme_thumb_04);
            theme05.setImageRes(R.drawable.ic_theme_thumb_05);
            theme06.setImageRes(R.drawable.ic_theme_thumb_06);
        }
        themeList.add(theme01);
        themeList.add(theme02);
        themeList.add(theme03);
        themeList.add(theme04);
        themeList.add(theme05);
        themeList.add(theme06);
        // setupRecyclerView reads both themeList and themeType, so it has to run after both are
        // set.
        setupRecyclerView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home button finishes the screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupRecyclerView() {
        themeAdapter = new ThemeAdapter(this, themeType);
        // Three columns over six items give two rows.
        mListView.setLayoutManager(new GridLayoutManager(this, 3));
        mListView.addItemDecoration(new SpaceItemDecoration(this,R.dimen.space_6));
        mListView.setAdapter(themeAdapter);
        themeAdapter.setOnThemeSelectedListener(this);
        themeAdapter.setItems(themeList);
    }
}
