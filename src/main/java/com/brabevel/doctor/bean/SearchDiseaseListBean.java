/*
 * Wraps a parsed list of SearchDiseaseBean items. fromJson hands the text to JSONHelper.getObject,
 * and getData returns the stored list itself, which is null until set.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class SearchDiseaseListBean extends BaseBean{

    private List<SearchDiseaseBean> data;

    public static SearchDiseaseListBean fromJson(String json) {
        return JSONHelper.getObject(json, SearchDiseaseListBean.class);
    }

    public List<SearchDiseaseBean> getData() {
        return data;
    }

    public void setData(List<SearchDiseaseBean> data) {
        this.data = data;
    }
}
