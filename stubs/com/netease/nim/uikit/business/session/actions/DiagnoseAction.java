// Stand-in for the project's customised NetEase NIM UI kit's DiagnoseAction
// (com.netease.nim.uikit.business.session.actions): the chat-panel action that opens the diagnosis screen, unless the
// doctor has no certificate. The stand-in chat screen has no action panel, so the entrance and check are only kept.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Context;

public final class DiagnoseAction {

    public interface CheckCert {
        boolean noCert(Context context);
    }

    private static Class<? extends Activity> entrance;
    private static CheckCert checkCert;

    private DiagnoseAction() {
    }

    public static void setEntrance(Class<? extends Activity> entranceClass) {
        entrance = entranceClass;
    }

    public static void setCheckCert(CheckCert check) {
        checkCert = check;
    }
}
