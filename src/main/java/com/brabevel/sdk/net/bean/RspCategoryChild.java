package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The child category list answer; its listeners read only the MResponse envelope.
 */
public class RspCategoryChild extends MResponse {
}
