/*
 * Extends MResponse with one string field, alipayUserId, which is stored and returned as given and
 * stays null until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

public class RspAliCode extends MResponse {

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    private String alipayUserId;


}
