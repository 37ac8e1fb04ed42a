/*
 * Runs a list screen on a pull-to-refresh list. onCreate lays it out and picks the pull modes from
 * two overridable switches, and the widget's pull callbacks become page bookkeeping that a
 * subclass can read when it sends its request. A pull down resets to FIRST_PAGE and a pull up asks
 * for pageIndex. A successful reply moves pageIndex forward only during a load-more while hasMore
 * is true, so a subclass sets hasMore before that reply reaches this class's onRequestSucceeded.
 * Every reply, failed or not, closes the pull after 200 ms and clears both loading flags, and an
 * optional cache key stores and shows the time of the last successful load.
 */
package com.brabevel.doctor.ui.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyListView;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyTransitionEffect;
import com.brabevel.doctor.ui.widget.listview.PullLabelLayout;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;

public class BasePullToListViewActivity extends ExtendBaseActivity implements View.OnClickListener, PullToRefreshBase.PullEventListener, PullToRefreshBase.RefreshListener {

    private static final String TAG2 = "BasePullToListViewActivity";

    /** 下拉刷新View */
    protected PullToRefreshListView pullToRefreshListView;

    /**
     * 记录加载更多、刷新操作的状态
     */
    protected boolean isLoadingMore, isRefreshing;

    /**
     * Ten rows per page, kept as text; subclasses may change pageSize.
     */
    private static final String DEFAULT_PAGE_SIZE = "10";

    /** 数据对应页码 */
    protected static final int FIRST_PAGE = 1;
    /**
     * Starts one past FIRST_PAGE, the same value onRefreshStart sets, so the first pull up
     * requests page 2.
     */
    private int pageIndex = 2;// 下一页页码
    /** 是否还有更多数据 */
    protected boolean hasMore = true;

    /**
     * Holds the page of the request now being made: FIRST_PAGE after a pull down, pageIndex after
     * a pull up.
     */
    protected int currentPage = FIRST_PAGE;
    protected String pageSize = DEFAULT_PAGE_SIZE;

    protected int getContentLayoutId() {
        return R.layout.gz_base_pull_to_list;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a PullToRefreshListView with the id gz_pull_to_listview whose inner
        // list is a JazzyListView, because both are cast here.
        setContentView(getContentLayoutId());
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.gz_pull_to_listview);

