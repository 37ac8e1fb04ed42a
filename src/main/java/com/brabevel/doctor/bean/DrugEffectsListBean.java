/*
 * Wraps a DrugEffectsBean list on BaseBean; fromJson delegates parsing to JSONHelper.getObject.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class DrugEffectsListBean extends BaseBean {
    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    List<DrugEffectsBean> data;

    public static DrugEffectsListBean fromJson(String json){
        return JSONHelper.getObject(json, DrugEffectsListBean.class);
    }

    public List<DrugEffectsBean> getData() {
        return data;
    }

    public void setData(List<DrugEffectsBean> data) {
        this.data = data;
    }
}
