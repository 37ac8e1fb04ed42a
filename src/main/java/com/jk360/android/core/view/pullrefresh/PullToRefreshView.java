/*
 * A vertical LinearLayout that watches drags over its first child. onInterceptTouchEvent records
 * where the touch went down. It takes over the gesture once the finger moves past the touch slop
 * while the child cannot scroll further that way. onTouchEvent then measures the drag on release:
 * 60 dp or more down starts a header refresh, 60 dp or more up starts a footer load. Each refresh
 * sets a busy flag that blocks repeats until the matching complete call clears it. Nothing is
 * moved or animated during the drag.
 */
package com.jk360.android.core.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a list: pulling down past the top asks the header listener to refresh, pulling up past
 * the bottom asks the footer listener to load more. Each stays busy until its complete call.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Release distance, in dp, that triggers a refresh; it is converted with the screen density
     * when the finger lifts.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Busy flags: set when a listener is called and cleared only by onHeaderRefreshComplete or
     * onFooterRefreshComplete.
     */
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    /**
     * Set in onInterceptTouchEvent on ACTION_DOWN and read by onTouchEvent on release, so the drag
     * distance is measured from there.
     */
    private float downY;
    private final int touchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.onFooterRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
    }

    /**
     * Starts a header refresh as a pull down would.
     */
    public void headerRefreshing() {
        // Does nothing when header refresh is off, already running or has no listener, so a second
        // call before onHeaderRefreshComplete is ignored.
        if (refreshEnable && !headerRefreshing && onHeaderRefreshListener != null) {
            headerRefreshing = true;
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Starts loading more as a pull up would.
     */
    public void footerRefreshing() {
        // Same guards as headerRefreshing, applied to loading more.
        if (loadMoreEnable && !footerRefreshing && onFooterRefreshListener != null) {
            footerRefreshing = true;
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            // A downward drag is taken over only when the first child is already at its top, or
            // there is no child. Before that, the child keeps scrolling.
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                return true;
            }
            // An upward drag is taken over only when the first child cannot scroll further down,
            // meaning its bottom is reached.
            if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the whole drag since ACTION_DOWN with 60 dp. At density 3 that is 180 px, so a
        // 200 px pull down refreshes the header and a 100 px pull does nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (dy >= distance) {
                headerRefreshing();
            } else if (dy <= -distance) {
                footerRefreshing();
            }
            // Consumes the release whether or not a refresh started.
            return true;
        }
        // MOVE events are consumed so the gesture keeps coming here until release; other events go
        // to LinearLayout.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
