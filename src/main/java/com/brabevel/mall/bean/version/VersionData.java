/*
 * Version-check response data wrapping one VersionInfo entry behind a getter and setter; the entry
 * is null until it is set.
 */
package com.brabevel.mall.bean.version;

import com.brabevel.mall.bean.BaseData;

public class VersionData extends BaseData {

    private VersionInfo appVersion;

    public VersionInfo getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(VersionInfo appVersion) {
        this.appVersion = appVersion;
    }
}
