package com.brabevel.mall.bean.version;

/**
 * Holds an app update notice: version, description and download URL, plus the two boolean flags
 * updateType and mustUpdateType. Every field can only be read here.
 */
public class VersionInfo {

    private String version;
    private String description;
    private String downloadUrl;
    private boolean updateType;
    private boolean mustUpdateType;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isUpdateType() {
        return updateType;
    }

    public boolean isMustUpdateType() {
        return mustUpdateType;
    }
}
