/*
 * Wraps a DrugDiseaseBean list on BaseBean; fromJson delegates parsing to JSONHelper.getObject.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class DrugDiseaseListBean extends BaseBean {
    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    List<DrugDiseaseBean> data;

    public static DrugDiseaseListBean fromJson(String json){
        return JSONHelper.getObject(json, DrugDiseaseListBean.class);
    }

    public List<DrugDiseaseBean> getData() {
        return data;
    }

    public void setData(List<DrugDiseaseBean> data) {
        this.data = data;
    }
}
