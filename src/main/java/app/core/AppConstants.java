/*
 * Holds string and int constants grouped into static nested classes: app identity and links,
 * product ids, ad unit ids, action tags and codes, keys, request codes and subscription periods.
 * storeUrl is the only value built from another, appending packageName to a fixed prefix. Every
 * field is static final and initialized with a constant expression, so Java inlines the values
 * into the code that reads them, and a changed value only takes effect once that code is
 * recompiled.
 */
package app.core;

public class AppConstants {
    
    // App Information
    public static final String appName = "AppHider";
    /**
     * storeUrl appends this value, so changing it also changes the store link.
     */
    public static final String packageName = "com.alvirex.apphider";
    public static final String supportEmail = "support@mail.example";
    
    // Application Store and Links
    public static final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
    public static final String tutorialVideoUrl = "https://youtu.be/Z63McVMJd_M";
    public static final String whatsappGroupUrl = "https://chat.whatsapp.com/WHATSAPP_INVITE_CODE";
    public static final String paymentMethodsUrl = "https://payments.google.com/payments/home?pli=1#paymentMethods";
    
    // Hide Apps Social Space Promotion
    public static final String hideAppsPopupStoreUrl = "https://play.google.com/store/apps/details?id=com.privacyspace.hideapps.socialspace&referrer=utm_source%3DAppHider%26utm_medium%3DPopup%26utm_campaign%3DAppHider";
    /**
     * Same link as the popup variant above except for the utm_medium value inside the URL-encoded
     * referrer, so the two entry points report different mediums.
     */
    public static final String hideAppsStoreUrl = "https://play.google.com/store/apps/details?id=com.privacyspace.hideapps.socialspace&referrer=utm_source%3DAppHider%26utm_medium%3DNative%26utm_campaign%3DAppHider";
    
    // External app package
    public static final String videoDownloaderPackage = "com.noseen.video.down";
    
    // Subscription URLs
    public static class SubscriptionUrls {
        public static final String subscriptionsUrl = "https://play.google.com/store/account/subscriptions";
    }

    // Product IDs
    public static class ProductIds {
        /**
         * Renaming a field leaves the id string unchanged, while editing a value changes the id
         * handed to any code that reads it.
         */
        public static final String vipMonthProduct = "vip_month";
        public static final String vipYearProduct = "vip_year";
        public static final String vipLifetimeProduct = "vip_lifetime";
        public static final String subMultiProduct = "sub_multi";
    }
    
    // AdMob IDs
    public static class AdUnitIds {
        // AdMob App ID
        public static final String adAppId = "YOUR_ADMOB_APP_ID";
        
        // Production ad unit IDs
        public static final String listAdUnit = "YOUR_LIST_AD_UNIT_ID";
        /**
         * Each ad slot has its own constant, so any slot can be pointed at a different unit
         * without touching the others.
         */
        public static final String homeAdUnit = "YOUR_HOME_AD_UNIT_ID";
        public static final String toolAdUnit = "YOUR_TOOL_AD_UNIT_ID";
        public static final String resultAdUnit = "YOUR_RESULT_AD_UNIT_ID";
        public static final String previewAdUnit = "YOUR_PREVIEW_AD_UNIT_ID";
        public static final String settingsAdUnit = "YOUR_SETTINGS_AD_UNIT_ID";
        public static final String lockAdUnit = "YOUR_LOCK_AD_UNIT_ID";
        public static final String hookAdUnit = "YOUR_HOOK_AD_UNIT_ID";
        public static final String exitAdUnit = "YOUR_EXIT_AD_UNIT_ID";
        public static final String splashAdUnit = "YOUR_SPLASH_AD_UNIT_ID";
        public static final String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
        public static final String nativeAdUnit = "YOUR_NATIVE_AD_UNIT_ID";
        public static final String interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        public static final String openAdUnit = "YOUR_OPEN_AD_UNIT_ID";
        public static final String rewardAdUnit = "YOUR_REWARD_AD_UNIT_ID";
        
