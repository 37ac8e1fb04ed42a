/*
 * Extends MResponse with a CouponData payload behind getData and setData; the payload is null
 * until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.CouponData;
import com.brabevel.sdk.net.MResponse;

public class RspGetCouponList extends MResponse {
    private CouponData data;


    public CouponData getData() {
        return data;
    }

    public void setData(CouponData data) {
        this.data = data;
    }

}
