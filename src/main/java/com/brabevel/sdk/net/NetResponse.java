package com.brabevel.sdk.net;

/**
 * 请求返回结果
 */
public class NetResponse {
}
