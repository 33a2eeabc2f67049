package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.model.MultiInfo;
import com.xd.pisces.remote.InstalledAppInfo;
import com.xd.pisces.remote.VAppInstallerParams;
import com.xd.pisces.server.pm.parser.VPackage;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Process-wide facade over AppManagerService. The single instance is built when InstanceHolder is
 * first loaded.
 */
public class PiscesAppManager {
    public static final String LOG_TAG = "PiscesManager";
    public static PackageManager packageManager;

    public AppManagerService service;

    public static class InstanceHolder {
        public static PiscesAppManager instance = new PiscesAppManager();
        public static PiscesAppManager get() {
            return instance;
        }
    }

    /**
     * Each construction overwrites the static packageManager, which getPackageSourceDir reads.
     */
    public PiscesAppManager() {
        service = AppManagerService.get();
        packageManager = service.getHostPackageManager();
    }

    public static PiscesAppManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * If pkg is already installed for user 0, it is installed for userId, creating that user first
     * when absent. Otherwise it is installed from the host package through a "package:" URI.
     * Returns false when service is null.
     */
    public boolean hideAppForUser(String pkg, int userId) {
        if (service != null) {
            InstalledAppInfo installed = AppManagerService.get().getInstalledAppInfo(pkg, 0);
            if (installed != null){
                if (UserManager.get().getUserInfo(userId) == null) {
                    // User names are one-based: userId 0 becomes "AppHider1".
                    String userName = "AppHider" + (userId + 1);
                    if (UserManager.get().createUser(userName, 2) == null)
                        throw new IllegalStateException();
                }
                return AppManagerService.get().installPackageAsUser(userId, pkg);
            } else {
                VAppInstallerParams params = new VAppInstallerParams();
                Uri packageURI = Uri.parse("package:" + pkg);
                // Only status 0 counts as success.
                return service.installPackage(packageURI, params).status == 0;
            }
        }
        return false;
    }

    /**
     * Collects the dangerous permissions pkg requests that the host app has not been granted.
     * RECEIVE_SMS, SEND_SMS and READ_CALL_LOG are always skipped. Any exception returns whatever
     * was gathered so far, possibly an empty set.
     */
    public Set<String> getUngrantedPermissions(String pkg) {
        Set<String> permissions = new HashSet<>();
        try {
            PackageInfoProvider provider = PackageInfoProvider.get();
            for (String permission : provider.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS, 0).requestedPermissions) {
                if ("android.permission.RECEIVE_SMS".equals(permission) || "android.permission.SEND_SMS".equals(permission) || "android.permission.READ_CALL_LOG".equals(permission) || !VPackage.Permissions.DANGEROUS.contains(permission)) {
                    continue;
                }
                if (ContextCompat.checkSelfPermission(MApp.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                } else {
                    Log.i(LOG_TAG, "permission: " + permission + " is granted, ignore.");
                }
            }
        } catch (Exception ignored) {}
        return permissions;
    }

    /**
     * Kills every installed app in each user it is installed for.
     */
    public void syncInstalledApps() {
        List<InstalledAppInfo> apps = getInstalledApps();
        for (InstalledAppInfo info : apps) {
            int[] installedUsers = getInstalledUsers(info.packageName);
            for (int user : installedUsers) {
                AppManagerService.get().killApp(info.packageName, user);
            }
        }
    }

    /**
     * Returns "" when pkg is not found or has no path. With split APKs, the result is the
     * directory that holds the APKs, not a file.
     */
    public String getPackageSourceDir(String pkg) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = PiscesAppManager.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String sourcePath = "";
        if (appInfo != null) {
            sourcePath = appInfo.publicSourceDir;
            if (sourcePath == null) {
                sourcePath = appInfo.sourceDir;
            }
            if (appInfo.splitPublicSourceDirs != null || appInfo.splitSourceDirs != null) {
                sourcePath = new File(sourcePath).getParent();
            }
        }
        if (TextUtils.isEmpty(sourcePath)) {
            sourcePath = "";
        }
        return sourcePath;
    }

    public int countInstalledClones() {
        return LitePal.where("install = 1").find(MultiInfo.class).size();
    }

    /**
     * Returns null when service is null or the lookup throws NullPointerException.
     */
    public List<InstalledAppInfo> getInstalledApps() {
        if (service != null) {
            try {
                return service.getInstalledApps(0);
            } catch (NullPointerException e) {
                return null;
            }
        }
        return null;
    }

    public int getUserCount() {
        return service != null ? service.getUserCount() : 0;
    }

    public List<MultiInfo> getMultiInfoList() {
        return LitePal.order("position asc").find(MultiInfo.class);
    }

    // Counts the consecutive user ids 0, 1, 2, ... the package is installed for.
    public int countUsers(InstalledAppInfo pkgApk) {
        int[] installedUsers = pkgApk.getInstalledUsers();
        int index = 0;
        while (true) {
            // The first id that differs from its index ends the count. For example, {0,1,3} gives
            // 2 and {1,2} gives 0.
            if (index < installedUsers.length) {
                int userId = installedUsers[index];
                if (userId != index) {
                    return index;
                }
                index++;
            } else {
                return installedUsers.length;
            }
        }
    }

    /**
     * Returns 0 when pkg is not installed for user 0.
     */
    public int countUsersFor(String pkg) {
        InstalledAppInfo installed = AppManagerService.get().getInstalledAppInfo(pkg, 0);
        return installed != null ? getInstance().countUsers(installed) : 0;
    }

    public int countUserSlots(String pkg) {
        return service != null ? service.getPackageInstalledUsers(pkg).length : 0;
    }

    /**
     * Returns an empty array instead of null when service is null or the call throws
     * NullPointerException.
     */
    public int[] getInstalledUsers(String pkg) {
        try {
            return service != null ? service.getPackageInstalledUsers(pkg) : new int[0];
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Returns false on any exception as well as when not installed.
     */
    public boolean isInstalledForUser(String pkg, int userId) {
        boolean installed = false;
        if (service != null) {
            try {
                installed = service.isPackageInstalledAsUser(userId, pkg);
            } catch (Exception ignored) {}
        }
        return installed;
    }

    /**
     * Sets every installed (package, user) pair to enable. The notification switch is stored even
     * when service is null.
     */
    public void applyGlobalSetting(boolean enable) {
        if (service != null) {
            Map<String, LinkedList<Integer>> installList = InstalledAppManager.get().loadUserIdsByPackage();
            if (installList.size() > 0) {
                for (Map.Entry<String, LinkedList<Integer>> entry : installList.entrySet()) {
                    String pkg = entry.getKey();
                    for (Integer user : entry.getValue()) {
                        HiddenAppStore.get().setEnabled(pkg, enable, user);
                    }
                }
            }
        }
        AppPrefs.setPiscesNotificationSwitch(null, enable);
    }

    public void setPackageState(String pkg, int userId) {
        if (service != null) {
            service.setPackageState(pkg, userId);
        }
    }
}
