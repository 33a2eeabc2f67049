package com.xd.pisces.remote;

import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the virtual-app engine: one package installed in the space and the users that
 * have it, as app.core.AppManagerService keeps them.
 */
public class InstalledAppInfo {
    public String packageName;
    private final String apkPath;
    private final String label;
    public final String versionName;
    private final int[] users;

    public InstalledAppInfo(String packageName, String apkPath, String label, String versionName, int[] users) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.label = label;
        this.versionName = versionName;
        this.users = users;
    }

    public int[] getInstalledUsers() {
        return users;
    }

    public String getApkPath() {
        return apkPath;
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.nonLocalizedLabel = label;
        return ai;
    }
}
