// Stand-in for Tencent IM 2.x's TIMCallBack (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): the answer to a request.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
