/*
 * Holds a MallLabelData payload with a plain getter and setter, on a BaseSerializable base.
 */
package com.brabevel.mall.bean.home;

public class MallLablesModel extends BaseSerializable {
    private MallLabelData data;

    public void setData(MallLabelData data) {
        this.data = data;
    }

    public MallLabelData getData() {
        return data;
    }
}
