/*
 * Supplies PullToRefreshBase with an InternalListView that carries one blank header row that
 * cannot be selected, and judges readiness from the list's first and last visible children. The
 * empty view is placed in the base's wrapper frame over the list and is also passed to the list's
 * own empty-view handling through EmptyViewMethodAccessor. InternalListView routes its
 * setEmptyView back to this class, so both stay in step.
 */
package com.brabevel.doctor.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabevel.doctor.ui.widget.jazzylistview.JazzyListView;
import com.brabevel.doctor.ui.widget.listview.internal.EmptyViewMethodAccessor;

/**
 * A pull-to-refresh list. Its refreshable view is a {@link JazzyListView}, which the list
 * screens cast it to.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * The empty view now in the wrapper, kept so that a replacement can remove it.
     */
    private View mEmptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        JazzyListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        // the frame of the header's loading view heads the list, so the screens' item clicks count rows from 1
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // With no adapter or no rows, the start counts as ready, so an empty screen can still be
        // pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 is the blank header row, so the start also counts as ready when the first
        // data row is the first visible child and its top is fully in sight.
        if (list.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = list.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= 0;
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Allows one row of slack. For example, with 20 rows including the header, the last
        // position is 19, so the end is ready once position 18 or later is visible and that
        // child's bottom is within the list's height.
        int lastItemPosition = list.getCount() - 1;
        int lastVisiblePosition = list.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // getChildAt counts only the visible children, so the position is made relative to the
            // first visible one.
            View lastVisibleChild = list.getChildAt(lastVisiblePosition - list.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= list.getHeight();
            }
        }
        return false;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /** Shows the view in place of the list while the list has no items. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            // A clickable view consumes the touches that reach it.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached from any parent other than the
            // wrapper; if it is already in the wrapper, it is left there.
            if (parent instanceof ViewGroup && parent != wrapper) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            if (newEmptyView.getParent() == null) {
                wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mEmptyView != null && mEmptyView != newEmptyView) {
            wrapper.removeView(mEmptyView);
        }
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
        mEmptyView = newEmptyView;
    }

    public final View getEmptyView() {
        return mEmptyView;
    }

    /** Space under the footer's label, e.g. to keep it clear of a bar over the list's bottom. */
    public void setFooterPaddingBottom(int paddingBottom) {
        View footer = getFooterLayout();
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), paddingBottom);
    }

    /** The list, with its empty view set through this view rather than on the list alone. */
    private class InternalListView extends JazzyListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Calling setEmptyView on the list goes through the outer method, so the view also
            // lands in the wrapper; setEmptyViewInternal is the path through to AdapterView's own
            // handling.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
