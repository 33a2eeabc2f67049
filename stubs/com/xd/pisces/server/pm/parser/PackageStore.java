package com.xd.pisces.server.pm.parser;

import com.xd.pisces.remote.InstalledAppInfo;

import app.core.AppManagerService;

/**
 * Stand-in for the virtual-app engine: the parsed packages of the space.
 */
public class PackageStore {
    public static VPackage get(String pkg) {
        InstalledAppInfo info = AppManagerService.get().getInstalledAppInfo(pkg, 0);
        if (info == null) {
            return null;
        }
        VPackage p = new VPackage();
        p.mVersionName = info.versionName;
        return p;
    }
}
