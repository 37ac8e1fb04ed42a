// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle that HttpUtils.send returns for a request.
package com.lidroid.xutils.http;

/**
 * Empty here; the xUtils handle can also cancel the request and report its state.
 */
public class HttpHandler<T> {
}
