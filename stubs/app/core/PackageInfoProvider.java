package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the virtual-app engine's package manager: a package in the space for userId is
 * described by the host's package info.
 */
public class PackageInfoProvider {
    private static final PackageInfoProvider INSTANCE = new PackageInfoProvider();

    public static PackageInfoProvider get() {
        return INSTANCE;
    }

    public PackageInfo getPackageInfo(String pkg, int flags, int userId) {
        if (!AppManagerService.get().isPackageInstalledAsUser(userId, pkg)) {
            return null;
        }
        try {
            return AppManagerService.get().getHostPackageManager().getPackageInfo(pkg, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
