/*
 * Response holder whose only own field, addressInfo, is plain text.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class AppendAddressResponse extends ResponseData {
    public String addressInfo;
}
