package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The product info answer; its listeners read only the MResponse envelope.
 */
public class RspProductInfo extends MResponse {
}
