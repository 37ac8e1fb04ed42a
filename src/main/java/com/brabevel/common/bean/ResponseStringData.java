/*
 * ResponseData subclass whose whole payload is a single string in data.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class ResponseStringData extends ResponseData {

    public String data;
}
