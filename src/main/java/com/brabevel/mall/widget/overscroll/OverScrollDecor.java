/*
 * Installs itself as the touch listener of the wrapped view and turns drags the view can no longer
 * scroll into a translation along the chosen axis. onTouch tracks finger positions and hands each
 * move delta to onDrag. onDrag enters a drag state, moves the view by a third of the delta and
 * returns to idle when the offset crosses back through zero. On up or cancel, release animates the
 * translation back to zero over 200 ms. Every state change is reported to the optional listener.
 */
package com.brabevel.mall.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a scrolling view be pulled past its ends: while a drag goes on beyond the first or last
 * item the view follows the finger at a third of its pace; on release it springs back.
 * States: STATE_IDLE, STATE_DRAG_START_SIDE (pulled past the start), STATE_DRAG_END_SIDE (past the
 * end) and STATE_BOUNCE_BACK (released after a pull).
 */
public class OverScrollDecor implements View.OnTouchListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private static final float DRAG_RATIO = 3f;
    private static final int BOUNCE_BACK_MILLIS = 200;

    private final View view;
    private final boolean horizontal;
    private OverScrollStateListener stateListener;
    private int state = STATE_IDLE;
    private float lastPosition;
    /**
     * False until a down or first move sets lastPosition, so the first move after a missed down is
     * not turned into a jump.
     */
    private boolean tracking;

    OverScrollDecor(View view, boolean horizontal) {
        this.view = view;
        this.horizontal = horizontal;
        // Taking the touch listener replaces any listener the view already had.
        view.setOnTouchListener(this);
    }

    public OverScrollDecor setOverScrollStateListener(OverScrollStateListener listener) {
        this.stateListener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position;
                tracking = true;
                // A down is never consumed, so the view still scrolls normally unless a pull takes
                // over.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    lastPosition = position;
                    tracking = true;
                    return false;
                }
                float delta = position - lastPosition;
                lastPosition = position;
                // Returning true while pulling consumes the move, so the view's own scrolling does
                // not also run.
                return onDrag(delta);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Tracking stops on release; release returns true only when a pull was in
                // progress.
                return release();
            default:
                return false;
        }
    }

    private boolean onDrag(float delta) {
        float offset = getOffset();
        if (state == STATE_IDLE) {
            // Pulling towards the start while the view cannot scroll back, or towards the end
            // while it cannot scroll on.
            if (delta > 0 && !canScroll(-1)) {
                setState(STATE_DRAG_START_SIDE);
            } else if (delta < 0 && !canScroll(1)) {
                setState(STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        }
        // Example: a 30 px finger move shifts the view by 10 px.
        float newOffset = offset + delta / DRAG_RATIO;
        // Moving back past the rest position ends the pull: at offset 5 on the start side, a -30
        // px move gives 5 - 10 = -5, so the offset is set to 0, the state goes to idle and the
        // event goes back to the view.
        if ((state == STATE_DRAG_START_SIDE && newOffset <= 0) || (state == STATE_DRAG_END_SIDE && newOffset >= 0)) {
            setOffset(0);
            setState(STATE_IDLE);
            return false;
        }
        setOffset(newOffset);
        return true;
    }

    private boolean release() {
        if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
            return false;
        }
        setState(STATE_BOUNCE_BACK);
        // Both axes are animated to zero, since only one of them was ever changed.
        view.animate().translationX(0).translationY(0).setDuration(BOUNCE_BACK_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The state returns to idle only when the animation ends.
                        setState(STATE_IDLE);
                    }
                }).start();
        return true;
    }

    private boolean canScroll(int direction) {
        // Direction -1 asks whether the view can scroll back towards its start, and 1 whether it
        // can scroll on towards its end.
        return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }

    private float getOffset() {
        return horizontal ? view.getTranslationX() : view.getTranslationY();
    }

    private void setOffset(float offset) {
        if (horizontal) {
            view.setTranslationX(offset);
        } else {
            view.setTranslationY(offset);
        }
    }

    private void setState(int newState) {
        // Setting the same state again is not reported.
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onOverScrollStateChange(this, newState);
        }
    }
}
