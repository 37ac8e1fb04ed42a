/*
 * Wraps one ComboData inside a BaseModel subclass; getData returns null until setData stores a
 * value.
 */
package com.brabevel.mall.bean.product.combo;

import com.brabevel.mall.bean.BaseModel;

public class ComboModel extends BaseModel {

    private ComboData data;

    public ComboData getData() {
        return data;
    }

    public void setData(ComboData data) {
        this.data = data;
    }
}
