/*
 * Wraps the best-selling product list, a list of DrugBean held in data, inside a BaseBean.
 */
package com.brabevel.doctor.bean;

import java.util.List;

/**
 * 描述信息 ：畅销热卖商品bean类
 */

public class HotDrugBean extends BaseBean{
    private List<DrugBean> data;//畅销热卖商品列表

    public List<DrugBean> getData() {
        return data;
    }

    public void setData(List<DrugBean> data) {
        this.data = data;
    }
}
