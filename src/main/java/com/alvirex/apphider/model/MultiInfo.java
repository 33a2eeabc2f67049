/*
 * LitePal model for one entry of the private space grid. Extending LitePalSupport lets the object
 * save, update and delete its own row, and Serializable lets it be passed whole, for example as an
 * Intent extra. openCount and position have setters only, so in this class they are written and
 * stored but never read back.
 */
package com.alvirex.apphider.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One entry of the private space grid, stored through LitePal. type: 1 ad, 2 clone, 3 how-to
 * guide, 4 IM placeholder.
 */
public class MultiInfo extends LitePalSupport implements Serializable {
    /**
     * LitePal fills id with the row's primary key when it saves or loads the record.
     */
    private long id;
    private String pkgName;
    private String appName;
    private String originalAppName;
    private byte[] appIcon;
    private int userId;
    /**
     * Stored as a plain int; nothing here limits it to the codes listed in the class comment.
     */
    private int type;
    private boolean install;
    private long installTime;
    private int openCount;
    private int position;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOriginalAppName() {
        return originalAppName;
    }

    public void setOriginalAppName(String originalAppName) {
        this.originalAppName = originalAppName;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
