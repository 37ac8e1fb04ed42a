/*
 * Response carrying one string payload, returnStr, on top of ResponseData.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class PayEntity extends ResponseData {
    public String returnStr;
}
