/*
 * Base for activities that use view binding. onCreate asks the subclass to inflate its binding,
 * registers the activity with the MApp tracker, sets the binding root as the content view, and
 * then calls initViews; onDestroy unregisters the activity. It tracks whether the activity is in
 * the foreground, clears MApp.isRestoring on resume without showing anything, and sizes adaptive
 * banners to fit the screen width.
 */
package com.alvirex.apphider.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdSize;
import com.alvirex.apphider.MApp;

import app.core.ScreenUtils;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Assigned in onCreate before initViews runs, so subclasses can use it there but not before
     * onCreate.
     */
    public T binding;
    /**
     * True from onResume until onPause.
     */
    public boolean resumed;

    public abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = inflateBinding(getLayoutInflater());
        MApp.getInstance().addActivity(this);
        setContentView(this.binding.getRoot());
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MApp.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Clearing the shared flag here without a dialog means a BaseActivity resumed afterwards
        // will not show its privacy dialog for the same restore.
        if (MApp.isRestoring) {
            MApp.isRestoring = false;
        }
    }

    /**
     * The width in dp is (screen width in px − margin) / density, truncated. For example, 1080 px
     * minus 32 at density 2.625 gives 1048 / 2.625 = 399.2, so the result is 399 dp.
     */
    public AdSize getAdSize(int margin) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = ScreenUtils.getScreenWidth(this) - margin;
        // Only an exact difference of 0 takes this path, and the full display width is then used
        // with no margin removed.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public String getActivityName() {
        return getClass().getSimpleName();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public abstract void initViews();
}
