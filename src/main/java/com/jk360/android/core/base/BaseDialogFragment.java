package com.jk360.android.core.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jk360.android.core.R;
import com.jk360.android.core.view.VH;

/**
 * Base for full-width dialog fragments. onCreateDialog builds a title-less Dialog in the
 * FullScreenDialog style, sets the subclass's layout, wraps the window's decor view in a VH and
 * passes it to initDialogView. Subclasses choose the layout, the gravity and whether touches
 * outside the dialog cancel it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private FragmentActivity activity;

    public void show(FragmentActivity activity) {
        this.activity = activity;
        super.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaced below by isCanCancel(), so by default touches outside do not cancel.
        dialog.setCanceledOnTouchOutside(true);

        assert dialog.getWindow() != null;
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        VH vh = null;
        int layoutId = dialogLayoutRes();
        // A layout id of 0 skips setContentView and passes a null VH to initDialogView, so
        // subclasses then receive null.
        if (layoutId != 0) {
            dialog.setContentView(layoutId);
            vh = new VH(getActivity(), dialog.getWindow().getDecorView());
        }

        dialog.setCanceledOnTouchOutside(isCanCancel());
        lp.gravity = dialogGravity();
        // Width is forced to MATCH_PARENT after the gravity is set, and setAttributes applies
        // both.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initDialogView(vh);
        return dialog;
    }

    protected boolean isCanCancel() {
        return false;
    }

    protected int dialogGravity() {
        return Gravity.CENTER;
    }

    protected abstract void initDialogView(VH vh);

    protected abstract int dialogLayoutRes();
}
