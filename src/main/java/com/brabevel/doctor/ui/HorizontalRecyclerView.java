/*
 * Lets a horizontally scrolling list sit inside a vertically scrolling container by deciding, for
 * each gesture, whether the grandparent view may take over the touches.
 */
package com.brabevel.doctor.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView( android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The grandparent, not the direct parent, is the view whose interception is controlled.
        // Without one, touches pass through unchanged.
        if (getParent() != null && getParent().getParent() != null) {
            ViewParent parent = getParent().getParent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float deltaX = Math.abs(moveX - downX);
                    float deltaY = Math.abs(moveY - downY);
                    // The list keeps the gesture while horizontal travel from the down point
                    // exceeds vertical travel. Example: a move of 30 px right and 10 px down stays
                    // with the list.
                    if (deltaX > deltaY) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
