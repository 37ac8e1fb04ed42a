/*
 * A non-cancelable notice dialog with two buttons that only forward taps to a
 * NoticeActionListener. Nothing in this class dismisses it.
 */
package com.brabevel.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brabevel.doctor.R;

public class HomeNoticeDialog extends Dialog {

    public HomeNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public HomeNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HomeNoticeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside taps do not close it, so closing must come from code outside
        // this class, such as the listener.
        setCancelable(false);
        setContentView(R.layout.dialog_home_notice);
        findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClicked();
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallClicked();
            }
        });
    }

    /**
     * Must be set with setListener before the user can tap a button, because both click handlers
     * call it without a null check.
     */
    private NoticeActionListener listener;

    public interface NoticeActionListener {
        void onCancelClicked();

        void onCallClicked();
    }

    public void setListener(NoticeActionListener listener) {
        this.listener = listener;
    }
}
