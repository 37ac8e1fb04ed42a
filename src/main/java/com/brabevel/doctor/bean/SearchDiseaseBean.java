/*
 * Public-field item with a name and numeric ids. colorRes stays 0 unless the two-argument
 * constructor sets it, while defaultColorRes is fixed at R.color.common_gray.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.R;

public class SearchDiseaseBean {
    public String name;
    public final int defaultColorRes = R.color.common_gray;
    public int colorRes = 0;
    public int tag_id;
    public int id;
    public int parent_id;
    public String icon;

    public SearchDiseaseBean(String name) {
        this.name = name;
    }
    public SearchDiseaseBean(String name,int colorRes) {
        this.name = name;
        this.colorRes = colorRes;
    }
}
