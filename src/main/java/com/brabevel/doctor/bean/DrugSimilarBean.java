/*
 * Parses a list of drugs from JSON through fromJson and exposes it through getData, while BaseBean
 * holds the rest of the response.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class DrugSimilarBean extends BaseBean {

    private List<DrugBean> data;

    public static DrugSimilarBean fromJson(String s) {
        return JSONHelper.getObject(s, DrugSimilarBean.class);
    }

    public List<DrugBean> getData() {
        return data;
    }

    public void setData(List<DrugBean> dataEntities) {
        this.data = dataEntities;
    }
}
