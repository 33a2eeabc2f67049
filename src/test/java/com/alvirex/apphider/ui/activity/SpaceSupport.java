package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.model.MultiInfo;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.core.AppUtils;
import app.core.InstalledAppManager;
import app.core.PiscesAppManager;
import app.core.PrefsStore;
import app.core.TaskRunner;

/** What the private-space screen tests share: a clean start, installed apps, waiting. */
final class SpaceSupport {
    private SpaceSupport() {
    }

    static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> ((ThreadPoolExecutor) TaskRunner.getInstance().getExecutorService()).getActiveCount() == 0);
        PrefsStore.preferencesCache.clear();
        AppUtils.packageManager = app.getPackageManager();
        // the start-up scan may have saved placeholders from an earlier test's cached app list
        InstalledAppManager.get().localAppList.clear();
        for (MultiInfo left : LitePal.order("position asc").find(MultiInfo.class)) {
            left.delete();
        }
        MApp.skipAutoLaunch = false;
        MApp.skipNextSplash = false;
        MainActivity.startupDone = false;
        return app;
    }

    /** A Play-installed, non-system app on the device. */
    static void installOnDevice(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = ApplicationInfo.FLAG_HAS_CODE;
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
        pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(pi);
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
    }

    /** An app already cloned into the space for user 0, as the add flow leaves it. */
    static MultiInfo clone(String pkg, int position) {
        installOnDevice(pkg);
        assertTrue(PiscesAppManager.getInstance().hideAppForUser(pkg, 0));
        MultiInfo info = new MultiInfo();
        info.setPkgName(pkg);
        info.setAppName(pkg.substring(pkg.lastIndexOf('.') + 1));
        info.setType(2);
        info.setInstall(true);
        info.setPosition(position);
        info.save();
        return info;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background work takes a moment). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            idleFor(10);
            TaskRunner.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The latest start of the given screen; every start so far is consumed. */
    static Intent nextStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wanted = new ComponentName(app, screen);
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (found == null && wanted.equals(intent.getComponent())) {
                found = intent;
            }
        }
        return found;
    }

    /** The laid-out view of a list row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }
}
