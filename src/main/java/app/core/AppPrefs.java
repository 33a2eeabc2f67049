/*
 * Static wrapper around one PrefsStore for the "config_prefer" file, created once when the class
 * loads. Most setters and getters first check that store for null: setters then do nothing, and
 * getters return a fixed fallback of 0, false or an empty string. The free-VIP countdown pair at
 * the end calls the store without that check. Counters work by read, add one, write back, through
 * the matching getter. Some keys are built at call time by appending "_" and a suffix, so each
 * suffix gets its own stored entry.
 */
package app.core;

import android.content.Context;

public class AppPrefs {
    /**
     * Name of the preferences file given to the single PrefsStore built in the static initializer.
     */
    public static final String CONFIG_PREFER_NAME = "config_prefer";
    public static final String CLICK_TO_UNINSTALL_APP_KEY = "click_to_uninstall_app";
    public static final String ENTER_LOCK_ACTIVITY_COUNT_KEY = "enter_lock_activity_count";
    /**
     * Prefix for the free-form counters of the each methods; it is only used with "_" and a caller
     * key after it.
     */
    public static final String EACH_KEY = "each";
    public static final String FREE_VIP_COUNT_DOWN_START_TIME_KEY = "free_vip_count_down_start_time";
    public static final String INSTALL_DATE_KEY = "install_date";
    public static final String LAST_PUSH_TIME_KEY = "last_push_time";
    public static final String NOTIFICATION_SWITCH_KEY = "notification_switch";
    public static final String OPEN_COUNT_IS_LOCK_KEY = "open_count_is_lock";
    public static final String PISCES_NOTIFICATION_SWITCH_KEY = "pisces_notification_switch";
    public static final String PISCES_OPEN_COUNT_KEY = "pisces_open_count";
    public static final String SHOULD_GUIDE_PRIVACY_SPACE_KEY = "should_guide_privacy_space";
    public static final String SHOULD_HOME_GUIDE_PRIVACY_SPACE_KEY = "should_home_guide_privacy_space";
    public static final String SHOW_PRAISE_KEY = "show_praise";
    public static final String SOURCE_CONFIG_KEY = "source_config";
    public static final String UPLOAD_SUBS_DURATION_KEY = "upload_subs_duration";
    public static final String UTM_SOURCE_KEY = "utm_source";
    public static final String VIP_SUBS_TIME_KEY = "vip_subs_time";

    /**
     * Shared by every accessor below; set once when the class loads, yet each accessor except the
     * countdown pair still checks it for null.
     */
    public static PrefsStore prefs;

    static {
        PrefsStore prefsStore = new PrefsStore(CONFIG_PREFER_NAME);
        prefs = prefsStore;
    }

    public static void setNotificationSwitch(Context context, boolean notificationSwitch) {
        if (prefs != null) {
            prefs.putBoolean(context, NOTIFICATION_SWITCH_KEY, notificationSwitch);
        }
    }

    // Notifications must be allowed first; without a store the switch counts as on
    public static boolean isNotificationSwitchOn(Context context) {
        if (!NotificationHelper.isNotificationEnabled()) {
            return false;
        }
        // The stored default is false, so once a store exists the switch stays off until
        // setNotificationSwitch(context, true) has been written.
        if (prefs == null || prefs.getBoolean3(context, NOTIFICATION_SWITCH_KEY, false)) {
            return true;
        }
        return false;
    }

    /**
     * 0 stands for "no push recorded", whether the key is absent or there is no store.
     */
    public static long getLastPushTime(Context context) {
        if (prefs != null) {
            return prefs.getLong3(context, LAST_PUSH_TIME_KEY, 0);
        }
        return 0;
    }

    public static void setLastPushTime(Context context, long lastPushTime) {
        if (prefs != null) {
            prefs.putLong(context, LAST_PUSH_TIME_KEY, lastPushTime);
        }
    }

    /**
     * Read, add one, write: a stored 3 becomes 4, and with nothing stored the getter gives 0 and 1
     * is written.
     */
    public static void incrementEnterLockActivityCount(Context context) {
        if (prefs != null) {
            prefs.putInt(context, ENTER_LOCK_ACTIVITY_COUNT_KEY, getEnterLockActivityCount(context) + 1);
        }
    }

