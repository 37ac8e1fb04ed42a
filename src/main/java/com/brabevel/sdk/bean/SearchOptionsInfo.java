/*
 * Holds the parameters of a product search as a mutable bean that callers fill through setters and
 * read back through getters. Apart from the two Integer ids, every value is kept as a String. Page
 * numbers, page sizes and price bounds therefore arrive as text, and nothing here parses, trims or
 * range-checks them.
 */
package com.brabevel.sdk.bean;

public class SearchOptionsInfo {
	/**
	 * Integer rather than int, so an id that was never set reads back as null instead of 0;
	 * activityid behaves the same way.
	 */
	private Integer categoryId;
	private String brandIds;
	private String categoryIds;
	private String exemptPostage;
	/**
	 * The two price bounds are independent strings, and no check keeps priceStart at or below
	 * priceEnd.
	 */
	private String priceEnd;
	private String priceStart;
	private String filters;
	private String isDesc;
	private String pageNo;
	private String pageSize;
	/**
	 * This is the only field with a default: a fresh instance returns "0" here, while every other
	 * field returns null until its setter runs.
	 */
	private String isSelfSeller="0";
	private String keyWord;
	private String sort;
	private Integer activityid;

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getPriceEnd() {
		return priceEnd;
	}

	public String getPriceStart() {
		return priceStart;
	}

	public String getBrandIds() {
		return brandIds;
	}

	public void setBrandIds(String brandIds) {
		this.brandIds = brandIds;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setPriceEnd(String priceEnd) {
		this.priceEnd = priceEnd;
	}

	public void setPriceStart(String priceStart) {
		this.priceStart = priceStart;
	}

	public String getExemptPostage() {
		return exemptPostage;
	}

	public void setExemptPostage(String exemptPostage) {
		this.exemptPostage = exemptPostage;
	}

	public String getIsDesc() {
		return isDesc;
	}

	public void setIsDesc(String isDesc) {
		this.isDesc = isDesc;
	}

	public String getIsSelfSeller() {
		return isSelfSeller;
	}

	public void setIsSelfSeller(String isSelfSeller) {
		this.isSelfSeller = isSelfSeller;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getActivityid() {
		return activityid;
	}

	public void setActivityid(Integer activityid) {
		this.activityid = activityid;
	}

}
