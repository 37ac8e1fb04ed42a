package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The shopping cart answer; its listeners read only the MResponse envelope.
 */
public class RspQueryShoppingCart extends MResponse {
}
