/*
 * Holds a list of FavVender entries on top of BaseData.
 */
package com.brabevel.mall.bean.favvender;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class FavVenderData extends BaseData {

    private List<FavVender> venderAttentionList;

    public List<FavVender> getVenderAttentionList() {
        return venderAttentionList;
    }

    /**
     * Keeps the passed list itself, so the caller's later edits show here.
     */
    public void setVenderAttentionList(List<FavVender> venderAttentionList) {
        this.venderAttentionList = venderAttentionList;
    }
}
