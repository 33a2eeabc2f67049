package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.ThemeActivity;
import com.alvirex.apphider.ui.activity.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.AppLockPrefs;

/** ThemeActivity from the settings rows: six looks, the VIP gate, the launcher alias and the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppearanceTest {
    private Application app;

    @Before
    public void setUp() {
        app = ScreensSupport.freshApp();
    }

    private ThemeActivity open(int type) {
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("theme_type", type);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        activity.mListView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.mListView.layout(0, 0, 720, 1280);
        return activity;
    }

    private static void tap(ThemeActivity activity, int position) {
        RecyclerView list = activity.mListView;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ScreensSupport.idle();
    }

    private int aliasState(String name) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "com.alvirex.apphider." + name));
    }

    @Test
    public void calculatorLookMovesTheLauncherAlias() {
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        ThemeActivity activity = open(1);
        assertEquals(6, activity.mListView.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.calculator_appearance), activity.mTitle.getText().toString());

        tap(activity, 1);
        assertEquals(1, AppLockPrefs.getCalculatorTheme());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("Calculator2"));
        assertEquals(app.getString(R.string.calculator_appearance_update), ShadowToast.getTextOfLatestToast());
        AppLockPrefs.setLocked(app, true);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals(app.getColor(R.color.color_FD9500), calculator.mTitle.getCurrentTextColor());

        tap(activity, 4);
        assertEquals(4, AppLockPrefs.getCalculatorTheme());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("Calculator2"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("Calculator5"));
        assertEquals(View.VISIBLE, activity.mListView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.selected).getVisibility());
    }

    @Test
    public void wallpaperIsStored() {
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        ThemeActivity activity = open(2);
        tap(activity, 3);
        assertEquals(3, AppLockPrefs.getWallpaperTheme());
        assertEquals(app.getString(R.string.wallpaper_appearance_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutVipAThemeOpensTheVipScreen() {
        ThemeActivity activity = open(1);
        tap(activity, 3);
        assertEquals(0, AppLockPrefs.getCalculatorTheme());
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
