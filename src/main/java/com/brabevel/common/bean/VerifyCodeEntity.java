/*
 * Plain holder whose status starts at -1 until assigned, not 0.
 */
package com.brabevel.common.bean;

/**
 * 验证码的数据
 */

public class VerifyCodeEntity {
    public int status = -1;
    public String token;
    public String identity;
    public String error;
    public String result;
}
