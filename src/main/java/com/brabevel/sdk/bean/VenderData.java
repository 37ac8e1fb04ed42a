/*
 * Wraps a list of Vender objects; the setter stores the given list itself, so later changes to
 * that list show through the getter.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.ArrayList;

public class VenderData extends BaseSerializable{

    private ArrayList<Vender> venderList;

    public ArrayList<Vender> getVenderList() {
        return venderList;
    }

    public void setVenderList(ArrayList<Vender> venderList) {
        this.venderList = venderList;
    }
}
