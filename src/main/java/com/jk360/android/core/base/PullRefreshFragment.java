/*
 * Adds pull-to-refresh to the recycler fragment. After the base initViews creates the adapter
 * binder, it finds a PullToRefreshView and registers the fragment as both header and footer
 * refresh listener. The paging-view callbacks end the refresh animations and switch load-more on
 * or off. resetLoad also sends the presenter back to page 0.
 */
package com.jk360.android.core.base;

import android.support.annotation.IdRes;

import com.jk360.android.core.R;
import com.jk360.android.core.view.pullrefresh.PullToRefreshView;
import com.jk360.android.core.vp.PagingPresenter;
import com.jk360.android.core.vp.PagingView;

public abstract class PullRefreshFragment<P extends PagingPresenter, E> extends RecyclerViewFragment<P, E> implements PagingView<P> {
    protected PullToRefreshView mPullToRefreshView;

    @Override
    protected void initViews() {
        super.initViews();
        if (usePullDownRefresh()) {
            // If the layout has no view with this id, the lookup gives null and all listener setup
            // is skipped, so both completion callbacks do nothing.
            this.mPullToRefreshView = (PullToRefreshView) findViewById(getPullToRefreshViewLayoutId());
            if (this.mPullToRefreshView != null) {
                this.mPullToRefreshView.setOnHeaderRefreshListener(this);
                this.mPullToRefreshView.setOnFooterRefreshListener(this);
                this.mPullToRefreshView.setRefreshEnable(true);
            }
        }
    }

    /**
     * Override to return false to leave the pull view unconnected.
     */
    protected boolean usePullDownRefresh() {
        return true;
    }

    @IdRes
    protected int getPullToRefreshViewLayoutId() {
        return R.id.pull_view;
    }

    /**
     * Loading again from the start (the next onceLoad) asks for the first page again.
     */
    @Override
    protected void resetLoad() {
        super.resetLoad();
        getP().reset(0);
    }

    @Override
    public void onFooterRefreshComplete() {
        // The null check keeps completion callbacks harmless when no pull view was found.
        if (this.mPullToRefreshView != null) {
            this.mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void footRefreshEnable(boolean enable) {
        this.mPullToRefreshView.setLoadMoreEnable(enable);
    }

    @Override
    public void onHeaderRefreshComplete() {
        if (this.mPullToRefreshView != null) {
            this.mPullToRefreshView.onHeaderRefreshComplete();
        }
    }
}
