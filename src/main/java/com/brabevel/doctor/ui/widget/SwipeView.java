/*
 * Lays out a row's content at full width with a second child just past its right edge, and reveals
 * that child by scrolling the row horizontally. onInterceptTouchEvent and onTouchEvent decide when
 * a horizontal drag starts, and startDrag marks the row Swiping. Moves follow the finger within 0
 * to the second child's width, and a release animates to open or closed. swipeStatus goes Close,
 * Swiping, then Open or back to Close, and each step is reported to the listener under several
 * names.
 */
package com.brabevel.doctor.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to show the button behind it. Its first child is the row's content,
 * taking the whole width; its second child (the delete button) lies to the right of it and comes
 * into sight as the row is swiped. The listener hears when the row starts moving, opens, closes
 * and is released.
 */
public class SwipeView extends ViewGroup {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    /** Told of a row's swipes; each screen takes the calls it needs. */
    public interface SwipeListener {
        default void onSwipeStart(SwipeView view) {
        }

        /** The row left its closed place: it is now one of the rows that may be open. */
        default void onSwipeAdd(SwipeView view) {
        }

        default void onSwiping(SwipeView view) {
        }

        default void onSwipeProgress(SwipeView view) {
        }

        default void onSwipeRelease(SwipeView view) {
        }

        default void onSwipeEnd(SwipeView view) {
        }

        default void onSwipeOpen(SwipeView view) {
        }

        default void onOpen(SwipeView view) {
        }

        /** The row closed again. */
        default void onSwipeRemove(SwipeView view) {
        }

        default void onClose(SwipeView view) {
        }
    }

    /**
     * Length of the open or close animation that follows a release.
     */
    private static final int ANIMATION_DURATION_MS = 200;

    private final int touchSlop;
    private SwipeStatus swipeStatus = SwipeStatus.Close;
    private SwipeListener listener;
    /**
     * downX and downY anchor the slop test of a gesture; lastX is the previous move's x, used for
     * the per-move scroll step.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * The running open or close animation, kept so that a new one or close() can cancel it first.
     */
    private ValueAnimator animator;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusChangeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public SwipeStatus getSwipeStatus() {
        return swipeStatus;
    }

    /** How far the row slides: the width of the button behind it. */
    private int getMenuWidth() {
        // With no second child the width is 0, so the row cannot slide.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public void close() {
        // Stops any running animation so it cannot scroll the row again after this jump.
        if (animator != null) {
            animator.cancel();
        }
        // Swiping counts as open here, so a row that was only dragged also reports onSwipeRemove
        // and onClose.
        boolean wasOpen = swipeStatus != SwipeStatus.Close;
        // Closes at once, without animation.
        scrollTo(0, 0);
        swipeStatus = SwipeStatus.Close;
        if (wasOpen && listener != null) {
            listener.onSwipeRemove(this);
            listener.onClose(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            // The content gets exactly the row's width, and its measured height becomes the row's
            // height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu takes its natural width and exactly the content's height, so it spans the
            // full row.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu is placed from width to width plus its own width, outside the visible area
            // until the row scrolls left.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag starts only when horizontal travel passes the touch slop and exceeds
                // vertical travel. With a slop of 16, dx 30 and dy 10 start a drag, while dx 30
                // and dy 40 leave the gesture to the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    startDrag(event.getX());
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children, so the content's own tap
        // is cancelled once a drag starts.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                // Claims the gesture when no child took the down event, so the following moves
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only the slop is checked, not the vertical travel.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event.getX());
                }
                if (dragging) {
                    // The row scrolls opposite to the finger: moving left by 20 px raises scrollX
                    // by 20. The clamp keeps it between closed (0) and fully open (the menu width,
                    // e.g. 120).
                    int scroll = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(scroll, getMenuWidth())), 0);
                    lastX = event.getX();
                    if (listener != null) {
                        listener.onSwiping(this);
                        listener.onSwipeProgress(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag ends in an animation; a plain tap leaves the row where it is. With a
                // menu width of 120, a release at 70 opens to 120 and a release at 50 falls back
                // to 0.
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onSwipeRelease(this);
                        listener.onSwipeEnd(this);
                    }
                    // Past half of the button it opens, else it falls back closed.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        // Keeps the parent from intercepting, and so from scrolling vertically, for the rest of
        // this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onSwipeStart(this);
            // onSwipeAdd fires only when the row leaves the closed state; dragging an open row
            // again gives only onSwipeStart.
            if (swipeStatus == SwipeStatus.Close) {
                listener.onSwipeAdd(this);
            }
        }
        swipeStatus = SwipeStatus.Swiping;
    }

    private void smoothScrollTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so an interrupted animation continues from where the row
        // is.
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
                // The last update has fraction 1, so onSettled runs once when the animation ends;
                // a cancelled animation never reaches it.
                if (animation.getAnimatedFraction() >= 1f) {
                    onSettled(target);
                }
            }
        });
        animator.start();
    }

    private void onSettled(int target) {
        if (target > 0) {
            // The status becomes Open only here, after the animation, never during the drag.
            swipeStatus = SwipeStatus.Open;
            if (listener != null) {
                listener.onSwipeOpen(this);
                listener.onOpen(this);
            }
        } else {
            // close() handles the closed case and reports onSwipeRemove and onClose, because the
            // status is still Swiping.
            close();
        }
    }
}
