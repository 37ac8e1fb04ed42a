/*
 * Holds eight cache key strings, carried by SearchProductData alongside the search result. There
 * is one key each for filter, delivery, category and brand, plus first and second filter levels
 * and second and third category levels. Each key is a plain get/set pair with no checks, and a key
 * that was never set reads as null.
 */
package com.brabevel.mall.bean.search;

public class CacheKeys {

    /**
     * Field order differs from the accessor order below. Only the names tie each accessor to its
     * field.
     */
    private String filterCacheKey;
    private String deliveryCacheKey;
    private String cateCacheKey;
    /**
     * Filter keys exist for the whole filter and for the first and second levels. Category keys
     * exist for the whole category and the second and third levels, with no first-level category
     * key.
     */
    private String firstFilterCacheKey;
    private String thirdCateCacheKey;
    private String secondCateCacheKey;
    private String secondFilterCacheKey;
    private String brandCacheKey;

    public String getDeliveryCacheKey() {
        return deliveryCacheKey;
    }

    public void setDeliveryCacheKey(String deliveryCacheKey) {
        this.deliveryCacheKey = deliveryCacheKey;
    }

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

    public String getFirstFilterCacheKey() {
        return firstFilterCacheKey;
    }

    public void setFirstFilterCacheKey(String firstFilterCacheKey) {
        this.firstFilterCacheKey = firstFilterCacheKey;
    }

    public String getThirdCateCacheKey() {
        return thirdCateCacheKey;
    }

    public void setThirdCateCacheKey(String thirdCateCacheKey) {
        this.thirdCateCacheKey = thirdCateCacheKey;
    }

    public String getSecondCateCacheKey() {
        return secondCateCacheKey;
    }

    public void setSecondCateCacheKey(String secondCateCacheKey) {
        this.secondCateCacheKey = secondCateCacheKey;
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
}
