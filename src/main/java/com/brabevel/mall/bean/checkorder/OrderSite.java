/*
 * Holds an order's site id, sub-site id, site name and version, each beside a boolean that records
 * whether it was set. The value setters leave the matching flag untouched, so callers set it
 * themselves with setSetSiteId(true) and the like.
 */
package com.brabevel.mall.bean.checkorder;

/**
 * 订单站点
 */
public class OrderSite {
    private int siteId;
    /**
     * Needed because siteId is an int that defaults to 0, so the value alone cannot tell an unset
     * id from an explicit 0.
     */
    private boolean setSiteId;
    private boolean setVersion;
    private String version;
    private boolean setSiteName;
    private int subSiteId;
    private String siteName;
    private boolean setSubSiteId;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public boolean isSetSiteId() {
        return setSiteId;
    }

    public void setSetSiteId(boolean setSiteId) {
        this.setSiteId = setSiteId;
    }

    public boolean isSetVersion() {
        return setVersion;
    }

    public void setSetVersion(boolean setVersion) {
        this.setVersion = setVersion;
    }

    public boolean isSetSiteName() {
        return setSiteName;
    }

    public void setSetSiteName(boolean setSiteName) {
        this.setSiteName = setSiteName;
    }

    public int getSubSiteId() {
        return subSiteId;
    }

    public void setSubSiteId(int subSiteId) {
        this.subSiteId = subSiteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public boolean isSetSubSiteId() {
        return setSubSiteId;
    }

    public void setSetSubSiteId(boolean setSubSiteId) {
        this.setSubSiteId = setSubSiteId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * This stores the version text; the flag of the similar name changes only through
     * setSetVersion(boolean).
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
