/*
 * Extends MResponse with a MallData payload behind setData and getData; the payload is null until
 * set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.MallData;
import com.brabevel.sdk.net.MResponse;

public class RspHomePage extends MResponse {
    private MallData data;

    public void setData(MallData data) {
        this.data = data;
    }

    public MallData getData() {
        return data;
    }
}
