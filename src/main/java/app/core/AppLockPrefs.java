package app.core;

import android.content.Context;

public class AppLockPrefs {

    public static final String PREF_NAME = "appLock_pref";

    public static PrefsStore prefs = new PrefsStore(PREF_NAME);
    public static final String KEY_PASSWORD = "number_pd";
    public static final String KEY_LOCK_STATUS = "lock_status";
    public static final String KEY_LOGIN_TIP = "login_tip";
    public static final String KEY_CALCULATOR_THEME = "calculator_theme";
    public static final String KEY_WALLPAPER_THEME = "wallpaper_theme";

    public static void resetPassword(Context context) {
        if (prefs != null) {
            prefs.putString(context, KEY_PASSWORD, "");
            setLoginTipShown(context, true);
        }
    }

    public static int getCalculatorTheme() {
        return prefs != null ? prefs.getInt2(KEY_CALCULATOR_THEME, 0) : 0;
    }

    public static boolean isLocked(Context context) {
        return prefs != null ? prefs.getBoolean3(context, KEY_LOCK_STATUS, false) : true;
    }

    public static boolean isLoginTipShown(Context context) {
        return prefs != null ? prefs.getBoolean3(context, KEY_LOGIN_TIP, true) : true;
    }

    public static String getPassword(Context context) {
        return prefs != null ? prefs.getString3(context, KEY_PASSWORD, "") : "";
    }

    public static int getWallpaperTheme() {
        return prefs != null ? prefs.getInt2(KEY_WALLPAPER_THEME, 0) : 0;
    }

    public static void setLocked(Context context, boolean isLocked) {
        if (prefs != null) {
            prefs.putBoolean(context, KEY_LOCK_STATUS, isLocked);
            setLoginTipShown(context, true);
        }
    }

    public static void setLoginTipShown(Context context, boolean status) {
        if (prefs != null) {
            prefs.putBoolean(context, KEY_LOGIN_TIP, status);
        }
    }

    public static void setPassword(Context context, String password) {
        if (prefs != null) {
            prefs.putString(context, KEY_PASSWORD, password);
        }
    }

    public static void setCalculatorTheme(int value) {
        if (prefs != null) {
            prefs.putInt(KEY_CALCULATOR_THEME, value);
        }
    }

    public static void setWallpaperTheme(int value) {
        if (prefs != null) {
            prefs.putInt(KEY_WALLPAPER_THEME, value);
        }
    }
}
