package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The product comments answer; its listeners read only the MResponse envelope.
 */
public class RspProductComments extends MResponse {
}
