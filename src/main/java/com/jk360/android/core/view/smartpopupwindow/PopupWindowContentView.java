/*
 * Lets an object supply the view for SmartPopupWindow.Builder.
 */
package com.jk360.android.core.view.smartpopupwindow;

import android.view.View;

/**
 * Supplies the view a SmartPopupWindow shows.
 */
public interface PopupWindowContentView {
    View getContextView();
}