    /**
     * Reads 0 on a fresh install, so the first increment stores 1.
     */
    public static int getEnterLockActivityCount(Context context) {
        if (prefs != null) {
            return prefs.getInt3(context, ENTER_LOCK_ACTIVITY_COUNT_KEY, 0);
        }
        return 0;
    }

    public static void incrementOpenCountIsLock(Context context) {
        if (prefs != null) {
            prefs.putInt(context, OPEN_COUNT_IS_LOCK_KEY, getOpenCountIsLock(context) + 1);
        }
    }

    public static int getOpenCountIsLock(Context context) {
        if (prefs != null) {
            return prefs.getInt3(context, OPEN_COUNT_IS_LOCK_KEY, 0);
        }
        return 0;
    }

    /**
     * The key is the caller's prefix, an underscore and the index: prefix "tip" with index 2 reads
     * and writes "tip_2", so each index keeps its own counter.
     */
    public static void incrementIndexedCount(Context context, String indexedCountPrefskey, int index) {
        if (prefs != null) {
            prefs.putInt(context, indexedCountPrefskey + "_" + index, getIndexedCount(context, indexedCountPrefskey, index) + 1);
        }
    }

    public static int getIndexedCount(Context context, String indexedCountPrefskey, int index) {
        if (prefs != null) {
            return prefs.getInt3(context, indexedCountPrefskey + "_" + index, 0);
        }
        return 0;
    }

    /**
     * Same scheme under the fixed "each" prefix: key "home" maps to "each_home".
     */
    public static void incrementEachCount(Context context, String key) {
        if (prefs != null) {
            prefs.putInt(context, EACH_KEY + "_" + key, getEachCount(context, key) + 1);
        }
    }

    public static int getEachCount(Context context, String key) {
        if (prefs != null) {
            return prefs.getInt3(context, EACH_KEY + "_" + key, 0);
        }
        return 0;
    }

