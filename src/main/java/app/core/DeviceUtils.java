/*
 * Static helpers that identify the running device and read identifiers from it. Model,
 * manufacturer and brand are lowercased once when the class loads, and the is-checks match them
 * against lowercase literals by substring, exact equality or set membership. Identifier helpers
 * read the android_id setting or telephony data and left-pad values with zeros to a fixed width.
 * Two lazily filled static caches, the core count and the note-model flag, keep later calls from
 * repeating file or regex work.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static final String MODEL_SM_A800 = "sm-a800";
    public static final String MODEL_SM_G900 = "sm-g900";
    public static final String MODEL_SM_G920 = "sm-g920";
    public static final String MODEL_SM_G925 = "sm-g925";
    public static final String MODEL_SM_G928 = "sm-g928";
    public static final String MODEL_SM_N920 = "sm-n920";
    /**
     * Lowercased once when the class loads, so every check below compares against lowercase
     * literals and callers never see the original casing.
     */
    public static final String MODEL = Build.MODEL.toLowerCase();
    public static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    public static final String BRAND = Build.BRAND.toLowerCase();
    public static final String MODEL_HTC_A9 = "htc_a9";
    public static final String MODEL_HTC_ONE_A9 = "htc one a9";
    public static final String MODEL_2PQ93 = "2pq93";
    public static final String MODEL_NEXUS_5X = "nexus 5x";
    public static final String MODEL_NEXUS_6P = "nexus 6p";
    public static final String MODEL_H440Y = "h440y";
    public static final String MODEL_GT_I9100G = "gt-i9100g";
    /**
     * Width the pad helpers fill to; strings already this long or longer come back unchanged.
     */
    public static final int PADDED_ID_LENGTH = 32;
    /**
     * Matched by exact equality in isLgModel, so a model with any suffix, such as "lg-d855 x", is
     * not found.
     */
    public static final HashSet<String> LG_MODELS = new HashSet<>(Arrays.asList(new String[]{"lg-d850", "lg-d851", "lg-ls990", "lg-vs985", "lg-us990", "lg-as985", "lg-f400l", "lg-f400k", "lg-f400s", "lg-d852", "lg-d852g", "lg-d855", "lg-d855ar", "lg-d855p", "lg-d855k", "lg-d855tr", "lg-d858", "lg-859"}));
    /**
     * Unlike LG_MODELS, these entries are searched as substrings of the model by isLgF350.
     */
    public static final HashSet<String> LG_F350_MODELS = new HashSet<>(Arrays.asList(new String[]{"d838", "lg-f350", "lgf350", "lg f350"}));
    public static final HashSet<String> LG_H3XX_MODELS = new HashSet<>(Arrays.asList(new String[]{"lg-h320", "lg-h340", "lg-h324", "lg-h326"}));
    /**
     * Zero means not yet computed; getCpuCoreCount only stores values of at least one, so after
     * the first call the cached value is always returned.
     */
    public static int cpuCoreCountCache = 0;
    /**
     * Null until isSamsungNoteModel first runs, then holds its result.
     */
    public static Boolean cachedSamsungNote;

    /**
     * Lowercases Build.BRAND on each call, giving the same text as the BRAND field.
     */
    public static boolean isOnePlus() {
        return Build.BRAND.toLowerCase().contains("oneplus");
    }

    public static boolean isOppo() {
        return Build.BRAND.toLowerCase().contains("oppo");
    }

    public static boolean isOppoX9007() {
        // Each call reads /proc/version through readSystemInfo, though only the model at index 2
        // is compared.
        String[] systemInfo = DeviceUtils.readSystemInfo();
        return isOppo() && systemInfo[2].toLowerCase().equals("x9007");
    }

    public static boolean isOppoPafm00() {
        String[] systemInfo = DeviceUtils.readSystemInfo();
        return isOppo() && systemInfo[2].toLowerCase().equals("pafm00");
    }

    public static boolean isKnownLowMemoryDevice() {
        // Substring tests on the lowercased fields; some clauses need both a manufacturer and a
        // model match, while others accept either alone.
        return MANUFACTURER.contains("spreadtrum") || MANUFACTURER.contains("zte") || MODEL.contains("zte") || (MANUFACTURER.contains("samsung") && MODEL.contains("gt-s7568")) || ((MANUFACTURER.contains("alps") && MODEL.contains("r811")) || ((MANUFACTURER.contains("samsung") && MODEL.contains("gt-s75")) || ((MANUFACTURER.contains("k-touch") && MODEL.contains("e806")) || (MANUFACTURER.contains("amoi") && MODEL.contains("n821")))));
    }

    public static boolean isSamsung() {
        return isSamsungDevice();
    }

    public static boolean isSamsungA8() {
        return MODEL.contains(MODEL_SM_A800);
    }

    public static boolean isSamsungNote5() {
        return MODEL.contains(MODEL_SM_N920);
    }

    public static boolean isSamsungS5() {
        return MODEL.contains(MODEL_SM_G900);
    }

    public static boolean isSamsungS6() {
        return MODEL.contains(MODEL_SM_G920);
    }

    public static boolean isSamsungS6Edge() {
        return MODEL.contains(MODEL_SM_G925);
    }

    public static boolean isSamsungS6EdgePlus() {
        return MODEL.contains(MODEL_SM_G928);
    }

    public static boolean isSamsungDevice() {
        // Exact, case-sensitive comparison of a system property, so unlike the lowercased fields a
        // differently cased value, or the "unknown" fallback, yields false.
        return "samsung".equals(SystemProperties.get("ro.product.manufacturer", "unknown"));
    }

    public static boolean isXiaomi() {
        return BRAND.contains("xiaomi");
    }

    public static boolean isZteU985() {
        return MANUFACTURER.equals("zte") && MODEL.contains("zte u985");
    }

    public static String getAndroidId(Context context) {
        // Any failure, including a null context, is caught and turned into an empty string.
        try {
            return Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            return "";
        }
    }

    public static int getCpuCoreCount() {
        // A stored count is returned without touching the file system again.
        if (cpuCoreCountCache > 0) {
            return cpuCoreCountCache;
        }
        File file = new File("/sys/devices/system/cpu");
        // Without the sysfs CPU directory the count falls back to one and is cached.
        if (!file.exists() || !file.isDirectory()) {
            cpuCoreCountCache = 1;
            return 1;
        }
        String[] list = file.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (TextUtils.isEmpty(name)) {
                    return false;
                }
                // Whole-name match, so cpu0 through cpu7 count while cpufreq or cpuidle do not;
                // eight such entries give 8.
                return Pattern.matches("cpu\\d+", name);
            }
        });
        // A null listing, which File.list returns on an I/O error, or no matching entries also
        // falls back to one.
        if (list == null || list.length == 0) {
            cpuCoreCountCache = 1;
            return 1;
        }
        cpuCoreCountCache = list.length;
        return list.length;
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        // Six leading newlines set the block apart when appended to other text; the application
        // version below is a fixed literal, not read from the package.
        sb.append("\n\n\n\n\n\n--------------Device Info--------------\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")");
        sb.append("\n OS API Level: " + Build.VERSION.SDK_INT);
        sb.append("\n Device: " + Build.DEVICE);
        sb.append("\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")");
        sb.append("\n Application Version: 1.7.01");
        sb.append("\n Application PackageName: " + context.getPackageName());
        return sb.toString();
    }

    public static String getDeviceId(Context context) {
        String deviceId;
        // A SecurityException from a missing permission yields an empty string, as does a null ID.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            deviceId = "";
        }
        return deviceId != null ? deviceId : "";
    }

    public static String getPaddedDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        // getPaddedAndroidId already returns at least 32 characters, so the loop below adds
        // nothing and the result equals it.
        String paddedAndroidId = getPaddedAndroidId(context);
        int length = paddedAndroidId != null ? paddedAndroidId.length() : 0;
        StringBuilder sb = new StringBuilder();
        // Runs PADDED_ID_LENGTH minus length times, so not at all for 32 or more characters; a
        // 16-character value gets 16 zeros in front.
        for (int i = 0; i < PADDED_ID_LENGTH - length; i++) {
            sb.append('0');
        }
        if (paddedAndroidId != null) {
            sb.append(paddedAndroidId);
        }
        return sb.toString();
    }

    public static String getMccCode(Context context) {
        if (context == null) {
            return null;
        }
        String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // The operator string begins with the three-digit country code, so anything shorter than
        // three characters gives null.
        if (simOperator == null || simOperator.length() < 3) {
            return null;
        }
        return simOperator.substring(0, 3);
    }

    public static String getMncCode(Context context) {
        if (context == null) {
            return null;
        }
        String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // Needs at least five characters and returns the two right after the country code.
        if (simOperator == null || simOperator.length() < 5) {
            return null;
        }
        return simOperator.substring(3, 5);
    }

    public static String getModel() {
        return MODEL;
    }

    public static String getPaddedAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        // An empty or null ID from getAndroidId becomes 32 zeros.
        String androidId = getAndroidId(context);
        int length = androidId != null ? androidId.length() : 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PADDED_ID_LENGTH - length; i++) {
            sb.append('0');
        }
        if (androidId != null) {
            sb.append(androidId);
        }
        return sb.toString();
    }

    /**
     * Same zero padding for any string; null yields 32 zeros and a 40-character string is returned
     * as is.
     */
    public static String padDeviceId(String str) {
        int length = str != null ? str.length() : 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PADDED_ID_LENGTH - length; i++) {
            sb.append('0');
        }
        if (str != null) {
            sb.append(str);
        }
        return sb.toString();
    }

    public static String[] readSystemInfo() {
        // Slots hold kernel version, release, model and display build; the literal "null" stays in
        // slot 0 if reading fails.
        String[] info = {"null", "null", "null", "null"};
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/version"), 8192);
            // Takes the third whitespace-separated token of the first line, which in the usual
            // "Linux version X ..." layout is the kernel version.
            info[0] = bufferedReader.readLine().split("\\s+")[2];
            bufferedReader.close();
        } catch (IOException e) {
        }
        // These three slots come from Build and are set even when the file read failed.
        info[1] = Build.VERSION.RELEASE;
        info[2] = Build.MODEL;
        info[3] = Build.DISPLAY;
        return info;
    }

    public static boolean hasLine1Number(Context context) {
        try {
            // True for any non-null number, including an empty one; any exception, such as a
            // missing permission, gives false.
            if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number() != null) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isAsus() {
        return BRAND.equalsIgnoreCase("asus");
    }

    public static boolean isGtP1000() {
        return MODEL.equalsIgnoreCase("gt-p1000");
    }

    public static boolean isGtS5830i() {
        return MODEL.equalsIgnoreCase("gt-s5830i");
    }

    public static boolean isHtc() {
        return BRAND.contains("htc");
    }

    public static boolean isHtcA9() {
        return MODEL.contains(MODEL_HTC_A9) || MODEL.contains(MODEL_HTC_ONE_A9) || MODEL.contains(MODEL_2PQ93);
    }

    public static boolean isLge() {
        return BRAND.contains("lge");
    }

    public static boolean isLgModel() {
        return LG_MODELS.contains(MODEL);
    }

    public static boolean isLgF350() {
        // Returns at the first entry found inside the model; set order does not matter because any
        // hit gives true.
        Iterator<String> it = LG_F350_MODELS.iterator();
        while (it.hasNext()) {
            if (MODEL.contains(it.next())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLgH3xx() {
        Iterator<String> it = LG_H3XX_MODELS.iterator();
        while (it.hasNext()) {
            if (MODEL.contains(it.next())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isH440y() {
        return MODEL.contains(MODEL_H440Y);
    }

    public static boolean isNexus5() {
        // Exact equality, so a "nexus 5x" model is not counted here, though isNexus5x, which uses
        // contains, counts it.
        return MODEL.equals("nexus 5");
    }

    public static boolean isNexus5x() {
        return MODEL.contains(MODEL_NEXUS_5X);
    }

    public static boolean isNexus6p() {
        return MODEL.contains(MODEL_NEXUS_6P);
    }

    public static boolean isSamsungNoteModel() {
        if (cachedSamsungNote == null) {
            // Case-insensitive prefix match through the trailing .*, so a model starting with
            // either code in any case caches true; computed once per process.
            cachedSamsungNote = MODEL.matches("(?i)(SM-N900|SM-N750).*");
        }
        return cachedSamsungNote;
    }
}
