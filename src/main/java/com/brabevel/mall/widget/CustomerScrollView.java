/*
 * Lets a ScrollView's touch scrolling be switched off at runtime. While scrollable is false, both
 * touch handlers return false and skip ScrollView's handling, so this view neither intercepts nor
 * consumes touches.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {
    //是否可以滑动
    private boolean scrollable = true;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollable() && super.onTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Takes effect with the next touch event; scrollable starts as true.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
