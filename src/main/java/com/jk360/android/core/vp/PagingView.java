/*
 * The view is its own header and footer pull listener. The two complete methods end each pull, and
 * footRefreshEnable switches the footer pull.
 */
package com.jk360.android.core.vp;

import com.jk360.android.core.view.pullrefresh.PullToRefreshView;

/**
 * A view that loads its list page by page: pulling down reloads the first page, pulling up loads
 * the next one. The presenter tells it when each pull is done.
 */
public interface PagingView<P> extends IView<P>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    void onHeaderRefreshComplete();

    void onFooterRefreshComplete();

    /**
     * Turns loading more by pulling up on or off.
     */
    void footRefreshEnable(boolean enable);
}
