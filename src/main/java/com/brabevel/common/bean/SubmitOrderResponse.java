/*
 * Response whose orderInfo is a single string, not an object.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class SubmitOrderResponse extends ResponseData {

    public String orderInfo;//"O201707010093"
}
