/*
 * Maps substrings of DeviceUtils.BRAND, or DeviceUtils' own checks, to a ROM label. getRomName
 * tries the checks in the order written and returns an empty string when none matches.
 */
package app.core;

/**
 * Tells which vendor ROM the device runs, from the build's brand (DeviceUtils).
 */
public class RomUtils {

    public static boolean isOppo() {
        return DeviceUtils.isOppo();
    }

    public static boolean isMiui() {
        return DeviceUtils.isXiaomi();
    }

    public static boolean isEmui() {
        return DeviceUtils.BRAND.contains("huawei") || DeviceUtils.BRAND.contains("honor");
    }

    public static boolean isVivo() {
        return DeviceUtils.BRAND.contains("vivo");
    }

    public static String getRomName() {
        if (isEmui()) return "EMUI";
        if (isMiui()) return "MIUI";
        if (isVivo()) return "VIVO";
        if (isOppo()) return "OPPO";
        return "";
    }
}
