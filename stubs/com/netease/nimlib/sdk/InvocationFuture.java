// Stand-in for the NetEase NIM SDK's InvocationFuture (com.netease.nimlib.sdk): a request whose answer goes to the
// callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
