package com.alvirex.apphider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alvirex.apphider.ui.activity.MainActivity;
import com.renravia.xadsdk.model.AdInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.AdManager;
import app.core.AppOpenManager;
import app.core.AppUtils;
import app.core.PrefsStore;
import common.AdCache;
import common.BitmapUtils;

/** What the ad tests share: a clean start, stored house ads and waiting for the main looper. */
final class AdTestSupport {

    private AdTestSupport() {
    }

    /** Statics that outlive the Application of an earlier test. */
    static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.preferencesCache.clear();
        AppUtils.packageManager = app.getPackageManager();
        AdManager.getInstance().destroy();
        AdCache.setInterstitialAd(null);
        MainActivity.startupDone = false;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.getInstance().loadedAds.clear();
        return app;
    }

    static AdInfo storeAd(int adType, String appId) {
        AdInfo ad = new AdInfo();
        ad.setAdType(adType);
        ad.setAppId(appId);
        ad.setMarketUrl("https://play.google.com/store/apps/details?id=" + appId);
        ad.setPic(BitmapUtils.bitmapToBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ad.save();
        return ad;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, running the main looper (and background work) until then. */
    static Intent waitForStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
