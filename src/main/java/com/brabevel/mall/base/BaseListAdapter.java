/*
 * Base ListView adapter that holds a caller-supplied list and hands row creation to subclasses
 * through createItemView, passing along an inflater built once from the context. Mutating methods
 * change that list in place and then call notifyDataSetChanged so the attached view redraws.
 */
package com.brabevel.mall.base;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Holds the caller's list reference itself, so outside changes show up here once
     * notifyDataSetChanged runs.
     */
    protected List<T> items;
    private Context context;
    LayoutInflater inflater;

    public List<T> getItems() {
        return items;
    }

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and the mutators still need a non-null list.
        return items == null ? 0 : items.size();
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after any insert or removal.
        return position;
    }

    public Context getHostContext() {
        return context;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, inflater);
    }

    public void appendItems(List<T> newItems) {
        // Requires a non-null, modifiable list, since the items are added to the held list itself.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean containsItem(T item) {
        return items.contains(item);
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        items.remove(items.get(position));
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
