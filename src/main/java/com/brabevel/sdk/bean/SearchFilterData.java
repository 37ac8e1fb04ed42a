/*
 * Holds search filter data: a filter list, a brand map whose keys are strings and whose values are
 * lists of Filter, and a category list. Each field is null until set, and the getters return the
 * stored collections themselves.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.mall.bean.search.Filter;

import java.util.List;
import java.util.Map;

public class SearchFilterData extends BaseSerializable {
    private List<FilterListEntity> filterList;
    /**
     * 品牌列表
     */
    private Map<String, List<Filter>> brandList;
    //分类
    private List<ValueListEntity> categoryList;

    public void setCategoryList(List<ValueListEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ValueListEntity> getCategoryList() {
        return categoryList;
    }

    /**
     * Returns the same map object, so changes made through it alter this instance.
     */
    public Map<String, List<Filter>> getBrandList() {
        return brandList;
    }

    public List<FilterListEntity> getFilterList() {
        return filterList;
    }

    public void setBrandList(Map<String, List<Filter>> brandList) {
        this.brandList = brandList;
    }

    public void setFilterList(List<FilterListEntity> filterList) {
        this.filterList = filterList;
    }
}
