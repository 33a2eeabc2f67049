/*
 * Checks the in-house ad views against ad records stored through LitePal. An icon view with
 * nothing stored reports ready and then failed, and never reports a show. Stored icon, splash and
 * native ads each fire one show callback. Clicking each one marks its record as clicked in the
 * database. The empty-list test relies on no ad record existing when it runs, so it depends on the
 * state that TestSupport.freshApp() leaves behind.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renravia.xadsdk.model.AdInfo;
import com.renravia.xadsdk.ui.view.IconAdView;
import com.renravia.xadsdk.ui.view.NativeAdView;
import com.renravia.xadsdk.ui.view.SplashAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import common.AdConfig;
import common.SplashAdListener;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void anEmptyIconAdListReportsFailureInsteadOfShowing() {
        List<String> events = new ArrayList<>();
        IconAdView iconView = new IconAdView(app);
        iconView.setAdListener(new IconAdView.IconAdListener() {
            public void onAdFailed() { events.add("failed"); }
            public void onAdReady() { events.add("ready"); }
            public void onAdEmpty() { }
            public void onAdClick(AdInfo adInfo) { }
            public void onAdShow(AdInfo adInfo) { events.add("shown"); }
        });
        // refreshAds runs before showRandomAd. The expected order is ready from the refresh, then
        // failed from a show that has nothing to pick, with no shown event at all.
        iconView.refreshAds();
        iconView.showRandomAd();
        assertEquals(List.of("ready", "failed"), events);
    }

    @Test
    public void storedHouseAdsAreShownOnceEachAndTheirClicksAreStored() {
        // The returned record's id is used below to reload the row. The click check therefore
        // reads the database rather than this in-memory object.
        AdInfo icon = TestSupport.storeAd(AdConfig.TYPE_ICON, "com.example.icon");
        List<AdInfo> shown = new ArrayList<>();
        IconAdView iconView = new IconAdView(app);
        iconView.setAdListener(new IconAdView.IconAdListener() {
            public void onAdFailed() { }
            public void onAdReady() { }
            public void onAdEmpty() { }
            public void onAdClick(AdInfo adInfo) { }
            public void onAdShow(AdInfo adInfo) { shown.add(adInfo); }
        });
        iconView.refreshAds();
        iconView.showRandomAd();
        assertNotNull(iconView.getDrawable());
        // The row is reloaded with LitePal.find, which proves the clicked flag was saved and not
        // only set on a Java object.
        iconView.performClick();
        assertTrue(LitePal.find(AdInfo.class, icon.getId()).isClicked());

        AdInfo splash = TestSupport.storeAd(AdConfig.TYPE_SPLASH, "com.example.splash");
        // loadAd takes no record, so the image URL has to be in the stored row. That is why the
        // record is saved a second time after the URL is set.
        splash.setContentUrl("https://example.com/splash.png");
        splash.save();
        SplashAdView splashView = new SplashAdView(app);
        splashView.setOnSplashAdListener(new SplashAdListener() {
            @Override
            public void onAdShow(AdInfo adInfo) {
                shown.add(adInfo);
            }
        });
        // The splash view picks the stored ad by itself. Its drawable and click live on the inner
        // imageView, not on the outer view.
        splashView.loadAd();
        assertNotNull(splashView.imageView.getDrawable());
        splashView.imageView.performClick();
        assertTrue(LitePal.find(AdInfo.class, splash.getId()).isClicked());

        AdInfo nativeAd = TestSupport.storeAd(AdConfig.TYPE_NATIVE, "com.example.native");
        NativeAdView nativeView = new NativeAdView(app);
        nativeView.setAdListener(new NativeAdView.NativeAdListener() {
            public void onAdFailed() { }
            public void onAdReady() { }
            public void onAdEmpty() { }
            public void onAdClick(AdInfo adInfo) { }
            public void onAdShow(AdInfo adInfo) { shown.add(adInfo); }
        });
        // The native view is given the record directly through showAd instead of reading it from
        // storage.
        nativeView.showAd(nativeAd);
        assertNotNull(nativeView.imageView.getDrawable());
        nativeView.imageView.performClick();
        assertTrue(LitePal.find(AdInfo.class, nativeAd.getId()).isClicked());

        // One show per view, in the order the views were driven: icon, splash, native. A second
        // show from any view would push the size above 3.
        assertEquals(3, shown.size());
        assertEquals("com.example.icon", shown.get(0).getAppId());
        assertEquals("com.example.splash", shown.get(1).getAppId());
        assertEquals("com.example.native", shown.get(2).getAppId());
    }
}
