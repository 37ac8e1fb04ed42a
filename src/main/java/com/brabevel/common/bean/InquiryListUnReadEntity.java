/*
 * Response holder whose returnResult carries four string values: inquisition, all, noPay and
 * noEvaluate. Any numeric use needs parsing first.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.BaseResponse;

public class InquiryListUnReadEntity extends BaseResponse {

    public UnRead returnResult;

    public static  class UnRead{
        public String inquisition;

        public String all;

        public String noPay;

        public String noEvaluate;
    }
}
