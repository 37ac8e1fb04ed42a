/*
 * Base list screen with a pull-to-refresh list and a hidden header; tapping the shadow_layout view
 * closes it. onCreate runs the parent setup, wires the clear button, makes the list white, then
 * calls initViews, which takes the list, runs the onListInit hook and adds a scroll listener.
 * swipeViews tracks the list's swipeable rows: opening one closes the others, and a finger scroll
 * closes every open row.
 */
package com.brabevel.doctor.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.SwipeView;

import java.util.ArrayList;

/**
 * 遮罩样式的基类
 */
public class ShadowBaseActivity extends BasePullToListViewWithProgressActivity implements AdapterView.OnItemClickListener, SwipeView.SwipeListener {
    protected ListView listView;

    protected Button clearButton;

    protected ArrayList<SwipeView> swipeViews = new ArrayList<SwipeView>();

    protected TextView subjectName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBar.setVisibility(View.GONE);
        clearButton = (Button) findViewById(R.id.clear_btn);
        // The clear button shares onClick, which only reacts to shadow_layout, so clicking it does
        // nothing here unless a subclass overrides onClick.
        clearButton.setOnClickListener(this);

        pullToRefreshListView.setBackgroundColor(Color.WHITE);

        // initViews runs after super.onCreate, so the content layout must already contain
        // subject_name, shadow_layout and the list.
        initViews();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.subject_sick_layout;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.shadow_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getStatusBarColorRes() {
        // Returns 0 instead of a color resource id.
        return 0;
    }

    @Override
    protected void initViews() {
        subjectName = (TextView) findViewById(R.id.subject_name);
        listView = getListView();
        // Hook that runs after listView is set and before the scroll listener is added; empty here
        // for subclasses.
        onListInit();
        findViewById(R.id.shadow_layout).setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rows close only when a finger drag starts, not on flings or when scrolling
                // stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    protected void onListInit() {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    }

    @Override
    public void onSwipeOpen(SwipeView treeNodeView) {

        // Every tracked row except the one opening is closed, and the opening row is then
        // registered once, so at most one tracked row stays open.
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i) == treeNodeView) {
                continue;
            }
            swipeViews.get(i).close();
        }
        if (!swipeViews.contains(treeNodeView)) {
            swipeViews.add(treeNodeView);
        }
    }

    @Override
    public void onSwipeRemove(SwipeView treeNodeView) {
        // A removed row is no longer closed by later swipes or scrolls.
        swipeViews.remove(treeNodeView);
    }

    @Override
    public void onSwipeAdd(SwipeView treeNodeView) {
        // Adds without checking for duplicates, unlike onSwipeOpen; a row added twice stays listed
        // after one removal.
        swipeViews.add(treeNodeView);

    }

    public void closeOtherSwipeViews() {
        for (int i = 0; i < swipeViews.size(); i++) {
            // Closes every tracked row that is not already closed, including one that was just
            // opened.
            if (swipeViews.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeViews.get(i).close();
            }
        }
    }

}
