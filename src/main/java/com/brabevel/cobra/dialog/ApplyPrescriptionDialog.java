/*
 * Centered, full-width DialogFragment without a title bar, built from dialog_apply_prescription;
 * an outside tap or btnClose dismisses it. The caller gets an instance from newInstance, sets the
 * apply-button listener with setClickListener, then calls showInActivity. onCreateDialog attaches
 * the stored listener to btnApplyPrescription once, so a listener set after the dialog exists is
 * never attached.
 */
package com.brabevel.cobra.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brabevel.doctor.R;

/**
 * 申请处方
 */
public class ApplyPrescriptionDialog extends DialogFragment {

    /**
     * Kept only in memory and not saved to the fragment's state, so a fragment recreated by the
     * system has it null and its apply button then does nothing.
     */
    private View.OnClickListener clickListener;

    public static ApplyPrescriptionDialog newInstance() {
        return new ApplyPrescriptionDialog();
    }

    public void showInActivity(FragmentActivity activity) {
        super.show(activity.getSupportFragmentManager(), "");
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_apply_prescription);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> {
            dismiss();
        });
        dialog.findViewById(R.id.btnApplyPrescription).setOnClickListener(clickListener);
        return dialog;
    }

}
