/*
 * Bundles one home-screen list entry: a list of aa objects, an int label id and a list of
 * HomeListBean.DataEntity.DataContent items. It does not extend BaseBean and holds only getters
 * and setters, so each field stays null or 0 until set.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.a.aa;

import java.util.List;

/**
 * 描述信息 ：首页RecyclingView的bean
 */

public class HomeRecylingBean {
    private List<aa> adaptersList;
    private int labelId;
    private List<HomeListBean.DataEntity.DataContent> list;

    public List<aa> getAdaptersList() {
        return adaptersList;
    }

    public void setAdaptersList(List<aa> adaptersList) {
        this.adaptersList = adaptersList;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public List<HomeListBean.DataEntity.DataContent> getList() {
        return list;
    }

    public void setList(List<HomeListBean.DataEntity.DataContent> list) {
        this.list = list;
    }
}
