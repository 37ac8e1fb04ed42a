/*
 * Keeps an enclosing view group from taking over this pager's swipes. Once a parent is registered
 * through setNestedpParent, each touch dispatch, intercept check and touch handling first asks
 * that parent not to intercept, then falls through to the normal pager behaviour.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MallViewPager extends ViewPager {

    private ViewGroup nestedParent;

    public MallViewPager(Context context) {
        super(context);
    }

    public MallViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup parent) {
        nestedParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs on every event, not just the first, because a view group clears the disallow
        // flag when a new gesture starts. With no parent set, the pager behaves like a plain
        // ViewPager.
        if (null != nestedParent) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != nestedParent) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != nestedParent) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
