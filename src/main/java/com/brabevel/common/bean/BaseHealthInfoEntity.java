/*
 * Response holder whose returnResult object carries an untyped msg and an int data value, matching
 * the sample keys in the class comment.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 文件描述：健康调查基本信息
 */
public class BaseHealthInfoEntity  extends ResponseData {
    /**
     * result : true
     * msg : 成功
     * data : 1
     */

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {
        public Object msg;
        public int data;
    }
}