        // Modes are set from the subclass switches before any listener is attached; with the
        // default false answers, pulling is disabled.
        initRefreshMode();

        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);

        pullToRefreshListView.setShowViewWhileRefreshing(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        pullToRefreshListView.setOnScrollListener(new ListScrollListener());
        pullToRefreshListView.setOnTouchListener(new TouchListener());
        pullToRefreshListView.setDisableScrollingWhileRefreshing(false);

        Resources resources = getResources();
        resources.getString(R.string.gz_xlistview_footer_hint_ready);
        String refreshingLabel = resources.getString(R.string.gz_xlistview_header_hint_loading);

        // The proxy taken with (false, true) gets the pull-up labels, while onRefreshStart uses
        // (true, false) for the pull-down time label.
        PullLabelLayout headerLayoutLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
       
        headerLayoutLabels.setPullLabel("上拉加载更多");
        headerLayoutLabels.setReleaseLabel("松开加载");
        headerLayoutLabels.setRefreshingLabel(refreshingLabel);

        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);

        ((JazzyListView) getListView()).setTransitionEffect(new JazzyTransitionEffect());
    }

    /** The list screens call initViews themselves once the list exists, after this onCreate. */
    @Override
    protected boolean initViewsOnCreate() {
        return false;
    }

    protected ListView getListView() {
        return pullToRefreshListView.getRefreshableView();
    }

    /**
     * 是否允许下拉刷新
     */
    protected boolean isPullDownEnabled() {
        // Pull-down and pull-up are both off by default; a subclass overrides either switch to
        // turn it on.
        return false;
    }

    /**
     * 是否允许上拉加载更多
     */
    protected boolean isPullFromEndEnabled() {
        return false;
    }

    protected final boolean isPullEnabled() {
        // isPullDownEnabled is the pull-down switch.
        return isPullDownEnabled() || isPullFromEndEnabled();
    }

    protected void updateRefreshMode() {
        // Applies both switches' current answers, so a subclass whose switches depend on loaded
        // data calls this again once they change.
        setRefreshMode(isPullDownEnabled(), isPullFromEndEnabled());
    }

    private void setRefreshMode(boolean shouldRefreshToTop, boolean shouldRefreshToMore) {
        // Both on gives BOTH, only pull-up gives PULL_FROM_END, only pull-down gives
        // PULL_FROM_START, and neither gives DISABLED.
        if (shouldRefreshToTop && shouldRefreshToMore) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (shouldRefreshToMore) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (shouldRefreshToTop) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 根据配置设置刷新模式
     */
    private void initRefreshMode() {
        // When neither switch is on, this sets the same DISABLED mode updateRefreshMode would
        // pick.
        if (isPullEnabled()) {
            updateRefreshMode();
        } else {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Returning true consumes the touch, as View.OnTouchListener defines, so the list would not
     * get it; the default lets it through.
     */
    public boolean onListTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 列表滚动状态变化回调
     * 
     * @param view
     * @param scrollState
     */
    public void onListScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 列表滚动回调
     * 
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public class ListScrollListener implements AbsListView.OnScrollListener {
        /**
         * Remembers the last state so the keyboard is hidden only on entering a drag, such as IDLE
         * to TOUCH_SCROLL, and not again on TOUCH_SCROLL to FLING.
         */
        private int lastScrollState = SCROLL_STATE_IDLE;

        protected ListScrollListener() {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 开始拖动时收起软键盘
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL && this.lastScrollState != SCROLL_STATE_TOUCH_SCROLL) {
                View v = view.getRootView().findFocus();
                if (v != null) {
                    AppUtil.hideKeyboard(v.getContext(), v.getWindowToken());
                }
            }
            this.lastScrollState = scrollState;
            // The subclass hook runs after the keyboard check on every state change.
            onListScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onListTouch(v, event);
        }

    }

    protected void onRefreshStart() {
        // A pull down starts over: the request uses page 1, and the following load-more will ask
        // for page 2.
        pageIndex = FIRST_PAGE + 1;
        currentPage = FIRST_PAGE;
        isRefreshing = true;

        String cacheKey = getListViewCacheKey();
        if (!TextUtils.isEmpty(cacheKey)) { // 能获取数据key的话, 显示刷新时间label
            // Shows the time saved under the same key by the last successful reply.
            String lastRefreshTime = "最近更新：" + PreferenceUtils.getFreshTime(this, cacheKey);
            // 设置下拉刷新Layout 更新label
            pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastRefreshTime);
        }

    }

    protected void onLoadMoreStart() {
        // pageIndex is not advanced here; it only moves in onRequestSucceeded, during a load-more
        // while hasMore is true.
        currentPage = pageIndex;
        isLoadingMore = true;
    }

    /**
     * 延时完成刷新
     */
    protected void completeRefreshDelayed() {
        // Ends the pull animation after 800 ms without clearing isLoadingMore or isRefreshing,
        // unlike onLoadDelayedComplete.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 800);
    }

    protected void onLoadDelayedComplete() {
        pullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both flags are cleared only here, 200 ms after the reply, so onRequestSucceeded
                // still sees isLoadingMore for the reply being handled.
                isLoadingMore = isRefreshing = false;
                pullToRefreshListView.onRefreshComplete();
            }
        }, 200);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        // 加载更多且还有数据时，页码加一
        if (isLoadingMore && hasMore) {
            // Example: with pageIndex 2, a pull up sends page 2 and its success makes pageIndex 3;
            // if the subclass set hasMore to false first, pageIndex stays 2. A failed load-more
            // never reaches this, so the same page is asked for again.
            pageIndex++;
        }
        onLoadDelayedComplete();
        // 刷新后刷新时间更新
        String cacheKey = getListViewCacheKey();
        if (!TextUtils.isEmpty(cacheKey)) { // 能获取数据key的话, 记录刷新时间
            // Stored under the key with "_ListView" appended, the same key onRefreshStart reads.
            PreferenceUtils.putFreshTime(this, cacheKey, AppUtil.getCurrentTime());
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // Closes the pull for failures too, without touching pageIndex.
        super.onRequestError(msg, url);
        onLoadDelayedComplete();
    }

    /** An answer of the older list screens' requests ends the pull like the other requests' answers. */
    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        onRequestSucceeded(result, url);
    }

    @Override
    protected void readError(String result, String url) {
        // A failed older-style request also closes the pull and leaves the paging alone.
        super.readError(result, url);
        onLoadDelayedComplete();
    }

    /**
     * 设置服务器返回的结果中有没有更多数据
     * 
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 获取缓存key，子类覆盖此方法，返回null则不记录刷新时间
     * 
     * @return
     */
    protected String getCacheKey() {
        return null;
    }

    private String getListViewCacheKey() {
        String cacheKey = getCacheKey();
        // A null or empty subclass key turns off both the refresh-time label and its storage;
        // "orders" becomes "orders_ListView".
        return TextUtils.isEmpty(cacheKey) ? null : cacheKey + "_ListView";
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
        // No pull state is acted on here; subclasses override this to react to pull-up states.
        if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
            switch (state) {
            default:
                break;
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Called by the widget on a pull down; the subclass request that follows reads
        // currentPage.
        onRefreshStart();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Called by the widget on a pull up, before the subclass sends its request for
        // currentPage.
        onLoadMoreStart();
    }

    @Override
    public void onClick(View v) {
    }
}
