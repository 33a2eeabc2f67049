/*
 * Drives ThemeActivity through the "theme_type" extra. Type 1 lists calculator looks and type 2
 * lists wallpapers. Tapping a row stores the index, shows a confirmation toast and, for the
 * calculator, enables only the matching launcher activity alias. Each test first puts
 * "vip_lifetime" in MApp's hidden packages, so taps apply instead of leading to the paywall.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.ThemeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.AppLockPrefs;

/** ThemeActivity from the settings rows: six looks, the launcher alias and the wallpaper (its VIP gate: BillingGateTest). */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppearanceTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    private ThemeActivity open(int type) {
        // The extra picks which list the screen fills: 1 gives the calculator looks checked by
        // title below, 2 gives the wallpapers.
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("theme_type", type);
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    private static void tap(ThemeActivity activity, int position) {
        // Rows are tapped through their laid-out item views, the same path a real tap takes, and
        // the looper is drained so the save and the toast complete.
        TestSupport.row(activity.mListView, position).performClick();
        TestSupport.idle();
    }

    private int aliasState(String name) {
        // The aliases are declared under the app's own package. The result is PackageManager's
        // explicit enabled state, and the tests assert exactly ENABLED or DISABLED.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "com.alvirex.apphider." + name));
    }

    @Test
    public void calculatorLookMovesTheLauncherAlias() {
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        ThemeActivity activity = open(1);
        assertEquals(6, activity.mListView.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.calculator_appearance), activity.mTitle.getText().toString());

        // Row 1 stores calculator theme 1 and enables alias "Calculator2", one above the row
        // index. A locked CalculatorActivity built afterwards must draw its title in that look's
        // colour.
        tap(activity, 1);
        assertEquals(1, AppLockPrefs.getCalculatorTheme());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("Calculator2"));
        assertEquals(app.getString(R.string.calculator_appearance_update), ShadowToast.getTextOfLatestToast());
        AppLockPrefs.setLocked(app, true);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals(app.getColor(R.color.color_FD9500), calculator.mTitle.getCurrentTextColor());

        // Switching to row 4 enables "Calculator5" and disables "Calculator2", so only one
        // launcher alias is on at a time. The row's selected marker must follow the choice.
        tap(activity, 4);
        assertEquals(4, AppLockPrefs.getCalculatorTheme());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState("Calculator2"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState("Calculator5"));
        assertEquals(View.VISIBLE, TestSupport.row(activity.mListView, 4).findViewById(R.id.selected).getVisibility());
    }

    @Test
    public void wallpaperIsStored() {
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        ThemeActivity activity = open(2);
        tap(activity, 3);
        assertEquals(3, AppLockPrefs.getWallpaperTheme());
        assertEquals(app.getString(R.string.wallpaper_appearance_update), ShadowToast.getTextOfLatestToast());
    }
}
