/*
 * Activity base that shows one RecyclerView list. initViews sets the layout, creates an
 * AdapterBinder with this activity as item binder and as click and long-click listener, then calls
 * loadData. getItem and refresh reach the adapter through that binder.
 */
package com.jk360.android.core.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jk360.android.core.R;
import com.jk360.android.core.widget.AdapterBinder;

import java.util.List;

public abstract class RecyclerViewActivity<E> extends CommonActivity implements AdapterBinder.ItemBinder<E>, BaseRecyclerView.OnItemClickListener, BaseRecyclerView.OnItemLongClickListener {
    protected AdapterBinder<E> helper;

    @Override
    protected void initViews() {
        // The content view must be set before findRecyclerView runs; otherwise findViewById finds
        // nothing.
        setContentView(getLayoutRes());
        // The binder must exist before loadData, so getItem and refresh can be used from loadData.
        this.helper = new AdapterBinder<>(this, findRecyclerView(), this, this, this);
        loadData();
    }

    private BaseRecyclerView findRecyclerView() {
        return (BaseRecyclerView) findViewById(getRecyclerId());
    }

    protected int getRecyclerId() {
        return R.id.recycler_view;
    }

    /**
     * An overriding layout must still contain a view with the id from getRecyclerId.
     */
    protected int getLayoutRes() {
        return R.layout.include_recycler;
    }

    protected void loadData() {
    }

    /**
     * Returns null while the binder, adapter or item list is missing. A position outside the list
     * makes List.get throw.
     */
    protected E getItem(int position) {
        if (this.helper == null) {
            return null;
        }
        BaseNormalRecyclerViewAdapter<E> adapter = this.helper.getAdapter();
        if (adapter == null || adapter.mItems == null) {
            return null;
        }
        return adapter.mItems.get(position);
    }

    @Override
    public List<E> getItemData() {
        return null;
    }

    /**
     * Must be called after initViews has created the binder. Returns false, changing nothing, when
     * the binder has no adapter yet.
     */
    protected boolean refresh(List<E> list) {
        BaseNormalRecyclerViewAdapter<E> adapter = this.helper.getAdapter();
        if (adapter == null) {
            return false;
        }
        adapter.refreshList(list);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return false;
    }
}