        // Test Ad Unit IDs (Development)
        public static final String testBannerAdUnit = "ca-app-pub-3940256099942544/6300978111";
        /**
         * Along with testBannerAdUnit above, these give test counterparts for native, interstitial
         * and reward. The other slots have none here.
         */
        public static final String testNativeAdUnit = "ca-app-pub-3940256099942544/2247696110";
        public static final String testInterstitialAdUnit = "ca-app-pub-3940256099942544/1033173712";
        public static final String testRewardAdUnit = "ca-app-pub-3940256099942544/5224354917";
    }

    /**
     * Holds two kinds of value: string action tags and small int codes. The int sets overlap, with
     * modeFirst and typeFirst both 1 and modeSecond and typeSecond both 2, so a bare int does not
     * say which set it belongs to.
     */
    public static class ActionTypes {
        public static final String cloneAppAction = "clone_app";
        public static final String enterAppAction = "enter_app";
        public static final String enterAppListAction = "enter_app_list";
        public static final String adOpenHookAppAction = "type_ad_open_hook_app";
        public static final String noSubsAction = "type_no_subs";
        public static final int modeFirst = 1;
        public static final int modeSecond = 2;
        public static final int typeFirst = 1;
        public static final int typeSecond = 2;
        public static final int typeThird = 3;
        public static final int typeFourth = 4;
    }
    
    // Keys
    public static class IntentKeys {
        /**
         * Every string value in this class is distinct, so any two keys can share one Intent or
         * store without clashing. A new key should keep it that way.
         */
        public static final String showGuideKey = "show_guide";
        public static final String hadShowPraiseKey = "had_show_praise";
        public static final String showLockTipKey = "show_lock_tip";
        public static final String showPrivacyGuideKey = "show_privacy_guide";
        public static final String initLocalAppsKey = "init_local_apps";
        public static final String showShortCutPermissionKey = "show_short_cut_permission";
        public static final String initAdDataKey = "init_ad_data";
        public static final String themeTypeKey = "theme_type";
        public static final String firstAddPiscesKey = "first_add_pisces";
        public static final String showRecommendKey = "show_recommend";
        public static final String addGuideKey = "add_guide";
        public static final String showVipGuideKey = "show_vip_guide";
        public static final String showLongPressClickKey = "show_long_press_click";
        public static final String showProtectDlgKey = "show_protect_dlg";
        
        public static final String extraDataKey = "extra_data";
        public static final String extraFromHomeKey = "extra_from_home";
        public static final String extraChangePdKey = "extra_change_pd";
        public static final String extraTypeKey = "extra_type";
        public static final String extraMsgPushKey = "extra_msg_push";
        public static final String extraPackageNameKey = "extra_package_name";
        public static final String extraUrlKey = "extra_url";
        public static final String extraPositionKey = "extra_position";
        public static final String finishCreatePdKey = "finish_create_pd";
        public static final String keyWordKey = "key_word";
        public static final String statementKey = "statement";
        
        /**
         * Two int codes, 10 and 20, kept among the string keys. They do not overlap the request
         * codes 108 to 114.
         */
        public static final int codeFirst = 10;
        public static final int codeSecond = 20;
    }
    
    // Request Codes
    public static class RequestCodes {
        /**
         * Seven consecutive codes, 108 through 114, each distinct, so a returned code maps to
         * exactly one of them. A new code should pick a value outside this run.
         */
        public static final int requestCode108 = 108;
        public static final int requestCode109 = 109;
        public static final int requestCode110 = 110;
        public static final int requestCode111 = 111;
        public static final int requestCode112 = 112;
        public static final int requestCode113 = 113;
        public static final int requestCode114 = 114;
    }
    
    // Subscription Periods
    public static class SubscriptionPeriods {
        public static final String emptyPeriod = "";
        /**
         * Values follow the ISO 8601 duration form: P, then a count and a unit. So P3D is three
         * days, P1W one week, P1M one month and P1Y one year.
         */
        public static final String threeDayPeriod = "P3D";
        public static final String oneWeekPeriod = "P1W";
        public static final String oneMonthPeriod = "P1M";
        public static final String oneYearPeriod = "P1Y";
    }
}
