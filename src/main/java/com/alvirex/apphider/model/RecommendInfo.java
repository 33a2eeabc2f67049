/*
 * Plain mutable holder for one app offered on the add screen. Only pkg, uid, appName, appIcon and
 * select can be read back. cloneCount, cloneMode, path, targetSdkVersion and requestedPermissions
 * have setters only, so in this class they are written but never read. select defaults to false,
 * so every app starts unselected.
 */
package com.alvirex.apphider.model;

/**
 * An installed app offered for cloning on the add screen; uid is the space user it goes to.
 */
public class RecommendInfo {
    private String pkg;
    /**
     * Stays 0 until setUid runs, so an app with no assigned uid reads as space user 0.
     */
    private int uid;
    private String appName;
    private byte[] appIcon;
    private int cloneCount;
    private boolean cloneMode;
    private String path;
    private boolean select;
    private int targetSdkVersion;
    private String[] requestedPermissions;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public void setCloneCount(int cloneCount) {
        this.cloneCount = cloneCount;
    }

    public void setCloneMode(boolean cloneMode) {
        this.cloneMode = cloneMode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public void setRequestedPermissions(String[] requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }
}
