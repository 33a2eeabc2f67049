/*
 * Singleton that queries LitePal for AdInfo rows whose adType equals the given kind and sorts them
 * by AdInfo's natural order before returning them. The three named getters each fix the kind.
 * Every call runs a fresh query; nothing is cached.
 */
package common;

import com.renravia.xadsdk.model.AdInfo;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/**
 * The stored house ads (AdInfo records) by kind, lowest adPriority first.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<AdInfo> getIconAds() {
        return getAds(AdConfig.TYPE_ICON);
    }

    public List<AdInfo> getNativeAds() {
        return getAds(AdConfig.TYPE_NATIVE);
    }

    public List<AdInfo> getSplashAds() {
        return getAds(AdConfig.TYPE_SPLASH);
    }

    public List<AdInfo> getAds(int adType) {
        // adType is bound as a string argument, because LitePal's where takes its conditions as
        // strings.
        List<AdInfo> ads = LitePal.where("adType = ?", String.valueOf(adType)).find(AdInfo.class);
        Collections.sort(ads);
        return ads;
    }
}
