/*
 * Response holder whose returnResult object carries a result flag, a message and a data string.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 文件描述：辅助推荐药品
 */
public class DrugRecommendResponse extends ResponseData{

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {
        public String msg;  //信息
        public String data; //返回数据
        public boolean result; //成功
    }
}
