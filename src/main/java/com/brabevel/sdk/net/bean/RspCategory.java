package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The category list answer; its listeners read only the MResponse envelope.
 */
public class RspCategory extends MResponse {
}
