/*
 * Wraps a list view with a loading footer and asks a listener for the next page when a
 * scroll-state change finds the last row visible. Two flags gate requests: loading stays set from
 * a request until the caller calls resetLoading, and noMore, set by setNoMore, stops requests and
 * turns off the footer's loading state. initViews must run before any scrolling, because it
 * creates the footer and registers this class as the scroll listener.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.brabevel.doctor.R;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

public class AutoLoadMoreListView extends CmsBaseLinearLayout implements AbsListView.OnScrollListener {


    private MallJazzyListView listView;
    private MallFootLoading footLoading;
    private boolean loading = false;
    private boolean noMore = false;
    private OnLoadMoreListener loadMoreListener;

    public AutoLoadMoreListView(Context context) {
        super(context);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_loadmore_listview;
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void initViews() {
        listView = (MallJazzyListView) findViewById(R.id.listView);
        footLoading = new MallFootLoading(context);
        listView.addFooterView(footLoading);
        listView.setOnScrollListener(this);
    }

    @Override
    public void initData() {

    }

    //--------------辅助开始---------------------

    private void setFootViewState(boolean loadState) {
        footLoading.setLoadState(loadState);
    }

    public MallJazzyListView getListView() {
        return listView;
    }

    public OnLoadMoreListener getAutoLoadMoreLister() {
        return loadMoreListener;
    }

    public void setAutoLoadMoreLister(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    //---------------其他开放方法开始---------------------

    //开放接口：重置加载状态
    public void resetLoading() {
        loading = false;
    }

    //开放接口：不在加载更多
    public void setNoMore() {
        // Nothing clears noMore again; resetLoading only clears loading.
        noMore = true;
        setFootViewState(false);
    }

    //--------------其他开放方法结束---------------------
    public void setListView(MallJazzyListView listView) {
        this.listView = listView;
    }


    //--------------------事件开始---------------------

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是否自动加载
        if (listView.getLastVisiblePosition() == listView.getCount() - 1
                && (!noMore) && (!loading)) {
            // The footer added in initViews counts in getCount, so the last position is the footer
            // itself, and the check passes once the footer is on screen. loading is set even when
            // no listener is present, so no request fires until resetLoading is called.
            loading = true; //正在加载
            if (loadMoreListener != null) {
                setFootViewState(true);
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
