package com.tencent.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A notice with one button: the text is shown until the user taps 确定, which runs the given
 * listener.
 */
public class NotifyDialog extends DialogFragment {

    private String message;
    private DialogInterface.OnClickListener listener;

    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.message = message;
        this.listener = listener;
        // Kept across a rotation or recreation, so the new dialog still has the message and the
        // listener; added even after the activity saved its state (the IM signs out in background).
        setRetainInstance(true);
        manager.beginTransaction().add(this, "NotifyDialog").commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .create();
    }

    @Override
    public void onDestroyView() {
        // A rotation closes the old window; its dismiss, handled late, would remove the kept notice.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
