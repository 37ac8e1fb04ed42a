/*
 * A vertical LinearLayout that creates one child per adapter item and rebuilds every child
 * whenever the adapter reports a change. setAdapter moves the observer to the new adapter and
 * calls layoutRows. layoutRows removes all children and asks the adapter for fresh views, never
 * passing a view to reuse. Clicks are forwarded with the row's position.
 */
package com.jk360.android.core.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that is as tall as all its rows (for use inside a scrolling screen or another list):
 * every row of the adapter is laid out one under the other, none recycled.
 */
public class FitHeightListView extends LinearLayout {

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Both a change and an invalidation rebuild every row; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutRows();
        }

        @Override
        public void onInvalidated() {
            layoutRows();
        }
    };

    public FitHeightListView(Context context) {
        this(context, null);
    }

    public FitHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this view
        // after it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutRows();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void layoutRows() {
        removeAllViews();
        // With a null adapter the view stays empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View row = adapter.getView(i, null, this);
            // position is a final copy, so each listener keeps its own index. The listener field
            // is read at click time, so a listener set after layout still works.
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(FitHeightListView.this, v, position);
                }
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FitHeightListView parent, View view, int position);
    }
}
