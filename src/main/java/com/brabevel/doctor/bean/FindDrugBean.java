/*
 * Parses one page of the drug finder into DrugBean items.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the drug finder: one page of drugs in data.
 */
public class FindDrugBean extends BaseBean {
    /**
     * Starts as an empty list, and that value is kept when the parser leaves data alone.
     */
    public List<DrugBean> data = new ArrayList<DrugBean>();

    public static FindDrugBean fromJson(String json) {
        return JSONHelper.getObject(json, FindDrugBean.class);
    }

    public List<DrugBean> getData() {
        return data;
    }
}
