/*
 * Response type extending MResponse whose payload is a private RspQueryOrderInfoData, which stays
 * null until setData is called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.RspQueryOrderInfoData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  查询订单信息返回
 */
public class RspQueryOrderInfo extends MResponse{
    private RspQueryOrderInfoData data;

    public RspQueryOrderInfoData getData() {
        return data;
    }

    public void setData(RspQueryOrderInfoData data) {
        this.data = data;
    }
}
