/*
 * Plain holder for the parsed update config: version name, forced flag and change text. Each is
 * null or false until its setter runs.
 */
package app.core;

/**
 * The newest version the update config names: its version name, whether the update is forced,
 * and what it brings.
 */
public class UpdateInfo {
    private String currentVersion;
    /**
     * False unless set, so an update is optional by default.
     */
    private boolean forced;
    private String updateContent;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
