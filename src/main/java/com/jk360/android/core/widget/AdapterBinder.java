/*
 * Wires a BaseRecyclerView to an adapter without subclassing. The constructor builds a private
 * DelegatingAdapter that asks the supplied ItemBinder for the row layout and the bind logic,
 * attaches it to the view and registers the click and long-click listeners. The initial list is
 * read from binder.getItemData once, at construction; later updates can go through getAdapter().
 */
package com.jk360.android.core.widget;

import android.content.Context;

import com.jk360.android.core.base.BaseNormalRecyclerViewAdapter;
import com.jk360.android.core.base.BaseRecyclerView;
import com.jk360.android.core.view.VH;

import java.util.List;

public class AdapterBinder<E> {

    private Context context;

    private BaseNormalRecyclerViewAdapter<E> adapter;

    private ItemBinder<E> binder;

    private BaseRecyclerView recyclerView;

    private BaseRecyclerView.OnItemClickListener clickListener;

    private BaseRecyclerView.OnItemLongClickListener longClickListener;

    public AdapterBinder(Context context, BaseRecyclerView recyclerView, BaseRecyclerView.OnItemClickListener listener, BaseRecyclerView.OnItemLongClickListener longListener, ItemBinder<E> binder) {
        this.context = context;
        this.binder = binder;
        this.recyclerView = recyclerView;
        this.clickListener = listener;
        this.longClickListener = longListener;
        // All fields are assigned before init, because createAdapter reads binder and bindAdapter
        // reads the view and the listeners.
        init();
    }

    public AdapterBinder(Context context, BaseRecyclerView recyclerView, BaseRecyclerView.OnItemClickListener listener, ItemBinder<E> binder) {
        this(context, recyclerView, listener, null, binder);
    }

    public AdapterBinder(Context context, BaseRecyclerView recyclerView, ItemBinder<E> binder) {
        this(context, recyclerView, null, null, binder);
    }


    private void init() {
        adapter = createAdapter();
        bindAdapter();
    }

    private BaseNormalRecyclerViewAdapter<E> createAdapter() {
        // getItemData is called up to twice here and not again later. A null binder or null data
        // gives an adapter with a null list, so its count is 0.
        if (binder != null && binder.getItemData() != null) {
            return new DelegatingAdapter(context, binder.getItemData());
        }
        return new DelegatingAdapter(context);
    }

    private void bindAdapter() {
        // A null recyclerView leaves the adapter unattached. Null listeners are not registered, so
        // any listener already set on the view stays.
        if (recyclerView != null) {
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
            if (clickListener != null) {
                recyclerView.setOnItemClickListener(clickListener);
            }
            if (longClickListener != null) {
                recyclerView.setOnItemLongClickListener(longClickListener);
            }
        }
    }

    public BaseNormalRecyclerViewAdapter<E> getAdapter() {
        return adapter;
    }

    /**
     * Callback that supplies one row layout, the bind step and the initial data;
     * BaseDelegateAdapter also implements it.
     */
    public interface ItemBinder<E> {
        int getLayoutRes2();

        void bind(VH holder, int position, E data);

        List<E> getItemData();
    }

    /**
     * An inner, non-static class, so it can read the enclosing binder; with no binder it returns
     * layout id 0 and binds nothing.
     */
    private class DelegatingAdapter extends BaseNormalRecyclerViewAdapter<E> {
        private DelegatingAdapter(Context context, List<E> mItems) {
            super(context, mItems);
        }

        private DelegatingAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return binder != null ? binder.getLayoutRes2() : 0;
        }

        @Override
        protected void bind(VH holder, int position, E data) {
            if (binder != null) {
                binder.bind(holder, position, data);
            }
        }
    }

}
