package app.core;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs, from the build's brand.
 */
public class RomUtils {

    private static boolean brandHas(String... names) {
        String brand = Build.BRAND.toLowerCase();
        for (String name : names) {
            if (brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOppo() {
        return brandHas("oppo");
    }

    public static boolean isMiui() {
        return brandHas("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return brandHas("huawei", "honor");
    }

    public static boolean isVivo() {
        return brandHas("vivo");
    }

    public static String getRomName() {
        if (isEmui()) return "EMUI";
        if (isMiui()) return "MIUI";
        if (isVivo()) return "VIVO";
        if (isOppo()) return "OPPO";
        return "";
    }
}
