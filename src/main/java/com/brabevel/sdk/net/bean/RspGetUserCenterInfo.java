/*
 * Extends MResponse with a ShoppingBean payload, which getData returns as stored; it is null until
 * setData runs.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ShoppingBean;
import com.brabevel.sdk.net.MResponse;

public class RspGetUserCenterInfo extends MResponse {

    private ShoppingBean data;

    public ShoppingBean getData() {
        return data;
    }

    public void setData(ShoppingBean data) {
        this.data = data;
    }

}
