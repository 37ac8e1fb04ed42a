/*
 * Turns off swiping on a ViewPager until setPagingEnabled(true) is called. While disabled, both
 * touch handlers return false without running the pager's own handling.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores touch paging.
     */
    private boolean pagingEnabled = false;

    public CustomViewPager(Context ctx) {
        super(ctx);
    }

    public CustomViewPager(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }
}
