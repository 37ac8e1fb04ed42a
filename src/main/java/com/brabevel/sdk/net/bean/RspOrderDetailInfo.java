package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The order detail answer; its listeners read only the MResponse envelope.
 */
public class RspOrderDetailInfo extends MResponse {
}
