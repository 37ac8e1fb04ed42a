// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Holds only the result; the xUtils class also carries the status code, headers and other reply
 * fields.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
