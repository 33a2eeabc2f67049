/*
 * Boots the application as the manifest declares it and checks that the main-process set-up ran.
 * It then starts whichever activity the package manager names as the launch entry, and expects
 * SplashActivity. It prints the visible texts of that window and saves a PNG of it. Native
 * graphics mode and the fixed 360x640dp xhdpi qualifiers give the drawing a real size and real
 * pixels.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvirex.apphider.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AdManager;
import app.core.AppOpenManager;
import app.core.ServiceFacade;

/**
 * The start: boots MApp from the manifest, opens the launcher entry of the package as a launcher
 * does, prints what the screen shows and writes a screenshot to target/start/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = TestSupport.freshApp();
        // MApp's main-process branch ran: billing client, ads, app-open ads, the SDK set-up
        assertSame(app, MApp.getInstance());
        assertNotNull(MApp.getInstance().imManager);
        assertTrue(AdManager.isInitialized());
        assertSame(app, AppOpenManager.getInstance().application);
        assertTrue(ServiceFacade.isEnabled());
        assertEquals("YOUR_APP_TOKEN", ServiceFacade.getAppKey());

        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        // The launch intent is resolved instead of naming SplashActivity, so the test follows
        // whichever activity or alias the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> entry =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
        // Idle so that work posted during start-up has run before the window is read.
        TestSupport.idle();

        assertTrue(activity instanceof SplashActivity);
        // the lifecycle callbacks that only the main process registers counted this start
        assertEquals(1, MApp.getInstance().activityCount);
        // The decor view is the root of the whole window, so the walk covers every view on screen.
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(decor, text);
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):\n" + text);
        assertTrue(text.toString().contains("v1.7.01"));

        // The bitmap takes the decor's laid-out size, which comes from the configured screen
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/splash.png");
        // mkdirs creates target/start if it is missing. Its result is not checked, so an existing
        // folder does no harm.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored. compress returns false if writing
            // fails, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The texts of the visible TextViews, in layout order. */
    private static void collectText(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so the walk stops here without visiting any
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in index order, depth first, which gives the layout order of the
        // texts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
