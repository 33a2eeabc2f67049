/*
 * Plain mutable holder of one installed app's data: package name, label, icon bytes, clone count,
 * clone mode, path, target SDK and requested permissions. Every field starts as null, 0 or false
 * and changes only through its setter. The getters return the stored array references as they are,
 * so changing a returned icon or permission array changes this object too.
 */
package com.alvirex.apphider.model;

/**
 * An app installed on the device that may be cloned, with its clone count in the space.
 */
public class LocalAppInfo {
    private String pkg;
    private String appName;
    private byte[] appIcon;
    /**
     * 0 until setCloneCount runs.
     */
    private int cloneCount;
    private boolean cloneMode;
    private String path;
    /**
     * 0 until set, so an app whose target SDK was never filled in reads as 0.
     */
    private int targetSdkVersion;
    private String[] requestedPermissions;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public int getCloneCount() {
        return cloneCount;
    }

    public void setCloneCount(int cloneCount) {
        this.cloneCount = cloneCount;
    }

    public boolean isCloneMode() {
        return cloneMode;
    }

    public void setCloneMode(boolean cloneMode) {
        this.cloneMode = cloneMode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public void setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public String[] getRequestedPermissions() {
        return requestedPermissions;
    }

    public void setRequestedPermissions(String[] requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }
}
