/*
 * Answers one question for the layout around it: whether the list from the registered container
 * can scroll no further up. The container is asked for its list on every call, so a list swapped
 * in later is picked up without registering again.
 */
package com.brabevel.doctor.ui.widget.scrollablelayoutlib;

import android.view.View;
import android.widget.AbsListView;

import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;

/**
 * Tells ScrollableLayout whether the list inside it is scrolled to its top, so that a drag down
 * first scrolls the list and only then brings the header back.
 */
public class ScrollableHelper {

    /** The screen that holds the list: it gives the list that scrolls under the header. */
    public interface OnSwipeStatusChangeListener {
        View getListContainer();
    }

    private OnSwipeStatusChangeListener container;

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener container) {
        this.container = container;
    }

    /** True when there is no list or the list shows its first row from the top. */
    public boolean isTop() {
        View view = container == null ? null : container.getListContainer();
        // A pull-to-refresh wrapper is unwrapped to the list it holds, so the checks below read
        // the list's own scroll position.
        if (view instanceof PullToRefreshBase) {
            view = ((PullToRefreshBase) view).getRefreshableView();
        }
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            // An empty list has nothing above its first row, so it counts as being at the top.
            if (listView.getChildCount() == 0) {
                return true;
            }
            // Row 0 being visible is not enough, because it may be partly scrolled off: a first
            // child at top -20 with padding 0 gives false.
            return listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // Any other view, such as a ScrollView, is at the top when its scroll offset is 0 or less.
        return view.getScrollY() <= 0;
    }
}
