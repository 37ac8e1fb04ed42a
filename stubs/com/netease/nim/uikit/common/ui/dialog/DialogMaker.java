// Stand-in for the NetEase NIM UI kit's DialogMaker (com.netease.nim.uikit.common.ui.dialog): the kit's progress
// dialog. The stand-in kit shows none, so there is never one to dismiss.
package com.netease.nim.uikit.common.ui.dialog;

public final class DialogMaker {

    private DialogMaker() {
    }

    public static void dismissProgressDialog() {
    }
}
