/*
 * Catches the IllegalArgumentException from ViewPager's intercept and answers false, so the touch
 * stays with the picture.
 */
package com.brabevel.doctor.ui.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the zoomable pictures: a pinch that ends on one finger can hand ViewPager a pointer
 * it no longer has, which it would throw on; such a touch is left to the picture.
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Answering false only for this event still passes the next one through here, so
            // paging can resume afterwards.
            return false;
        }
    }
}
