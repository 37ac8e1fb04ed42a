/*
 * Keeps one loading dialog for each context and returns it from show. The map holds the dialog
 * only through a WeakReference, so a dialog that has been collected is built again on the next
 * call. show returns the dialog but does not display it, so the caller calls show() and dismiss()
 * on the result.
 */
package com.brabevel.common.login.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.brabevel.doctor.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The "loading" dialog of a screen. Each screen has one: show(context) gives that screen's
 * dialog, made on first use and not yet showing, so one screen can show and dismiss the same
 * dialog from several places.
 */
public class MyProgressDialog extends ProgressDialog {

    private static final Map<Context, WeakReference<MyProgressDialog>> DIALOGS = new WeakHashMap<>();

    /**
     * The constructor is private, so show(context) is the only way to get one.
     */
    private MyProgressDialog(Context context) {
        super(context, R.style.MyProgressDialogTheme);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }

    public static MyProgressDialog show(Context context) {
        WeakReference<MyProgressDialog> ref = DIALOGS.get(context);
        // Either the entry is missing or its dialog was collected; in both cases a new dialog is
        // built.
        MyProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog == null) {
            dialog = new MyProgressDialog(context);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        return dialog;
    }
}
