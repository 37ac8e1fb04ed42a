// Stand-in for the NetEase NIM UI kit's SimpleCallback (com.netease.nim.uikit.api.model; the UI kit ships as source,
// not on Maven Central): the answer to a UI-kit fetch.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
