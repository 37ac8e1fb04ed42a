/*
 * Data part of a product search reply: a favorites list of SearchProduct, the SearchResult and the
 * CacheKeys for that search, on top of BaseData. All three fields are plain get/set and read null
 * until set, so callers must check each one before use.
 */
package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

/**
 * describe:搜索商品时返回的数据项
 *
 */
public class SearchProductData extends BaseData {
    private List<SearchProduct> favoritesList;
    private SearchResult searchResult;
    private CacheKeys cacheKeys;
    public List<SearchProduct> getFavoritesList() {
        return favoritesList;
    }

    public void setFavoritesList(List<SearchProduct> favoritesList) {
        this.favoritesList = favoritesList;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public CacheKeys getCacheKeys() {
        return cacheKeys;
    }

    public void setCacheKeys(CacheKeys cacheKeys) {
        this.cacheKeys = cacheKeys;
    }
}
