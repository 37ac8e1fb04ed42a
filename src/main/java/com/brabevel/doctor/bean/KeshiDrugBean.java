/*
 * Reply wrapper whose data is a list of KeshiBean.MainData.DiseaseBean. fromJson passes the text
 * to JSONHelper, and data stays null until it is set or decoded.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class KeshiDrugBean extends BaseBean {

    public static  KeshiDrugBean fromJson(String json) {
        return JSONHelper.getObject(json, KeshiDrugBean.class);
    }

    List<KeshiBean.MainData.DiseaseBean> data;

    public List<KeshiBean.MainData.DiseaseBean> getData() {
        return data;
    }

    public void setData(List<KeshiBean.MainData.DiseaseBean> data) {
        this.data = data;
    }
}