    /**
     * Writes the same "each_" entry that incrementEachCount counts up, so it can reset or
     * overwrite that count.
     */
    public static void setEachValue(Context context, String key, int value) {
        if (prefs != null) {
            prefs.putInt(context, EACH_KEY + "_" + key, value);
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds and replaces any earlier mark on each
     * call.
     */
    public static void markInstallDate() {
        if (prefs != null) {
            prefs.putLong(INSTALL_DATE_KEY, System.currentTimeMillis());
        }
    }

    public static long getInstallDate() {
        if (prefs != null) {
            // Read back through getLongDefault, which takes no default argument and no Context.
            return prefs.getLongDefault(INSTALL_DATE_KEY);
        }
        return 0;
    }

    public static void setPiscesNotificationSwitch(Context context, boolean notificationSwitch) {
        if (prefs != null) {
            prefs.putBoolean(context, PISCES_NOTIFICATION_SWITCH_KEY, notificationSwitch);
        }
    }

    /**
     * Uses the same gate as isNotificationSwitchOn but a separate key, so the two switches are
     * independent. A false NotificationHelper check still forces false whatever is stored.
     */
    public static boolean isPiscesNotificationSwitchOn(Context context) {
        if (!NotificationHelper.isNotificationEnabled()) {
            return false;
        }
        if (prefs == null || prefs.getBoolean3(context, PISCES_NOTIFICATION_SWITCH_KEY, false)) {
            return true;
        }
        return false;
    }

    /**
     * Same read, add one, write pattern as the other counters; setPiscesOpenCount writes this key
     * directly.
     */
    public static void incrementPiscesOpenCount(Context context) {
        if (prefs != null) {
            prefs.putInt(context, PISCES_OPEN_COUNT_KEY, getPiscesOpenCount(context) + 1);
        }
    }

    public static void setPiscesOpenCount(Context context, int count) {
        if (prefs != null) {
            prefs.putInt(context, PISCES_OPEN_COUNT_KEY, count);
        }
    }

    public static int getPiscesOpenCount(Context context) {
        if (prefs != null) {
            return prefs.getInt3(context, PISCES_OPEN_COUNT_KEY, 0);
        }
        return 0;
    }

    public static void setShouldGuidePrivacySpace(boolean shouldGuidePrivacySpace) {
        if (prefs != null) {
            prefs.putBoolean(SHOULD_GUIDE_PRIVACY_SPACE_KEY, shouldGuidePrivacySpace);
        }
    }

    /**
     * Unlike the notification getters, a missing store gives false here, the same as a stored
     * false.
     */
    public static boolean shouldGuidePrivacySpace() {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean2(SHOULD_GUIDE_PRIVACY_SPACE_KEY, false);
    }

    public static void setShouldHomeGuidePrivacySpace(boolean shouldGuidePrivacySpace) {
        // Logs under the "GuideTest" tag before the null check, so the log line appears even when
        // there is no store to write to.
        Log2.log("GuideTest", "set shouldShowHome" + shouldGuidePrivacySpace);
        if (prefs != null) {
            prefs.putBoolean(SHOULD_HOME_GUIDE_PRIVACY_SPACE_KEY, shouldGuidePrivacySpace);
        }
    }

    public static boolean shouldHomeGuidePrivacySpace() {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean2(SHOULD_HOME_GUIDE_PRIVACY_SPACE_KEY, false);
    }

    public static void setShowPraise(boolean show) {
        if (prefs != null) {
            prefs.putBoolean(SHOW_PRAISE_KEY, show);
        }
    }

    public static boolean isShowPraise() {
        if (prefs != null) {
            return prefs.getBoolean2(SHOW_PRAISE_KEY, false);
        }
        return false;
    }

    /**
     * Written through the Context overload; a read of 0 means no time was stored or there is no
     * store.
     */
    public static void setVipSubsTime(Context context, long vipSubsTime) {
        if (prefs != null) {
            prefs.putLong(context, VIP_SUBS_TIME_KEY, vipSubsTime);
        }
    }

    public static long getVipSubsTime(Context context) {
        if (prefs != null) {
            return prefs.getLong3(context, VIP_SUBS_TIME_KEY, 0);
        }
        return 0;
    }

    public static void setClickToUninstallApp(String app) {
        if (prefs != null) {
            prefs.putString(CLICK_TO_UNINSTALL_APP_KEY, app);
        }
    }

    /**
     * Gives an empty string both when nothing was stored and when there is no store.
     */
    public static String getClickToUninstallApp() {
        if (prefs != null) {
            return prefs.getString2(CLICK_TO_UNINSTALL_APP_KEY, "");
        }
        return "";
    }

    /**
     * Stores the type number itself under a key with that type as suffix: type 7 stores 7 in
     * "upload_subs_duration_7". A non-zero read therefore shows that this type was recorded.
     */
    public static void setUploadSubsDuration(Context context, int type) {
        if (prefs != null) {
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + type, type);
        }
    }

    public static int getUploadSubsDuration(Context context, int type) {
        if (prefs != null) {
            return prefs.getInt3(context, UPLOAD_SUBS_DURATION_KEY + "_" + type, 0);
        }
        return 0;
    }

    /**
     * Sets to zero only the suffixes 7, 10, 11, 30, 40 and 41; entries for any other type keep
     * their value.
     */
    public static void resetUploadSubsDuration(Context context) {
        if (prefs != null) {
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 7, 0);
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 10, 0);
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 11, 0);
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 30, 0);
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 40, 0);
            prefs.putInt(context, UPLOAD_SUBS_DURATION_KEY + "_" + 41, 0);
        }
    }

    /**
     * Each call restarts the countdown by overwriting the start with the current time in
     * milliseconds.
     */
    public static void markFreeVipCountDownStart() {
        prefs.putLong(FREE_VIP_COUNT_DOWN_START_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Gives -1 when no start has been marked, which keeps "never started" apart from any stored
     * time.
     */
    public static long getFreeVipCountDownStartTime() {
        return prefs.getLong2(FREE_VIP_COUNT_DOWN_START_TIME_KEY, -1);
    }
}
