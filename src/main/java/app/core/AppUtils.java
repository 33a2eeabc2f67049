/*
 * Gathers static Android helpers: intent launchers for URLs, store pages, settings and sharing;
 * keyboard and status-bar tweaks; date, duration and unit formatting; and package queries. The
 * launcher helpers switch between the splash activity and numbered calculator aliases through one
 * shared PackageManager. They record the active alias index through AppLockPrefs so later calls
 * can find which alias to disable. Most intent helpers check resolveActivity first, then either do
 * nothing or show a toast when no app handles the intent. The click timestamp and the
 * PackageManager are static, so every caller shares them.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {

    public static final String TAG = "CommonUtils";
    /**
     * Time of the last click accepted by isRapidClick, in epoch millis. It starts at 0 and every
     * caller shares it.
     */
    public static long lastClickTime;
    /**
     * Taken from MApp.getInstance() during class initialization, so the application instance must
     * exist before AppUtils is first touched. Every launcher-alias method below goes through this
     * one instance.
     */
    public static PackageManager packageManager = MApp.getInstance().getPackageManager();

    public static void openStoreLink(Context context, String packageName, String fallbackUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(fallbackUrl));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(R.string.open_gp_failed);
            }
        } else {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setPackage("com.android.vending");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.show(R.string.open_gp_failed);
                }
            } else {
                ToastHelper.show(R.string.open_gp_failed);
            }
        }
    }

    /**
     * Opens a fixed chat invite link in any app that handles it, and does nothing when no handler
     * exists.
     */
    public static void openWhatsappGroup(Context context) {
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse("https://chat.whatsapp.com/INVITE_CODE"));
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (in.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(in);
        }
    }

    /**
     * Opens a fixed video link, and silently does nothing if no app can view it.
     */
    public static void openYoutubeVideo(Context context){
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse("https://youtu.be/VIDEO_ID"));
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (in.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(in);
        }
    }

    /**
     * Shows the time of day when the year, month and day of month match now. Other dates this year
     * show as unpadded "M-D", e.g. "3-7". Anything else shows only the year.
     */
    public static String formatDisplayTime(Context context, Date curDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(curDate);
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads 2 and becomes 3 here.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        String time = simpleDateFormat.format(curDate);
        if (isCurrentYear(curYear)) {
            // isToday compares only the day of month, so the month is checked here as well. With
            // the year already matched, all three fields must agree before the time string is
            // returned.
            if (isToday(curDay) && curMonth == Calendar.getInstance(Locale.ENGLISH).get(Calendar.MONTH) + 1) {
                return time;
            }
            return curMonth + "-" + curDay;
        }

        return String.valueOf(curYear);
    }

    /**
     * Disables the launcher entry that matches the lock state: the unnumbered calculator alias
     * when AppLockPrefs reports locked, otherwise the splash activity. DONT_KILL_APP keeps the
     * running process alive through the change.
     */
    public static void disableLauncherComponent(final Context context) {
        ComponentName component;
        if (AppLockPrefs.isLocked(context)) {
            component = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.Calculator");
        } else {
            component = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.ui.activity.SplashActivity");
        }
        AppUtils.packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Flag 0 puts no restriction on the hide, so the keyboard closes whether it was shown
     * implicitly or explicitly.
     */
    public static void hideKeyboard(Activity activity, View v) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void hideKeyboardForView(final View v) {
        // A null view is ignored. The input manager comes from the application context, so no
        // Activity is needed.
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) MApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Scans the full installed-package list in order and compares names exactly. A null list
     * counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        if (paklist != null) {
            for (int i = 0; i < paklist.size(); i++) {
                PackageInfo pakInfo = paklist.get(i);
                if (packageName.equals(pakInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isVersionString(String version) {
        String reg = "^\\d+(\\.\\d+(\\.+\\d+)?)?";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(version).matches();
    }

    /**
     * Returns true for a click less than 800 ms after the last accepted one, without moving the
     * timestamp, so a burst of taps is measured from its first accepted tap. E.g. with a click
     * accepted at 1000, a tap at 1500 is rapid, while one at 1900 is accepted because the gap is
     * 900. A gap of zero or less is also accepted.
     */
    public static boolean isRapidClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * getPackageInfo throws when the name is unknown. Any exception maps to false, so true means
     * the system returned info for that package.
     */
    public static boolean isPackageExists(final String targetPackage){
        PackageManager pm;
        pm = MApp.getAppContext().getPackageManager();
        try {
            PackageInfo appinfo = pm.getPackageInfo(targetPackage, PackageManager.GET_GIDS);
            return appinfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断传入的日是否与今天的日相同(只比较月中的日)
     *
     * @param day 传入的月中的日
     * @return true相同 false不同
     */
    public static boolean isToday(int day) {

        Calendar todayTime = Calendar.getInstance(Locale.ENGLISH);
        todayTime.setTimeInMillis(System.currentTimeMillis());
        int nowDay = todayTime.get(Calendar.DAY_OF_MONTH);

        return nowDay == day;
    }

    /**
     * 判断是否为本年
     *
     * @param year 传入的年份
     * @return true本年 false不是
     */
    public static boolean isCurrentYear(int year) {
        Calendar todayTime = Calendar.getInstance(Locale.ENGLISH);
        todayTime.setTimeInMillis(System.currentTimeMillis());
        int nowYear = todayTime.get(Calendar.YEAR);

        return nowYear == year;
    }

    public static boolean hasExpired() {
        long dieTime = parseDateMillis("2019-03-03 00:00:00", "yyyy-MM-dd HH:mm:ss");
        return System.currentTimeMillis() > dieTime;
    }

    /**
     * Unlike the other open helpers, shows the store-failure toast both when no app resolves the
     * URL and when launching throws.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(R.string.open_gp_failed);
            }
        }else {
            ToastHelper.show(R.string.open_gp_failed);
        }
    }

    /**
     * Asks for the keyboard on whatever view currently holds focus in the activity, using
     * SHOW_FORCED.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    public static void showKeyboardForView(final View v) {
        // showSoftInput acts on the focused view, so focus is requested first.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) MApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and pads each to two digits. The hour
     * part is dropped when it is zero. E.g. 3725 splits into 1, 2 and 5 and gives "01:02:05",
     * while 125 gives "02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;

        String fh, fm, fs;
        if (hours < 10) {
            fh = "0" + hours;
        } else fh = String.valueOf(hours);
        if (minutes < 10) {
            fm = "0" + minutes;
        } else fm = String.valueOf(minutes);
        if (seconds < 10) {
            fs = "0" + seconds;
        } else fs = String.valueOf(seconds);

        if (fh.equals("00")) {
            return fm + ":" + fs;

        }
        return fh + ":" + fm + ":" + fs;
    }

    /**
     * The color is resolved with the deprecated getColor(int), hence the suppression. Any failure,
     * such as an unknown color id, is printed and ignored.
     */
    @SuppressWarnings("deprecation")
    public static void setStatusBarColor(final Activity activity, final int colorId) {
        try {
            Window window = activity.getWindow();
            // The status bar color only shows when the window draws system bar backgrounds, so
            // this flag is added before the color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a share chooser with the store page link as plain text and the share title as
     * subject, but only when some activity can handle ACTION_SEND. Request code 111 comes back to
     * the activity's onActivityResult.
     */
    public static void shareApp(Activity activity) {
        String title = activity.getString(R.string.title_share);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.alvirex.apphider");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setType("text/plain");
        PackageManager pm = activity.getPackageManager();
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                activity.startActivityForResult(Intent.createChooser(intent, title), 111);
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Mirror of disableLauncherComponent: enables the unnumbered calculator alias when locked,
     * otherwise the splash activity.
     */
    public static void enableLauncherComponent(final Context context) {
        ComponentName component;
        if (AppLockPrefs.isLocked(context)) {
            component = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.Calculator");
        } else {
            component = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.ui.activity.SplashActivity");
        }
        AppUtils.packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * format anytime to "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(time);
    }

    /**
     * Prints only the minute-of-hour and second fields of the instant, so input of an hour or more
     * wraps. E.g. in a time zone with a whole-hour offset, 125000 ms gives "02:05".
     */
    public static String formatMinutesSeconds(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        return format.format(time);
    }

    /**
     * Integer division truncates, so 59 minutes since the stored install time still reads 0 hours.
     * The long quotient is then cast to int.
     */
    public static int hoursSinceStart() {
        long millisOfAppStart = AppPrefs.getInstallDate();
        return (int) ((System.currentTimeMillis() - millisOfAppStart) / (60 * 60 * 1000));
    }

    /**
     * Truncates toward zero, so a time in the future gives a negative count.
     */
    public static int secondsSince(long time) {
        return (int) ((System.currentTimeMillis() - time) / 1000);
    }

    /**
     * Divides by 86,400,000 ms and truncates, so 1.9 days reads 1.
     */
    public static int daysSinceStart() {
        long millisOfAppStart = AppPrefs.getInstallDate();
        return (int) ((System.currentTimeMillis() - millisOfAppStart) / (24 * 60 * 60 * 1000));
    }

    /**
     * A time of 0 is treated as unset and gives 0 rather than the days since the epoch.
     */
    public static int daysSince(long time) {
        if (time == 0)
            return 0;
        return (int) ((System.currentTimeMillis() - time) / (24 * 60 * 60 * 1000));
    }

    /**
     * enable=true disables the splash activity and enables the unnumbered calculator alias, and
     * false does the reverse. Both paths reset the stored calculator theme to 0, which matches
     * that unnumbered alias.
     */
    public static void setLauncherAlias(boolean enable) {
        // Switch the launcher entry between the splash activity and the calculator alias
        ComponentName splash = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.ui.activity.SplashActivity");
        ComponentName calculator = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.Calculator");
        if (enable) {
            AppUtils.packageManager.setComponentEnabledSetting(splash, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            AppUtils.packageManager.setComponentEnabledSetting(calculator, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            AppUtils.packageManager.setComponentEnabledSetting(calculator, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            AppUtils.packageManager.setComponentEnabledSetting(splash, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        AppLockPrefs.setCalculatorTheme(0);
    }

    /**
     * Maps an index to an alias name: 0 is the base Calculator name and n is the base plus n+1, so
     * index 1 names Calculator2 and index 2 names Calculator3. The same mapping turns the stored
     * theme into the alias currently enabled.
     */
    public static void setCalculatorAlias(boolean enable, int index) {
        String alias, currentAlias;
        if (index == 0)
            alias = "com.alvirex.apphider.Calculator";
        else
            alias = "com.alvirex.apphider.Calculator" + (index + 1);
        currentAlias = "com.alvirex.apphider.Calculator" + (AppLockPrefs.getCalculatorTheme() == 0 ? "" : (AppLockPrefs.getCalculatorTheme() + 1));

        // Disables the stored alias before enabling the requested one, then saves the new index.
        // If both name the same alias, it ends up enabled.
        if (enable) {
            ComponentName current = new ComponentName("com.alvirex.apphider", currentAlias);
            ComponentName component = new ComponentName("com.alvirex.apphider", alias);
            AppUtils.packageManager.setComponentEnabledSetting(current, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            AppUtils.packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            AppLockPrefs.setCalculatorTheme(index);
        } else {
            ComponentName oldIcon = new ComponentName("com.alvirex.apphider", alias);
            ComponentName component = new ComponentName("com.alvirex.apphider", "com.alvirex.apphider.ui.activity.SplashActivity");
            AppUtils.packageManager.setComponentEnabledSetting(oldIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            AppUtils.packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            AppLockPrefs.setCalculatorTheme(0);
        }
    }

    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.format(time);
    }

    /**
     * Unlike the fixed-pattern formatters, uses the default locale, so month and day names follow
     * the device language.
     */
    public static String formatWithPattern(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. E.g. 10 dp at density 2.75 is 27.5 + 0.5
     * = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Minutes are not wrapped at 60 and only get a leading zero below 10. E.g. 125000 ms gives
     * "02:05" and 3725000 ms gives "62:05".
     */
    public static String formatMillisAsTime(long millis) {
        String time;
        int seconds;
        seconds = (int) ((millis / 1000) % 60);
        int minutes = (int) ((millis / 1000) / 60);

        if (minutes < 10) {
            if (seconds < 10)
                time = "0" + minutes + ":0" + seconds;
            else
                time = "0" + minutes + ":" + seconds;
        } else {
            if (seconds < 10)
                time = minutes + ":0" + seconds;
            else
                time = minutes + ":" + seconds;
        }
        return time;
    }

    /**
     * Prefers the SIM country ISO and falls back to the configuration locale's country when that
     * is missing or empty. The result is lower-cased, or an empty string when no code is found.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephonyManager != null ? telephonyManager.getSimCountryIso() : "";

        if (TextUtils.isEmpty(code))
            code = context.getResources().getConfiguration().locale.getCountry();

        return (code != null) ? code.toLowerCase() : "";
    }

    public static int getDayOfMonth() {
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        today.setTimeInMillis(System.currentTimeMillis());

        return today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the Date header of an HTTP response from a fixed host, with 5 s connect and read
     * timeouts. Any exception yields the device's local time, including the one Android's
     * main-thread network check throws. URLConnection.getDate returns 0 when the header is absent,
     * which becomes the epoch.
     */
    public static Date getNetworkDate() {
        try {
            URL url = new URL("http://www.ntsc.ac.cn");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect(); //发出连接
            long ld = uc.getDate();  //取得网站日期时间
            Date date = new Date(ld); //转换为标准时间对象
            return date;
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Returns the same time of day one calendar day back, in the default time zone.
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        //过去1天
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Looks up the platform status_bar_height dimension by name. Returns 0 when it is not found or
     * the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Falls back to the current time when parsing fails, because date starts as new Date() and is
     * kept on ParseException. The pattern is read in the default locale.
     */
    public static long parseDateMillis(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date();
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Returns an empty string when versionName is null or empty, or when the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Targets one vendor launcher's shortcut settings activity, and nothing happens if it does not
     * resolve. Only a thrown exception falls back to this app's system details screen.
     */
    public static void openLauncherShortcutSettings(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            ComponentName oppoShortcutSettings = new ComponentName("com.oppo.launcher",
                    "com.oppo.launcher.shortcut.ShortcutSettingsActivity");

            intent.setComponent(oppoShortcutSettings);
            if (intent.resolveActivity(pm) != null)
                context.startActivity(intent);
        }catch (Exception e) {
            openAppDetailsSettings(context, "com.alvirex.apphider");
        }
    }

    /**
     * Opens the system app info screen for the given package through a package: URI. Does nothing
     * if no settings activity resolves.
     */
    public static void openAppDetailsSettings(Context context, String appPackage) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + appPackage));
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    public static void openPlayStoreListing(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alvirex.apphider"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        String fallbackUrl = String.format("https://play.google.com/store/apps/details?id=%s", packageName);
        openMarketOrFallback(context, packageName, fallbackUrl);
    }

    public static void openMarketOrFallback(Context context, String packageName, String fallbackUrl) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setPackage("com.android.vending");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(R.string.open_gp_failed);
            }
        } else {
            // setPackage only ran in the other branch, so the fallback URL may open in any app
            // that can view it.
            intent.setData(Uri.parse(fallbackUrl));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.show(R.string.open_gp_failed);
                }
            } else {
                ToastHelper.show(R.string.open_gp_failed);
            }
        }
    }

    public static long hoursToMillis(int timeSaved) {
        return (long) timeSaved * 60 * 60 * 1000 * 12;
    }

    /**
     * Uses the same rounding as dpToPx, with the scaled density from getScaledDensity. E.g. 14 sp
     * at 2.0 is 28.5, which truncates to 28.
     */
    public static int scaleToPx(float scaleSp, float scaledDensity) {
        return (int) (scaleSp * scaledDensity + 0.5F);
    }

    /**
     * The cast to long comes before the multiplications, so they run in 64 bits. With int math, 25
     * days would be 2,160,000,000, which overflows Integer.MAX_VALUE.
     */
    public static long daysToMillis(int days) {
        return (long) days * 24 * 60 * 60 * 1000;
    }

}
