/*
 * Base for swipe-to-delete list adapters. It keeps the items and the context in protected fields,
 * reports the list size as the count and the position as the item id, and leaves row binding to
 * getView, which returns null at this level. SwipeHolder finds the delete button, the SwipeView
 * and the content view in a row laid out with the ids delete, swipeView and content_view.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.SwipeView;

import java.util.List;

public class SwipeDeleteAdapter<T> extends BaseAdapter{
    protected Context context;
    private SwipeHolder holder;
    protected List<T> items;

    public SwipeDeleteAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as a Long, not an element of items.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public class SwipeHolder {
        public TextView deleteView;
        public SwipeView swipeView;
        public View contentView;
        /**
         * Each lookup yields null when the given row lacks that id.
         */
        public SwipeHolder(View view) {
            deleteView = (TextView) view.findViewById(R.id.delete);
            swipeView = (SwipeView) view.findViewById(R.id.swipeView);
            contentView = view.findViewById(R.id.content_view);
        }
    }
}
