// Stand-in for Tencent IM 2.x's TIMValueCallBack (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): the answer to a request that returns a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
