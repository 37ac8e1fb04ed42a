/*
 * Extends MResponse with a VenderData payload, which getData returns as stored; it is null until
 * set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.VenderData;
import com.brabevel.sdk.net.MResponse;

public class RspGetOtherVenders extends MResponse {
    private VenderData data;

    public VenderData getData() {
        return data;
    }

    public void setData(VenderData data) {
        this.data = data;
    }

}
