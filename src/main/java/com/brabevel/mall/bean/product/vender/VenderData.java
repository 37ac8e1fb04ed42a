/*
 * Holds the Vender list as an ArrayList and returns it as held, so changes made through the getter
 * show in this object.
 */
package com.brabevel.mall.bean.product.vender;

import com.brabevel.mall.bean.BaseData;
import java.util.ArrayList;

public class VenderData extends BaseData {

    private ArrayList<Vender> venderList;

    public ArrayList<Vender> getVenderList() {
        return venderList;
    }
}
