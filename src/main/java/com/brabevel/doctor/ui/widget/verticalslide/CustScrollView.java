/*
 * A ScrollView that must be a direct child of a DragLayout. It reports a scroll threshold to that
 * parent's listener and gives vertical drags to the parent once its content is at the bottom. On a
 * down event, dispatchTouchEvent records the position and whether the bottom is reached. On each
 * move it hands off to the grandparent for horizontal swipes, to the parent for an upward pull at
 * the bottom, or else keeps the event. allowParentIntercept is reset on every down and latches the
 * hand-off for the rest of that gesture.
 */
package com.brabevel.doctor.ui.widget.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At a scroll of 250 px or more the listener gets 0, and below that it gets -1. It fires
        // on every scroll change, not only when crossing the threshold. The parent is cast to
        // DragLayout, so any other parent throws.
        if (getScrollY() >= 250) {
            if (((DragLayout) getParent()).statusListener != null)
                ((DragLayout) getParent()).statusListener.onDragStateChanged(0);
        } else {
            if (((DragLayout) getParent()).statusListener != null)
                ((DragLayout) getParent()).statusListener.onDragStateChanged(-1);
        }
    }

    /** 是否移到了底部 */
    boolean atBottom = true;
    /** 按下时的Y坐标 */
    float downRawY = 0;
    /** 按下时的X坐标 */
    float downRawX = 0;
    float downX;
    float downY;
    /** 控制父布局是否拦截事件 */
    boolean allowParentIntercept = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawY = ev.getRawY();
            downRawX = ev.getRawX();
            downX = ev.getX();
            downY = ev.getY();
            allowParentIntercept = true;
            // The bottom test allows 2 px of slack. For example, scrollY 800 plus height 1000
            // against a range of 1802 gives 1800 >= 1800, so it counts as bottom.
            atBottom = (getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2) ? true : false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // On a horizontal move the grandparent may intercept, and the update at the end of the
            // method is skipped.
            if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) { // 左右划
                getParent().getParent().requestDisallowInterceptTouchEvent(false); // 把事件交给外层父布局
                return super.dispatchTouchEvent(ev);
            } else if (!allowParentIntercept) { // ScrollView没必要滚动时将事件交给父布局
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if (atBottom && (downRawY - ev.getRawY() > 2)) { // 到底部了向下划动
                allowParentIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Down events and unhandled moves land here. While allowParentIntercept is true, the
        // parent is told not to intercept.
        getParent().requestDisallowInterceptTouchEvent(allowParentIntercept);
        return super.dispatchTouchEvent(ev);
    }
}
