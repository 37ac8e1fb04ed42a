/*
 * Turns off swipe paging: both touch hooks refuse every event, so pages change only when code
 * calls setCurrentItem.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that does not turn its pages by swiping; only its tabs (setCurrentItem) turn them.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Never intercepting leaves every touch to the page's own children, so lists and buttons
     * inside a page still respond.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
