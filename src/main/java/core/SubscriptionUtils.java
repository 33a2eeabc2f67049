/*
 * Static reads and writes over AppPrefs for subscription state; each getter supplies the value for
 * a key never written: an empty source and prompts not yet shown.
 */
package core;

import android.content.Context;

import app.core.Analytics;
import app.core.AppPrefs;

/**
 * The subscription facts the paywalls write and MainActivity reads, kept in AppPrefs' store: the
 * subscribe time (AppPrefs' vip_subs_time), the source of the subscription and which prompts were
 * shown.
 */
public class SubscriptionUtils {
    public static final String SUBSCRIPTION_SOURCE_KEY = "subscription_source";
    public static final String EXPIRY_SHOWN_KEY = "subscription_expiry_shown";
    public static final String TRIAL_PROMPT_KEY = "trial_prompt_shown";

    public static long getSubscribeTime(Context context) {
        return AppPrefs.getVipSubsTime(context);
    }

    public static String getSubscriptionInfo(Context context) {
        // Empty string, not null, when no source was ever recorded.
        return AppPrefs.prefs.getString3(context, SUBSCRIPTION_SOURCE_KEY, "");
    }

    public static void recordSubscriptionSource(Context context, String source) {
        AppPrefs.prefs.putString(context, SUBSCRIPTION_SOURCE_KEY, source);
        // The prefs write comes first, so the source is stored even if logging the subscribe event
        // throws.
        Analytics.getInstance(context).logEvent("subscribe", "source", source);
    }

    public static boolean hasAlreadyShownPrompt(Context context) {
        return AppPrefs.prefs.getBoolean3(context, EXPIRY_SHOWN_KEY, false);
    }

    public static void markExpiryShown(Context context) {
        AppPrefs.prefs.putBoolean(context, EXPIRY_SHOWN_KEY, true);
    }

    /**
     * The trial-prompt flag uses AppPrefs' context-free overloads, unlike the context-taking ones
     * used for the expiry flag.
     */
    public static boolean hasShownTrialPrompt() {
        return AppPrefs.prefs.getBoolean2(TRIAL_PROMPT_KEY, false);
    }

    public static void markTrialPrompt() {
        AppPrefs.prefs.putBoolean(TRIAL_PROMPT_KEY, true);
    }
}
