// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by Maven Central): wraps one
// scrolling child. Pulling down while the child is at its top (by more than the touch slop) and letting go starts a
// refresh; pulling up while it is at its bottom starts a load-more when enabled. The header and bottom views are told
// of the pull and of the end; their views are made but not drawn over the content.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private IHeaderView headerView;
    private IBottomView bottomView;
    private float maxHeadHeight = 120;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter refreshListener;
    private final int touchSlop;
    private float downY;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerView.getView();
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomView.getView();
    }

    /**
     * The value is used as pixels here and compared straight with the finger's travel in
     * onTouchEvent; the library takes it in dp and converts it.
     */
    public void setMaxHeadHeight(float maxHeadHeight) {
        this.maxHeadHeight = maxHeadHeight;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(() -> headerView.reset());
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            return (dy > touchSlop && !canChildScroll(-1)) || (dy < -touchSlop && enableLoadmore && !canChildScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the header or bottom view hears of the pull here; the content itself does not
            // move, unlike the library, which shifts it by the pulled height.
            float fraction = Math.min(Math.abs(dy), maxHeadHeight) / maxHeadHeight;
            if (dy > 0 && headerView != null && !refreshing) {
                headerView.onPullingDown(fraction, maxHeadHeight, Math.min(dy, maxHeadHeight));
            } else if (dy < 0 && bottomView != null && !loadingMore) {
                bottomView.onPullingUp(fraction, maxHeadHeight, Math.min(-dy, maxHeadHeight));
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dy > touchSlop && !refreshing) {
                startRefresh();
            } else if (dy < -touchSlop && enableLoadmore && !loadingMore) {
                startLoadMore();
            }
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, maxHeadHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        if (bottomView != null) {
            bottomView.startAnim(maxHeadHeight, maxHeadHeight);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    private boolean canChildScroll(int direction) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(direction);
    }
}
