/*
 * Holds plain HTTP response fields; isSuccess is true only when result equals 1, so any other code
 * counts as failure.
 */
package com.jk360.android.core.entity;

/**
 * Http 返回的基础数据
 * 1.获取数据状态
 * 2.判断数据是否为成功
 */
public class ResponseData {
    public String resultDescription;
    public int result;
    public String token;
    public String identity;
    public String idfa;

    public boolean isSuccess() {
        return result == 1;
    }


}
