/*
 * Bundles a search response: a favorites list, a SearchResult holding the matched products, and a
 * CacheKeys object, each null until its setter runs.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import com.brabevel.sdk.net.bean.CacheKeys;

import java.util.List;

public class SearchProductData extends BaseSerializable {

	private List<SearchProduct> favoritesList;
	private SearchResult searchResult;
	private CacheKeys cacheKeys;

	public List<SearchProduct> getFavoritesList() {
		return favoritesList;
	}

	/**
	 * Stores the list reference itself, so later changes the caller makes to that list show
	 * through getFavoritesList.
	 */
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
