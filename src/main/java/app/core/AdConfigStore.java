/*
 * Static ad-throttling state made of two parts. The first is a per-day show counter, stored in
 * preferences under a key that ends with the formatted current date. The second is an in-memory
 * cooldown window. checkCooldown both tests the window and restarts it, and isCoolingDown returns
 * the result of the last check.
 */
package app.core;

public class AdConfigStore {

    public static final String TAG = "AdConfigStore";

    public static final String PREF_NAME = "ad_prefer";
    public static final String KEY_SHOW_AD_EACH_DAY = "show_ad_each_day";
    public static long lastCheckTime;
    public static long cooldownMillis = 5000;
    public static boolean inCooldown;
    public static int maxAdsPerDay = 8;
    public static boolean adsEnabled = true;
    public static PrefsStore prefs = new PrefsStore(PREF_NAME);

    public static int getShowCountToday() {
        // The key includes today's date, so on a new day the lookup hits a fresh key and returns
        // 0; with no prefs store the result is also 0.
        return prefs != null ? prefs.getInt2(KEY_SHOW_AD_EACH_DAY + AppUtils.formatDate(System.currentTimeMillis()), 0) : 0;
    }

    public static boolean isCoolingDown() {
        return inCooldown;
    }

    public static boolean checkCooldown() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example with the 5000 ms cooldown: a check 3000 ms after the last one returns true and
        // leaves lastCheckTime unchanged, while a check 6000 ms after it returns false and
        // restarts the window. A difference of zero or less also counts as not cooling.
        boolean isCooling = 0L < currentTimeMillis - lastCheckTime && currentTimeMillis - lastCheckTime < cooldownMillis;
        if (isCooling) {
            inCooldown = true;
            return true;
        }
        lastCheckTime = currentTimeMillis;
        inCooldown = false;
        return false;
    }

    public static void incrementShowCount() {
        if (prefs != null) {
            // Reads today's count and writes it back plus one, under the same dated key.
            prefs.putInt(KEY_SHOW_AD_EACH_DAY + AppUtils.formatDate(System.currentTimeMillis()), getShowCountToday() + 1);
        }
    }
}
