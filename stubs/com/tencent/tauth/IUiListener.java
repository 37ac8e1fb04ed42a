// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth): the answer to a QQ sign-in, share or request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
