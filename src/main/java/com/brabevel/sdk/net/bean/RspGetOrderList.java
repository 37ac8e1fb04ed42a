package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The order list answer; its listeners read only the MResponse envelope.
 */
public class RspGetOrderList extends MResponse {
}
