/*
 * Base pull-to-refresh list screen whose swipeable rows are tracked so that at most one tracked
 * row stays open. After the parent onCreate, it takes the list, closes open rows when a finger
 * scroll starts, sets a 10 dp divider and allows pulling from both ends. Rows report through the
 * SwipeView listener methods, which keep swipeViews current.
 */
package com.brabevel.doctor.ui.base;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.DensityUtils;

import java.util.ArrayList;

public class SwipeViewBaseActivity extends BasePullToListViewWithProgressActivity implements SwipeView.SwipeListener {
    protected ListView listView;

    protected ArrayList<SwipeView> swipeViews = new ArrayList<SwipeView>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = getListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // Only the start of a finger drag closes rows; flings and the idle state leave
                // them as they are.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {

            }
        });
        // DensityUtils converts 10 dp to pixels for this screen, so the gap between rows stays the
        // same size on different screen densities.
        listView.setDividerHeight(DensityUtils.dpToPx(10.0F, this));
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onSwipeOpen(final SwipeView treeNodeView) {

        // Closes every tracked row except the one opening, then adds that row if it is missing, so
        // repeated opens do not duplicate it.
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
    public void onSwipeRemove(final SwipeView treeNodeView) {
        // Drops the row so later swipes and scrolls stop closing it.
        swipeViews.remove(treeNodeView);
    }

    @Override
    public void onSwipeAdd(final SwipeView treeNodeView) {
        // Appends with no duplicate check; ArrayList.remove drops only the first copy of a row
        // added twice.
        swipeViews.add(treeNodeView);

    }

    public void closeOtherSwipeViews() {
        for (int i = 0; i < swipeViews.size(); i++) {
            // Closes each tracked row not already closed, whichever row opened last.
            if (swipeViews.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeViews.get(i).close();
            }
        }
    }

}
