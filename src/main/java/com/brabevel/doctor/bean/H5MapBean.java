/*
 * Carries the position, poiid, type and level for a map, built by fromJson. Every field starts
 * non-null: lat and lng at 0, type at 1 and level at 10.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Describe: h5页面地图输入参数
 */
public class H5MapBean implements Serializable{

    public Double lat = 0D;
    public Double lng = 0D;
    public String poiid = "";
    public int type = 1;
    public int level = 10;

    /**
     * json转对象
     */
    public static H5MapBean fromJson(String json) {
        return JSONHelper.getObject(json, H5MapBean.class);
    }

}
