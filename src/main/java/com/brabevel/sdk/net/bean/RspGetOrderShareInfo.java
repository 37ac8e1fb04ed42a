package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The order share info answer; its listeners read only the MResponse envelope.
 */
public class RspGetOrderShareInfo extends MResponse {
}
