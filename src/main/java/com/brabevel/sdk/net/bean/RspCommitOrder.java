package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The order submit answer; its listeners read only the MResponse envelope.
 */
public class RspCommitOrder extends MResponse {
}
