/*
 * Declares the swipe-back operations shared by the activity bases: get the layout, toggle the
 * gesture, and finish by scrolling.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout.app;

import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackLayout;

public interface SwipeBackContract {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnabled(boolean enabled);

    void scrollToFinishActivity();
}
