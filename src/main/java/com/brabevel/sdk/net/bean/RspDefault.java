/*
 * Extends MResponse with a DefaultData payload behind getData and setData; the payload is null
 * until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.DefaultData;
import com.brabevel.sdk.net.MResponse;

public class RspDefault extends MResponse {

    private DefaultData data;

    public DefaultData getData() {
        return data;
    }

    public void setData(DefaultData data) {
        this.data = data;
    }
}
