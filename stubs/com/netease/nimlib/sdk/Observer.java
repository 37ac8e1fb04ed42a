// Stand-in for the NetEase NIM SDK's Observer (com.netease.nimlib.sdk; only the too old NIM 3.2 is served): hears
// an event.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
