/*
 * Holds a CategoryDataSe list that starts as an empty ArrayList, so getCategoryList returns
 * non-null until setCategoryList replaces it, possibly with null.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.bean.CategoryDataSe;

import java.util.ArrayList;
import java.util.List;

public class RspGetChildCategory extends BaseSerializable {

    private List<CategoryDataSe> categoryList = new ArrayList<>();

    public void setCategoryList(List<CategoryDataSe> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CategoryDataSe> getCategoryList() {
        return categoryList;
    }

}
