/*
 * Shows a bottom dialog with three actions: cancel, dial a fixed number, or open customer chat.
 * Each action then dismisses the dialog. onStart pins the window to the bottom at full width, with
 * the BottomAnimation style.
 */
package com.brabevel.mall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jk360.android.core.base.BaseDialogFragment;
import com.jk360.android.core.view.VH;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;

public class ContactDialog extends BaseDialogFragment {

    @Override
    protected void initDialogView(VH holder) {
        holder.setOnClickListener(R.id.dialog_cancel, view -> {
            dismiss();
        });

        holder.setOnClickListener(R.id.dialog_call_phone, view -> {
            // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
            // If no app handles ACTION_DIAL, the exception is printed and the dialog still closes.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dismiss();
        });

        holder.setOnClickListener(R.id.dialog_call_service, view -> {
            // Passes an empty string and a fixed id to startCustomerChat, then closes.
            MainActivity.startCustomerChat(getActivity(), "", "gy_1000_9999");
            dismiss();
        });
    }

    @Override
    protected int dialogLayoutRes() {
        return R.layout.dialog_contact;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, by which point the dialog and its window exist, so the layout
        // changes take effect on the shown window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.BottomAnimation);
        window.setAttributes(params);
    }
}
