/*
 * Groups a list of ProductSeries under a main attribute name and value. All three fields are null
 * until set, and the accessors only read or write them.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class ProductSeriesData extends BaseSerializable {
    /**
     * mainAttr and mainAttrVal are independent strings; nothing checks them against the entries in
     * dataSource.
     */
    private String mainAttr;
    private String mainAttrVal;

    public String getMainAttr() {
        return mainAttr;
    }

    public String getMainAttrVal() {
        return mainAttrVal;
    }

    public void setMainAttrVal(String mainAttrVal) {
        this.mainAttrVal = mainAttrVal;
    }

    public void setMainAttr(String mainAttr) {
        this.mainAttr = mainAttr;
    }

    /**
     * Returned by reference, so changes through the getter alter this object's list.
     */
    private List<ProductSeries> dataSource;

    public List<ProductSeries> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ProductSeries> dataSource) {
        this.dataSource = dataSource;
    }

}
