/*
 * Builds and caches the list of user-installed, store-sourced apps on the device and turns it into
 * recommendation and MultiInfo records. scanLocalApps fills localAppList from the PackageManager
 * and adds data from AppManagerService; getRecommendList and saveIMApps both run that scan when
 * the list is empty and then read from it. Because the scan only runs while localAppList is empty,
 * later calls reuse the cached entries until the list is cleared. loadUserIdsByPackage separately
 * maps each package known to PiscesAppManager to its user ids, and one shared instance is reached
 * through get().
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.constant.StringConstant;
import com.alvirex.apphider.model.LocalAppInfo;
import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.model.RecommendInfo;
import com.xd.pisces.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class InstalledAppManager {

    /**
     * Rebuilt in place by each getRecommendList call, so a caller holding the returned list sees
     * it cleared and refilled.
     */
    public List<RecommendInfo> recommendList = new ArrayList<>();
    /**
     * Cache filled by scanLocalApps; an empty list means no scan has kept anything yet and
     * triggers a new scan.
     */
    public List<LocalAppInfo> localAppList = new ArrayList<>();
    /**
     * Package name to user ids, cleared and rebuilt by loadUserIdsByPackage; packages with no
     * users are left out.
     */
    public Map<String, LinkedList<Integer>> userIdsByPackage = new HashMap<>();

    public static InstalledAppManager get() {
        return InstalledAppManager.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static InstalledAppManager INSTANCE = new InstalledAppManager();

        public static InstalledAppManager get() {
            return INSTANCE;
        }
    }

    public static boolean isSystemApp(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * True only when the recorded installer is one of the two listed installer packages. An app
     * with no recorded installer gives a null name and returns false.
     */
    public static boolean isInstalledFromStore(Context context, String pkgName) {
        List<String> storeInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installerPackageName = context.getPackageManager().getInstallerPackageName(pkgName);
        if (installerPackageName != null)
            return storeInstallers.contains(installerPackageName);

        return false;
    }

    /**
     * Builds an unsaved MultiInfo for user 0 with zero opens and install false, using the app name
     * as both display and original name. Returns null for null input.
     */
    public static MultiInfo toMultiInfo(LocalAppInfo local, int type) {
        if (local != null) {
            MultiInfo mi = new MultiInfo();
            mi.setUserId(0);
            mi.setAppName(local.getAppName());
            mi.setOriginalAppName(local.getAppName());
            mi.setAppIcon(local.getAppIcon());
            mi.setPkgName(local.getPkg());
            mi.setOpenCount(0);
            mi.setType(type);
            mi.setInstall(false);
            return mi;
        }
        return null;
    }

    /**
     * Same mapping as toMultiInfo, but the user id comes from the RecommendInfo and the type is
     * always 2.
     */
    public static MultiInfo recommendToMultiInfo(RecommendInfo local) {
        if (local != null) {
            MultiInfo mi = new MultiInfo();
            mi.setUserId(local.getUid());
            mi.setAppName(local.getAppName());
            mi.setOriginalAppName(local.getAppName());
            mi.setAppIcon(local.getAppIcon());
            mi.setPkgName(local.getPkg());
            mi.setOpenCount(0);
            mi.setType(2);
            mi.setInstall(false);
            return mi;
        }
        return null;
    }

    /**
     * Collects each scanned app whose package is in IM_APP_PKGS as a type 4 MultiInfo and saves
     * them in one LitePal batch; nothing is written when none match.
     */
    public void saveIMApps() {
        List<MultiInfo> multiInfoList = new ArrayList<>();
        if (localAppList.size() == 0) {
            localAppList = scanLocalApps();
        }

        for (LocalAppInfo localAppInfo : localAppList) {
            if (StringConstant.IM_APP_PKGS.contains(localAppInfo.getPkg())) {
                MultiInfo mi = toMultiInfo(localAppInfo, 4);
                if (mi != null) {
                    multiInfoList.add(mi);
                }
            }
        }

        if (multiInfoList.size() > 0) {
            LitePal.saveAll(multiInfoList);
        }
    }

    public List<RecommendInfo> getRecommendList() {
        // Cleared first so repeated calls do not append a second copy of every app.
        recommendList.clear();
        if (localAppList.size() == 0) {
            localAppList = scanLocalApps();
        }
        for (LocalAppInfo localAppInfo : localAppList) {
            RecommendInfo recommendInfo = new RecommendInfo();
            recommendInfo.setAppName(localAppInfo.getAppName());
            recommendInfo.setAppIcon(localAppInfo.getAppIcon());
            recommendInfo.setCloneCount(localAppInfo.getCloneCount());
            recommendInfo.setCloneMode(localAppInfo.isCloneMode());
            recommendInfo.setPath(localAppInfo.getPath());
            recommendInfo.setPkg(localAppInfo.getPkg());
            // Every entry starts unselected; path and clone count come from the scan and so
            // already carry AppManagerService data where a record existed.
            recommendInfo.setSelect(false);
            recommendInfo.setTargetSdkVersion(localAppInfo.getTargetSdkVersion());
            recommendInfo.setRequestedPermissions(localAppInfo.getRequestedPermissions());
            recommendList.add(recommendInfo);
        }
        return recommendList;
    }

    /**
     * Keeps installed packages that are not system apps, not the package excluded by name,
     * installed by a listed installer and carrying code. Each kept entry gets publicSourceDir, or
     * sourceDir when that is null, and is skipped when both are null. Returns the cached list
     * unchanged when it is already non-empty.
     */
    public List<LocalAppInfo> scanLocalApps() {
        if (localAppList != null && localAppList.size() == 0) {
            PackageManager pm = MApp.getInstance().getPackageManager();
            List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            List<String> addedPackages = new ArrayList<>();
            for (PackageInfo packageInfo : installedPackages) {
                if (!isSystemApp(packageInfo) && !packageInfo.packageName.equals("com.alvirex.apphider")) {
                    // Keeps only store installs that contain code. addedPackages drops a
                    // package seen twice.
                    if (isInstalledFromStore(MApp.getInstance(), packageInfo.packageName) && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_HAS_CODE) != 0 && !addedPackages.contains(packageInfo.packageName)) {
                        String publicSourceDir = packageInfo.applicationInfo.publicSourceDir;
                        if (publicSourceDir == null) {
                            publicSourceDir = packageInfo.applicationInfo.sourceDir;
                        }
                        if (publicSourceDir != null) {
                            // Recommended IM apps go to the front of the list
                            if (StringConstant.RECOMMEND_IM_APP.contains(packageInfo.packageName)) {
                                InstalledAppInfo installedAppInfo = AppManagerService.get().getInstalledAppInfo(packageInfo.packageName, 0);
                                LocalAppInfo localAppInfo = new LocalAppInfo();
                                localAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
                                localAppInfo.setPkg(packageInfo.applicationInfo.packageName);
                                localAppInfo.setAppIcon(IconUtils.drawableToIcon(packageInfo.applicationInfo.loadIcon(pm)));
                                localAppInfo.setCloneMode(true);
                                localAppInfo.setPath(publicSourceDir);
                                localAppInfo.setTargetSdkVersion(packageInfo.applicationInfo.targetSdkVersion);
                                localAppInfo.setRequestedPermissions(packageInfo.requestedPermissions);
                                // With a user 0 record, its apk path replaces the device path and
                                // its installed-user count becomes the clone count; without one,
                                // the device path stays.
                                if (installedAppInfo != null) {
                                    localAppInfo.setPath(installedAppInfo.getApkPath());
                                    localAppInfo.setCloneCount(installedAppInfo.getInstalledUsers().length);
                                }
                                // Inserting at index 0 reverses scan order among recommended apps:
                                // if A then B are scanned, the list starts B, A, then the rest.
                                localAppList.add(0, localAppInfo);
                            } else {
                                InstalledAppInfo installedAppInfo = AppManagerService.get().getInstalledAppInfo(packageInfo.packageName, 0);
                                LocalAppInfo localAppInfo = new LocalAppInfo();
                                localAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
                                localAppInfo.setPkg(packageInfo.applicationInfo.packageName);
                                localAppInfo.setAppIcon(IconUtils.drawableToIcon(packageInfo.applicationInfo.loadIcon(pm)));
                                localAppInfo.setCloneMode(true);
                                localAppInfo.setPath(publicSourceDir);
                                localAppInfo.setTargetSdkVersion(packageInfo.applicationInfo.targetSdkVersion);
                                localAppInfo.setRequestedPermissions(packageInfo.requestedPermissions);
                                if (installedAppInfo != null) {
                                    localAppInfo.setPath(installedAppInfo.getApkPath());
                                    localAppInfo.setCloneCount(installedAppInfo.getInstalledUsers().length);
                                }
                                localAppList.add(localAppInfo);
                            }
                            // Marked only after a path was found, so a package skipped for lacking
                            // a path is not recorded as added.
                            addedPackages.add(packageInfo.applicationInfo.packageName);
                        }
                    }
                }
            }
        }
        return localAppList;
    }

    /**
     * For each installed app from PiscesAppManager, stores its installed user ids; users [0, 2]
     * become the list 0, 2. Empty user arrays are omitted, a null app list leaves the map empty,
     * and the shared field itself is returned.
     */
    public Map<String, LinkedList<Integer>> loadUserIdsByPackage() {
        userIdsByPackage.clear();
        List<InstalledAppInfo> installedApps = PiscesAppManager.getInstance().getInstalledApps();
        if (installedApps != null) {
            for (InstalledAppInfo installedAppInfo : installedApps) {
                int[] installedUsers = PiscesAppManager.getInstance().getInstalledUsers(installedAppInfo.packageName);
                if (installedUsers.length > 0) {
                    LinkedList<Integer> userIds = new LinkedList<>();
                    for (int userId : installedUsers) {
                        userIds.add(userId);
                    }

                    userIdsByPackage.put(installedAppInfo.packageName, userIds);
                }
            }
        }
        return userIdsByPackage;
    }
}
