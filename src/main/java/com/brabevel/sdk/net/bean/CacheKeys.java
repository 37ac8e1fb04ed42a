/*
 * Holds seven independent cache-key strings, each with a plain getter and setter and no logic
 * linking them. Every field starts null and stays null until its setter is called, so callers must
 * handle a missing key. The class extends BaseSerializable and so belongs to that serializable
 * bean hierarchy. The keys are opaque strings here: nothing in this class builds, compares or
 * validates them.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class CacheKeys extends BaseSerializable {
    /**
     * The key fields are neither final nor checked, so a setter may store null or an empty string.
     * A later set simply overwrites the previous key.
     */
    private String filterCacheKey;
    private String brandCacheKey;
    private String secondCateCacheKey;
    private String thirdCateCacheKey;
    private String secondFilterCacheKey;
    private String cateCacheKey;
    private String firstFilterCacheKey;

    public String getFilterCacheKey() {
        return filterCacheKey;
    }

    public void setFilterCacheKey(String filterCacheKey) {
        this.filterCacheKey = filterCacheKey;
    }

    public String getCateCacheKey() {
        return cateCacheKey;
    }

    public void setCateCacheKey(String cateCacheKey) {
        this.cateCacheKey = cateCacheKey;
    }

    public String getSecondCateCacheKey() {
        return secondCateCacheKey;
    }

    public void setSecondCateCacheKey(String secondCateCacheKey) {
        this.secondCateCacheKey = secondCateCacheKey;
    }

    public String getThirdCateCacheKey() {
        return thirdCateCacheKey;
    }

    public void setThirdCateCacheKey(String thirdCateCacheKey) {
        this.thirdCateCacheKey = thirdCateCacheKey;
    }

    public String getSecondFilterCacheKey() {
        return secondFilterCacheKey;
    }

    public void setSecondFilterCacheKey(String secondFilterCacheKey) {
        this.secondFilterCacheKey = secondFilterCacheKey;
    }

    public String getBrandCacheKey() {
        return brandCacheKey;
    }

    public void setBrandCacheKey(String brandCacheKey) {
        this.brandCacheKey = brandCacheKey;
    }

    public String getFirstFilterCacheKey() {
        return firstFilterCacheKey;
    }

    public void setFirstFilterCacheKey(String firstFilterCacheKey) {
        this.firstFilterCacheKey = firstFilterCacheKey;
    }
}
