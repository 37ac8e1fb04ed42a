/*
 * Carries the list of ComboInfo entries inside a BaseData subclass; it only stores and returns the
 * list and adds no checks.
 */
package com.brabevel.mall.bean.product.combo;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class ComboData extends BaseData {

    private List<ComboInfo> comboInfo;

    public List<ComboInfo> getComboInfo() {
        return comboInfo;
    }

    public void setComboInfo(List<ComboInfo> comboInfo) {
        this.comboInfo = comboInfo;
    }
}
