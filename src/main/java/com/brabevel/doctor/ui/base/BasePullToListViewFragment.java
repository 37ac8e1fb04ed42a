/*
 * Hosts a pull-to-refresh list in a fragment and keeps the paging state for subclasses that load
 * data page by page. onViewCreated finds the list in the layout and sets its pull mode from
 * canPullFromStart and canPullFromEnd. It also routes scroll and touch events to overridable
 * hooks. A pull from the start resets currentPage to 1, and a pull from the end moves currentPage
 * to nextPage. The inherited request callbacks advance nextPage after a successful load-more and
 * clear the loading flags after a short delay. When getCacheKey returns a key, the time of each
 * successful load is saved in preferences and shown in the header on the next pull down.
 */
package com.brabevel.doctor.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyListView;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyTransitionEffect;
import com.brabevel.doctor.ui.widget.listview.PullLabelLayout;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase.Mode;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshListView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.util.MiscUtil;

/**
 * 
 * 描述：下拉刷新列表Fragment
 */
public class BasePullToListViewFragment extends BaseFragment implements
        OnClickListener, PullToRefreshBase.OnRefreshListener2, PullToRefreshBase.OnPullEventListener {
    private static final String TAG = "BasePullToListViewFragment";

    /** 加载数据的默认起始页码 */
    protected static final int START_PAGE = 1;
    /**
     * Kept as a string; getRequestOffset parses it to an int when it computes the offset.
     */
    private static final String DEFAULT_PAGE_SIZE = "10";

    /** 当前正在请求是否是加载更多的动作 */
    protected boolean isLoadingMore;
    /** 是否是刷新动作 */
    protected boolean isRefreshing;

    /**
     * Page the current request is for; in this class only the two pull handlers change it, never
     * the request callbacks.
     */
    protected int currentPage = START_PAGE;
    protected String pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Page that a load-more will ask for. It starts one ahead of currentPage and grows by one
     * after each successful load-more while loadMoreEnabled is true. Example: the first pull up
     * requests page 2, its success makes nextPage 3, so the next pull up asks for page 3.
     */
    protected int nextPage = START_PAGE + 1;
    /**
     * When false, a successful load-more does not advance nextPage, so a later pull up asks for
     * the same page again.
     */
    protected boolean loadMoreEnabled = true;

    protected PullToRefreshListView pullToRefreshListView;

    private Context appContext;

    /**
     * 列表滚动监听
     * 
     * @param view
     * @param scrollState
     */
    public void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 列表滚动监听
     * 
     * @param view
     * @param firstVisibleItem
     *            第一个可见元素在数据集合中的位置
     * @param visibleItemCount
     *            可见元素的数量
     * @param totalItemCount
     *            数据集合中的元素总数
     */
    public void onListScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * 列表Touch监听
     * 
     * @param view
     * @param event
     * @return 是否拦截事件
     */
    public boolean onListTouch(View view, MotionEvent event) {
        return false;
    }

    protected int getLayoutResId() {
        return R.layout.gz_base_pull_to_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // 初始化列表
        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.gz_pull_to_listview);

        // Both hooks return false by default, so a subclass that overrides neither gets a list
        // with pulling disabled.
        initPullMode();
        // 指示器设置为不可见状态
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshListView.setShowViewWhileRefreshing(true);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        // 设置滚动监听
        pullToRefreshListView.setOnScrollListener(new ScrollListener());
        pullToRefreshListView.setOnTouchListener(new TouchListener());

        Resources resources = getResources();
        // 刷新提示
        resources.getString(R.string.gz_xlistview_footer_hint_ready);
        String loadingStr = resources
                .getString(R.string.gz_xlistview_header_hint_loading);
        // The arguments (false, true) select the end-side loading layout, which is why these
        // labels speak of loading more; onPullDownToRefresh asks for the start side with (true,
        // false).
        PullLabelLayout pullLayout = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        pullLayout.setPullLabel("上拉加载更多");
        pullLayout.setReleaseLabel("松开加载");
        pullLayout.setRefreshingLabel(loadingStr);

        // Divider settings go on the inner ListView from getRefreshableView, not on the pull
        // wrapper.
        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);
        // The application context is kept for the preference reads and writes in
        // onPullDownToRefresh and onRequestSucceeded.
        appContext = getActivity().getApplicationContext();

        // The cast requires the layout to use a JazzyListView as the refreshable view; any other
        // ListView throws ClassCastException here.
        JazzyListView list = (JazzyListView) getListView();
        list.setTransitionEffect(new JazzyTransitionEffect());

    }

    /**
     * Valid only after onViewCreated has assigned pullToRefreshListView; before that this throws
     * NullPointerException.
     */
    protected ListView getListView() {
        return pullToRefreshListView.getRefreshableView();
    }

    protected PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    /**
     * 是否可以下拉刷新
     * 
     * @return
     */
    protected boolean canPullFromStart() {
        return false;
    }

    /**
     * 是否可以加载更多
     * 
     * @return
     */
    protected boolean canPullFromEnd() {
        return false;
    }

    /**
     * Final, so subclasses control pulling only through the two hooks above.
     */
    protected final boolean canPull() {
        return canPullFromStart() || canPullFromEnd();
    }

    /**
     * 下拉刷新完成
     */
    protected void refreshComplete() {
        // Besides ending the refresh animation, this forces the mode to start-only and drops any
        // end pull set by updatePullMode or enableBothPull; callers that still want load-more must
        // set the mode again.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setMode(Mode.PULL_FROM_START);
    }

    /**
     * 设置为上下拉刷新
     */
    protected void enableBothPull() {
        pullToRefreshListView.setMode(Mode.BOTH);
    }

    /**
     * 设置刷新状态
     */
    protected void updatePullMode() {
        // The list does not re-read the two hooks on its own, so subclasses call this whenever the
        // answers of canPullFromStart or canPullFromEnd change.
        setPullMode(canPullFromStart(), canPullFromEnd());
    }

    /**
     * 设置刷新状态
     * 
     * @param startEnabled
     * @param endEnabled
     */
    private void setPullMode(boolean startEnabled, boolean endEnabled) {
        // Maps the two flags to one of four modes: both true gives BOTH, end only gives
        // PULL_FROM_END, start only gives PULL_FROM_START, and neither gives DISABLED.
        if (startEnabled && endEnabled) {
            pullToRefreshListView.setMode(Mode.BOTH);
        } else if (endEnabled) {
            pullToRefreshListView.setMode(Mode.PULL_FROM_END);
        } else if (startEnabled) {
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        } else {
            pullToRefreshListView.setMode(Mode.DISABLED);
        }
    }

    private void initPullMode() {
        // Same outcome as calling updatePullMode directly: when canPull is false both hooks are
        // false, and setPullMode would also choose DISABLED.
        if (canPull()) {
            updatePullMode();
        } else {
            pullToRefreshListView.setMode(Mode.DISABLED);
        }
    }

    /**
     * 下拉刷新
     */
    protected synchronized void onPullDownToRefresh() {
        // Paging restarts at page 1 with nextPage 2. The last-update label only shows when
        // getCacheKey returns a non-empty key, and it reads the time that onRequestSucceeded stored under
        // that key.
        currentPage = START_PAGE;
        nextPage = START_PAGE + 1;
        // isRefreshing stays true until resetLoadingFlagsDelayed runs after the request's success
        // or error callback.
        isRefreshing = true;
        String timeKey = getCacheTimeKey();
        if (!TextUtils.isEmpty(timeKey)) {
            String time = PreferenceUtils.getFreshTime(
                    appContext, timeKey);
            String lastUpdate = "最近更新：" + time;
            PullLabelLayout header = pullToRefreshListView.getLoadingLayoutProxy(true, false);
            header.setLastUpdatedLabel(lastUpdate);
        }
    }

    /**
     * 上拉加载更多
     */
    protected synchronized void onPullUpToRefresh() {
        // If this request fails, nextPage is not advanced, so the next pull up sets currentPage to
        // the same page and retries it.
        currentPage = nextPage;
        isLoadingMore = true;
    }

    protected void completeRefreshDelayed() {
        // Ends the refresh animation after 800 ms but leaves isLoadingMore and isRefreshing set,
        // unlike resetLoadingFlagsDelayed.
        pullToRefreshListView.postDelayed(new Runnable() {
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 800);
    }

    protected void resetLoadingFlagsDelayed() {
        // Posted to the list's view, so the flags clear and the refresh indicator stops 200 ms
        // after the callback, on the UI thread.
        pullToRefreshListView.postDelayed(new Runnable() {
            public void run() {
                isLoadingMore = false;
                isRefreshing = false;
                pullToRefreshListView.onRefreshComplete();
            }
        }, 200);
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        // isLoadingMore is read before the reset is scheduled, and the reset is delayed anyway, so
        // it still reflects the pull that started this request. A pull down leaves nextPage at 2.
        if (isLoadingMore && loadMoreEnabled) {
            nextPage++;
        }
        resetLoadingFlagsDelayed();
        // The time saved here becomes the last-updated label on the next pull down; with no cache
        // key, nothing is stored.
        String timeKey = getCacheTimeKey();
        if (!TextUtils.isEmpty(timeKey)) {
            PreferenceUtils.putFreshTime(appContext,
                    timeKey, AppUtil.getCurrentTime());
        }
    }

    /** An answer of the older list screens' requests ends the pull like the other requests' answers. */
    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        onRequestSucceeded(result, url);
    }

    /** A failed request of the older list screens reaches readError(String, String) with an empty result. */
    @Override
    protected void readError(HttpException exception, String url) {
        super.readError(exception, url);
        readError("", url);
    }

    /**
     * Subclasses that override this must call super; otherwise the loading flags stay set and the
     * refresh indicator is never completed.
     */
    protected void readError(String result, String url) {
        resetLoadingFlagsDelayed();
    }

    protected void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        resetLoadingFlagsDelayed();
    }

    /**
     * 获取上次刷新时间缓存的key
     * 
     * @return
     */
    protected String getCacheKey() {
        return null;
    }

    private String getCacheTimeKey() {
        String cacheKey = getCacheKey();
        // The preference key is the subclass key plus the suffix _ListView; a null or empty key
        // gives null, which turns off saving and showing the time.
        return TextUtils.isEmpty(cacheKey) ? null : cacheKey + "_ListView";
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView,
            PullToRefreshBase.State state, Mode direction) {
        if (direction == Mode.PULL_FROM_END) {
            switch (state) {
            default:
                break;
            }
        }
    }

    /**
     * Subclasses that override onPullDownToRefresh or onPullUpToRefresh must call super first, so the page counters and flags are
     * updated before their own request.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        onPullDownToRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        onPullUpToRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 
     * 描述：获取请求数据的偏移量
     * 
     * @return int
     */
    protected int getRequestOffset() {
        // Zero-based offset of the first row of currentPage. With pageSize "10", page 1 gives 0
        // and page 3 gives 20.
        return (currentPage - 1) * MiscUtil.parseIntSafe(pageSize);
    }

    /**
     * 
     * 描述：List滚动监听
     * 
     */
    private class ScrollListener implements OnScrollListener {
        /**
         * Remembers the previous state, so the keyboard is hidden once when a touch scroll begins
         * and not on every later callback of the same scroll.
         */
        private int lastScrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 在手指滑动的时候隐藏键盘
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    && lastScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // The search starts from the root view because the focused view may lie outside
                // the list.
                View focusView = view.getRootView().findFocus();
                if (focusView != null) {
                    AppUtil.hideKeyboard(
                            focusView.getContext(), focusView.getWindowToken());
                }
            }

            lastScrollState = scrollState;

            BasePullToListViewFragment.this.onListScrollStateChanged(view,
                    scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            BasePullToListViewFragment.this.onListScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    /**
     * 
     * 描述：List TouchListener
     * 
     */
    private class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consume = BasePullToListViewFragment.this.onListTouch(v,
                    event);
            // Whatever onListTouch returns is handed straight back; the default false leaves the
            // event to the list.
            return consume;
        }
    }
}
