/*
 * Stores and reads the purchase flag under "premium_purchased" in AppPrefs.prefs, defaulting to
 * false when it was never written.
 */
package app.core;

/**
 * Remembers in the app's preferences that a purchase was once acknowledged.
 */
public class PremiumStore {
    /**
     * Public, so other code can read or watch the same preference key.
     */
    public static final String PURCHASED_KEY = "premium_purchased";

    public static boolean isPurchased() {
        return AppPrefs.prefs.getBoolean2(PURCHASED_KEY, false);
    }

    public static void setPurchased(boolean purchased) {
        AppPrefs.prefs.putBoolean(PURCHASED_KEY, purchased);
    }
}
