package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The product description answer; its listeners read only the MResponse envelope.
 */
public class RspProductDescribe extends MResponse {
}
