/*
 * Generic list adapter that keeps its rows' data in a list and builds each row from a subclass's
 * layout id and bind method. getView inflates a row only when none is recycled, stores a
 * ViewHolder in the view's tag, and reuses that holder afterwards, so bindView only fills in data.
 * Each change method edits the list and then calls notifyDataSetChanged so the attached list
 * redraws.
 */
package com.brabevel.doctor.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public ItemListAdapter(final Context context, final List<T> items) {
        this.context = context;
        // A null list becomes an empty one, but a non-null list is kept without copying, so the
        // caller and the adapter share it.
        this.items = (items == null) ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(final int position) {
        // Positions outside the list return null instead of throwing.
        return (position < items.size() && position >= 0) ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, getItemLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view is expected to carry a ViewHolder tag set by this adapter.
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }

    public void appendItems(final List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void replaceItems(final List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void addItem(final T item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    public void insertItem(final int position, final T item) {
        // The position must be from 0 to the current size, or List.add throws.
        this.items.add(position, item);
        this.notifyDataSetChanged();
    }

    public void removeItem(final T item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    public void removeItemAt(final int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public abstract int getItemLayoutId();

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {
        private SparseArray<View> views = new SparseArray<View>();
        private View root;

        public ViewHolder(final View root) {
            this.root = root;
        }

        /**
         * The first lookup for an id searches the row and caches the result, and later calls
         * return the cached view. The result is cast to whatever type the caller asks for, so a
         * wrong type fails with ClassCastException at the call site.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findView(final int id) {
            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
