/*
 * Shared set-up and helpers for the Robolectric tests. freshApp resets the static state that
 * survives between tests in one process, and every test's @Before calls it first. The wait helpers
 * drive the main looper until background work (for example the start-up installed-app scan run by
 * TaskRunner's pool) has finished. The fixtures put fake packages on the shadow PackageManager,
 * save clone records and house-ad records through LitePal, and tap views or list rows with the
 * looper drained after each tap.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.renravia.xadsdk.model.AdInfo;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.core.AdManager;
import app.core.AppOpenManager;
import app.core.AppUtils;
import app.core.BillingHelper;
import app.core.DebouncedClickListener;
import app.core.InstalledAppManager;
import app.core.PiscesAppManager;
import app.core.PrefsStore;
import app.core.TaskRunner;
import app.core.UpdateChecker;
import app.core.UpdateInfo;
import common.AdCache;
import common.BitmapUtils;
import core.FreeVipCountdown;

/** What the tests share: a clean start, installed apps and clones, house ads, waiting and taps. */
public final class TestSupport {
    public static final String[] SPLASH_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS,
            "com.android.permission.GET_INSTALLED_APPS"};

    private TestSupport() {
    }

    /** Statics that outlive the Application of an earlier test. */
    public static Application freshApp() {
        // Robolectric hands each test a new Application, but the singletons and static fields
        // touched below keep values from the previous test. Each one is reset so no flag, cache or
        // shown ad carries over.
        Application app = RuntimeEnvironment.getApplication();
        // the start-up scan may have saved placeholders from an earlier test's cached app list
        forgetInstalledApps();
        // Deletes every saved MultiInfo clone record, so each test builds its own grid through
        // clone() or the add flow.
        for (MultiInfo left : LitePal.order("position asc").find(MultiInfo.class)) {
            left.delete();
        }
        PrefsStore.preferencesCache.clear();
        // Points AppUtils at this test's PackageManager. The field would otherwise keep the
        // manager of an earlier Application, which has none of the packages this test installs.
        AppUtils.packageManager = app.getPackageManager();
        // A zero last-click time keeps the first tap of a test from falling inside a debounce
        // window left by the previous test.
        AppUtils.lastClickTime = 0;
        DebouncedClickListener.resetEnabled();
        MApp.isRestoring = false;
        MApp.skipAutoLaunch = false;
        MApp.skipNextSplash = false;
        MainActivity.startupDone = false;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.getInstance().loadedAds.clear();
        AdManager.getInstance().destroy();
        AdCache.setInterstitialAd(null);
        BillingHelper.getInstance().pendingProductType = null;
        FreeVipCountdown.getInstance().pause();
        UpdateChecker.hasUpdate = false;
        UpdateChecker.sharedInfo = new UpdateInfo();
        return app;
    }

    /** Waits for background work (the start-up app scan), then empties the installed-app cache. */
    public static void forgetInstalledApps() {
        // Waits until the pool is idle and stays idle. Each pass waits for zero active workers,
        // notes the completed-task count, sleeps 100 ms and checks again. A task picked up during
        // the sleep raises one of the two counts, so the loop repeats until a full 100 ms passes
        // with no activity. Only then is localAppList cleared, so a late scan cannot refill it
        // afterwards.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskRunner.getInstance().getExecutorService();
        // a task just handed to a worker is not counted active yet, so the pool must stay idle a while
        long completed;
        do {
            waitFor(() -> pool.getActiveCount() == 0);
            completed = pool.getCompletedTaskCount();
            TaskRunner.sleep(100);
        } while (pool.getActiveCount() != 0 || pool.getCompletedTaskCount() != completed);
        InstalledAppManager.get().localAppList.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task that falls
     * due, so timers and delayed posts fire without real waiting.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background work takes a moment). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives the condition 30 seconds of real time. After that the assertion fails the test
        // with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 30_000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round sleeps 10 ms of real time so background threads can progress, then
            // advances the looper 10 ms so delayed main-thread posts come due as well.
            TaskRunner.sleep(10);
            idleFor(10);
        }
    }

    /** The next activity the app starts, once it starts one. */
    public static Intent waitForStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped. A second
        // getNextStartedActivity call would return a different intent or null.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The latest start of the given screen; every start so far is consumed. */
    public static Intent nextStarted(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wanted = new ComponentName(app, screen);
        Intent found = null;
        Intent intent;
        // Drains the whole started-activity queue and keeps the first intent it pops for the
        // wanted component. Afterwards the queue is empty, so a later call returns null unless
        // something new is started. Tests call it once just to discard old starts.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (found == null && wanted.equals(intent.getComponent())) {
                found = intent;
            }
        }
        return found;
    }

    /** Taps the views in turn, e.g. the keys of a code. */
    public static void click(Activity activity, int... ids) {
        // The looper is drained after every tap, so work a tap posts to the main thread is done
        // before the next view is tapped.
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    /** The laid-out view of a list row. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView that was never attached to a window has no size and creates no view
        // holders. An exact 1080×1920 measure and layout makes it bind the visible rows. A
        // position outside that area has no holder, and the itemView access then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A Play-installed, non-system app on the device. */
    public static void installOnDevice(String pkg) {
        // FLAG_HAS_CODE without FLAG_SYSTEM, plus the Play Store package as installer, makes the
        // package look like an ordinary user-installed app.
        installOnDevice(pkg, ApplicationInfo.FLAG_HAS_CODE, "com.android.vending");
    }

    public static void installOnDevice(String pkg, int flags, String installer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = flags;
        // The label is the last dotted segment, so "com.example.notes" shows as "notes". The APK
        // paths follow the same pattern for every package.
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
        pi.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(pi);
        app.getPackageManager().setInstallerPackageName(pkg, installer);
    }

    /** An app already cloned into the space for user 0, as the add flow leaves it. */
    public static MultiInfo clone(String pkg, int position) {
        installOnDevice(pkg);
        // The package is installed for user 0 of the space before the record is saved. A false
        // result fails the test at once, so no record is left pointing at an app that is not in
        // the space.
        assertTrue(PiscesAppManager.getInstance().hideAppForUser(pkg, 0));
        MultiInfo info = new MultiInfo();
        info.setPkgName(pkg);
        info.setAppName(pkg.substring(pkg.lastIndexOf('.') + 1));
        // The saved record copies what the add flow stores: type 2, installed, at the given grid
        // position. Its app name is the same last segment that installOnDevice uses as the label.
        info.setType(2);
        info.setInstall(true);
        info.setPosition(position);
        info.save();
        return info;
    }

    /** A house ad as the ad server's records are stored. */
    public static AdInfo storeAd(int adType, String appId) {
        AdInfo ad = new AdInfo();
        ad.setAdType(adType);
        ad.setAppId(appId);
        // The market URL is built from the app id. The picture is the encoded bytes of a blank 8×8
        // ARGB bitmap, which gives the ad an image without any real asset.
        ad.setMarketUrl("https://play.google.com/store/apps/details?id=" + appId);
        ad.setPic(BitmapUtils.bitmapToBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ad.save();
        return ad;
    }
}
