/*
 * Response payload with a main attribute name, that attribute's value and a list of DataSource
 * entries. It has only plain getters and setters with no checks, so any field stays null until
 * something fills it.
 */
package com.brabevel.mall.bean.series;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class SeriesData extends BaseData {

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

    private List<DataSource> dataSource;

    public List<DataSource> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<DataSource> dataSource) {
        this.dataSource = dataSource;
    }
}
