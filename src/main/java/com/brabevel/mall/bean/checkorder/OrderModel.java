/*
 * Order answer: the response envelope plus its OrderData, which is null when missing.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.BaseModel;

public class OrderModel extends BaseModel {

    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
