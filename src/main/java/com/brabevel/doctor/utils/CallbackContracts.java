/*
 * Three two-method callback interfaces: cancel or confirm, show or hide, and a two-string result
 * followed by completion.
 */
package com.brabevel.doctor.utils;

public class CallbackContracts {

    public interface ActionCallback {
        void onCancel();
        void onConfirm();
    }

    public interface ShowHideListener {
        void onShow();
        void onHide();
    }

    public interface ValueCallback {
        void onResult(String v1, String v2);
        void onComplete();
    }

}
