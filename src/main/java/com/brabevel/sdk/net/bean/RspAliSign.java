/*
 * Extends MResponse with one string field, alipayLoginSign, which is stored and returned unchanged
 * without any checks and is null until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

public class RspAliSign extends MResponse {

    public String getAlipayLoginSign() {
        return alipayLoginSign;
    }

    public void setAlipayLoginSign(String alipayLoginSign) {
        this.alipayLoginSign = alipayLoginSign;
    }

    private String alipayLoginSign;

}
