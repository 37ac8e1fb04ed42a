/*
 * Wraps ImmediateData as the data of a BaseModel subclass; it stays null until setData is called.
 */
package com.brabevel.mall.bean.orderimmediate;

import com.brabevel.mall.bean.BaseModel;

public class ImmediateMode extends BaseModel{
    private ImmediateData data;

    public ImmediateData getData() {
        return data;
    }

    public void setData(ImmediateData data) {
        this.data = data;
    }
}
