/*
 * A Dialog in the given theme that closes when the user taps outside it.
 */
package com.jk360.android.core.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog UiUtils shows its menus and pickers in, styled by the theme it is given.
 */
public class MenuDialog extends Dialog {

    public MenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }
}
