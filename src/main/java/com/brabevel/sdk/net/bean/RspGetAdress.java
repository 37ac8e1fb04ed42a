package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The address list answer; its listeners read only the MResponse envelope.
 */
public class RspGetAdress extends MResponse {
}
