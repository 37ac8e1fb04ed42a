/*
 * Provides a generic paged pull-to-refresh list: subclasses supply loadData, parseResponse, an
 * item layout and bindItem, and this class keeps the shared item list behind its inner adapter.
 * Every pull, retry or reset calls loadData, and the reply comes back through onRequestSucceeded.
 * That method clears items on page 1, appends the parsed rows, shows an empty or failure message
 * when page 1 yields nothing, and notifies the adapter. A session result of 422 or 423 instead
 * clears user info and redirects. Swipe rows are tracked so that opening one closes the others.
 */
package com.brabevel.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.DefaultResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BasePullToListViewWithProgressFragment implements
        AdapterView.OnItemClickListener, SwipeView.SwipeListener {
    /**
     * After setupList, this list is only cleared and refilled in place, because the adapter holds
     * the same instance and would otherwise show stale rows.
     */
    private List<T> items;
    private ItemAdapter adapter;
    private Context context2;
    /**
     * Index of the item most recently bound by the adapter's getView, not a selected or clicked
     * item.
     */
    public int position = 0;
    protected String emptyMessage;

    /**
     * Swipe rows that have been opened at least once; onOpen adds them and nothing removes them.
     */
    protected ArrayList<SwipeView> swipeViews = new ArrayList<SwipeView>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context2 = getContext();
        setupList();
    }

    /**
     * Runs from onViewCreated, so pullToRefreshListView and the context must already exist; each
     * call creates a fresh list and adapter, discarding earlier rows before loadData.
     */
    public void setupList() {

        items = new ArrayList<T>();
        adapter = new ItemAdapter(context2, items);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
        loadData();
    }


    public abstract List<T> parseResponse(String data);

    @Override
    protected void onRequestSucceeded(String data, String url) {
        super.onRequestSucceeded(data, url);

        // Empty data changes nothing here, so the list and progress view keep their current state.
        if (StringUtils.isEmpty(data)) {
            if (currentPage == 1) {

            }
        } else {
            String tag = getRedirectTag();
            // The session check needs a url; with a null url the data goes straight to
            // parseResponse.
            if (null != url) {
                DefaultResult defaultResult = ApiHelper.parseJson(data, DefaultResult.class);
                BaseData baseData = defaultResult == null ? null : defaultResult.getData();

                // 422 / 423: the user session is no longer valid
                if (null != baseData && (422 == baseData.getResult() || 423 == baseData
                        .getResult())) {

                    JKApplication app = JKApplication.getInstance();
                    app.clearUserInfo();
                    // Opens the tag from getRedirectTag, which is null unless overridden, then
                    // finishes the activity and returns so the list is left untouched.
                    ActivityRouter.openUrl(getActivity(), tag);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
            }
            List<T> listTmp = parseResponse(data);
            boolean scroll = false;
            // Page 1 replaces the content and later pages append: page 2 with 10 new rows on 20
            // existing gives 30 rows and sets scroll.
            if (currentPage == 1) {
                items.clear();
            }
            if (listTmp != null && listTmp.size() > 0) {
                progressView.setVisibility(View.GONE);
                items.addAll(listTmp);
                if (currentPage == 1) {
                    onFirstPageLoaded();
                } else {
                    scroll = true;
                }
            } else {
                // An empty later page keeps the existing rows and shows nothing; only page 1 shows
                // the empty state, using emptyMessage when set and getEmptyMessage2 otherwise.
                if (currentPage == 1) {
                    if (shouldShowEmptyView()) {
                        progressView.showMessage(StringUtils.isEmpty(emptyMessage) ? getEmptyMessage2() : emptyMessage,
                                getEmptyIconRes());
                        onEmptyViewShown();
                    } else {
                        onEmptyWithoutView();
                    }
                }
            }
            notifyDataChanged();
            if (scroll) {
                nudgeScroll();
            }
        }
    }

    protected void onEmptyViewShown() {

    }

    /**
     * After a later page is appended, waits 400 ms and then scrolls the list 80 pixels past its
     * scrollY over 100 ms so the new rows come into view; skipped while isLoadingMore is set.
     */
    private void nudgeScroll() {
        if (!isLoadingMore) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.getRefreshableView().smoothScrollBy
                            (pullToRefreshListView.getRefreshableView().getScrollY()
                                    + 80, 100);
                }
            }, 400);
        }
    }

    public String getEmptyMessage2() {
        return "没有搜到相关结果";
    }

    public int getEmptyIconRes() {
        return 0;
    }

    public String getRedirectTag() {
        return null;
    }

    public boolean shouldShowEmptyView() {
        return true;
    }

    public void onEmptyWithoutView() {

    }

    public void onFirstPageLoaded() {
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // Only a failed first page posts the event and shows the failure message; a failed later
        // page keeps the rows already shown.
        if (currentPage == 1) {
            EventBus.getDefault().post(new String("02"));
            if (shouldShowEmptyView()) {
                progressView.showMessage("搜索失败", 0);
            }
        }
        super.onRequestError(msg, url);
    }

    @Override
    protected synchronized void onPullDownToRefresh() {
        super.onPullDownToRefresh();
        // loadData runs again after every refresh request in either direction.
        loadData();
    }

    @Override
    protected synchronized void onPullUpToRefresh() {
        super.onPullUpToRefresh();
        loadData();
    }

    @Override
    protected boolean canPullFromEnd() {
        return true;
    }

    @Override
    protected boolean canPullFromStart() {
        return true;
    }

    public abstract void loadData();


    @Override
    public void onRetryClick() {
        super.onRetryClick();
        loadData();
    }

    @Override
    protected boolean shouldShowErrorPage() {
        // The base class uses this to decide on the error page: it is true only when no row is
        // loaded, and a null list is first replaced by an empty one.
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items.size() == 0;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the list the adapter already holds, then hides the progress view.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataChanged();
        progressView.setVisibility(View.GONE);
    }

    /**
     * Returns the live list, so changes made by a caller show in the adapter after
     * notifyDataChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public abstract void bindItem(T item, View convertView);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public abstract int getItemLayoutId();

    /**
     * Closes every tracked row other than the one just opened, then records the opened row once.
     */
    @Override
    public void onOpen(SwipeView swipeView) {
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i) != swipeView) {
                swipeViews.get(i).close();
            }
        }
        if (!swipeViews.contains(swipeView)) {
            swipeViews.add(swipeView);
        }
    }


    @Override
    public void onClose(SwipeView swipeView) {
    }

    @Override
    public void onSwiping(SwipeView swipeView) {
    }

    /**
     * Calls close only on rows whose status is not already Close.
     */
    public void closeAllSwipeViews() {
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeViews.get(i).close();
            }
        }
    }

    public class ItemAdapter extends BaseAdapter {
        private List<T> items;
        private Context context;

        public ItemAdapter(Context context, List<T> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int itemPosition, View convertView, ViewGroup parent) {
            T t = items.get(itemPosition);
            position = itemPosition;
            int layoutId = getItemLayoutId();

            // the layout id is stored on the view so that only matching views are reused
            int timekey = -1;
            // A view without the tag unboxes null and throws; the catch keeps timekey at -1, so a
            // new view is inflated.
            try {
                if (convertView != null) {

                    timekey = (Integer) convertView.getTag(R.color.text_color_red);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Reinflating on a layout mismatch lets getItemLayoutId vary between calls without
            // binding an item into a view of the wrong layout.
            if (convertView == null || timekey != layoutId) {
                convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
                convertView.setTag(R.color.text_color_red, (layoutId));
                SwipeView swipeView = (SwipeView) convertView.findViewById(R.id.swipeView);
                // Only layouts containing a swipeView get this fragment as their swipe listener.
                if (null != swipeView) {
                    swipeView.setOnSwipeStatusChangeListener(BaseListFragment.this);
                }
            }
            bindItem(t, convertView);
            return convertView;
        }
    }

    /**
     * Turns the 1-based currentPage into an offset: page 3 with mPageSize 20 gives start 40 and
     * length 20.
     */
    public void putPagingParams(Map<String, String> params, int mPageSize) {
        params.put("start", String.valueOf((currentPage - 1) * mPageSize));
        params.put("length", String.valueOf(mPageSize));
    }

    /**
     * Resets paging to page 1, with page 2 for the next pull-up, and runs loadData again.
     */
    public void resetToFirstPage() {
        currentPage = 1;
        nextPage = 2;
        loadData();
    }
}
