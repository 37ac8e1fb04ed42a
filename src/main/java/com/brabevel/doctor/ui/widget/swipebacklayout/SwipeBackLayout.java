/*
 * Wraps the window content in a drag surface driven by ViewDragHelper. Touches reach the helper
 * through the intercept and touch handlers, and the inner DragCallback decides which view may
 * move, how far, and where it settles. attachToActivity must run before any drag, because it sets
 * the content view the callback captures and the activity it finishes. Listeners hear edge
 * touches, each drag-state change with the current fraction dragged, and one threshold crossing
 * per gesture.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it away from the left edge: dragged past a
 * third of the width and let go, it slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Told when the edge is touched, as the drag moves and when it passes the finishing point. */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /**
     * Fraction of the width past which a release with no speed counts as a swipe to finish. On a
     * 1080-pixel width, 0.3 is 324 pixels.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private float scrollPercent;
    /**
     * Limits onScrollOverThreshold to one call per gesture; it is reset whenever the edge is
     * touched again.
     */
    private boolean overThresholdTold;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge are tracked.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the window content. It is moved into this layout, and
        // this layout takes its place in the decor.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out to the right and then finishes the activity. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        // Sliding to x = width drives onViewPositionChanged to a fraction of 1, which finishes the
        // activity. invalidate starts the frame loop in computeScroll.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper starts a drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle started by a release or by scrollToFinishActivity, until
        // the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view is captured, and only when this pointer went down on the left
            // edge, so drags starting elsewhere go to the children.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            overThresholdTold = false;
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(edgeFlags);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and one width to the right: it cannot be
            // dragged left, and it cannot go past the width.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Fraction of the width moved: left 540 on a 1080 width gives 0.5.
            scrollPercent = Math.abs((float) left / (contentView.getWidth()));
            if (scrollPercent >= SCROLL_THRESHOLD && !overThresholdTold) {
                overThresholdTold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // At a full width the content is off screen, so the activity finishes with its own
            // exit animation switched off.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling slides the content out. A release with no speed slides out only
            // past the threshold: 0.5 goes out, 0.2 returns to 0. A leftward fling always returns
            // to 0.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
