/*
 * Holds search output: a product list, a total record count, alternative terms and a suggestion
 * flag, all set from outside and returned unchanged.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class SearchResult  extends BaseSerializable{
	/**
	 * Kept separately from productList, so it need not equal productList.size(); nothing here
	 * computes it from the list.
	 */
	private int recordCount;
	/**
	 * Typed as Object, so callers must check or cast the runtime type before using this or
	 * categoryName.
	 */
	private Object filterLevel;
	private Object categoryName;
	private boolean suggestFlag;
	private List<SearchProduct> productList;
	private List<String> multiTerms;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public Object getFilterLevel() {
		return filterLevel;
	}

	public void setFilterLevel(Object filterLevel) {
		this.filterLevel = filterLevel;
	}

	public Object getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(Object categoryName) {
		this.categoryName = categoryName;
	}

	public boolean isSuggestFlag() {
		return suggestFlag;
	}

	public void setSuggestFlag(boolean suggestFlag) {
		this.suggestFlag = suggestFlag;
	}

	public List<SearchProduct> getProductList() {
		return productList;
	}

	public void setProductList(List<SearchProduct> productList) {
		this.productList = productList;
	}

	public List<String> getMultiTerms() {
		return multiTerms;
	}

	public void setMultiTerms(List<String> multiTerms) {
		this.multiTerms = multiTerms;
	}

}
