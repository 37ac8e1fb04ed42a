/*
 * Wraps one list of ComboInfo entries, null until setComboInfo runs and returned by reference.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class ProductComboData extends BaseSerializable {

    private List<ComboInfo> comboInfo;

    public List<ComboInfo> getComboInfo() {
        return comboInfo;
    }

    public void setComboInfo(List<ComboInfo> comboInfo) {
        this.comboInfo = comboInfo;
    }
}
