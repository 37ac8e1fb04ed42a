/*
 * Lazy-loading fragment that shows a RecyclerView list. initViews builds an AdapterBinder from the
 * host activity, the recycler view and the fragment itself as item binder and click listener. The
 * refresh methods hand new lists to the adapter, which is reached through that binder.
 */
package com.jk360.android.core.base;

import android.os.Bundle;

import com.jk360.android.core.R;
import com.jk360.android.core.widget.AdapterBinder;
import com.jk360.android.core.vp.XPresent;

import java.util.List;

public abstract class RecyclerViewFragment<P extends XPresent, E> extends LazyLoadFragment<P> implements AdapterBinder.ItemBinder<E>, BaseRecyclerView.OnItemClickListener {
    private AdapterBinder<E> recyclerHelper;

    @Override
    public CommonActivity getCurrentContext() {
        // mBaseActivity is set in CommonFragment.onCreate, so this gives null before that point.
        return this.mBaseActivity;
    }

    @Override
    protected void initViews() {
        // Runs from the first onCreateView, after the root view exists, because findRecyclerView
        // searches mRootView. Unlike the activity version, no long-click listener is passed.
        this.recyclerHelper = new AdapterBinder<>(getCurrentContext(), findRecyclerView(), this, this);
    }

    private BaseRecyclerView findRecyclerView() {
        return (BaseRecyclerView) findViewById(getRecyclerId());
    }

    protected int getRecyclerId() {
        return R.id.recycler_view;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public List<E> getItemData() {
        return null;
    }

    public AdapterBinder<E> getRecyclerHelper() {
        return this.recyclerHelper;
    }

    /**
     * Returns the adapter's own list object, not a copy. It throws if called before initViews or
     * while there is no adapter.
     */
    public List<E> getItem() {
        return this.recyclerHelper.getAdapter().mItems;
    }

    /**
     * Returns false, changing nothing, while the adapter is missing.
     */
    public boolean refresh(List<E> list) {
        BaseNormalRecyclerViewAdapter<E> adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        adapter.refreshList(list);
        return true;
    }

    /**
     * Like the single-argument form, returns false and changes nothing while the adapter is
     * absent; loadType is passed to the adapter unchanged.
     */
    public boolean refresh(List<E> list, int loadType) {
        BaseNormalRecyclerViewAdapter<E> adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        adapter.refreshList(list, loadType);
        return true;
    }

    /**
     * recyclerHelper is null until initViews has run.
     */
    protected BaseNormalRecyclerViewAdapter<E> getAdapter() {
        return this.recyclerHelper.getAdapter();
    }
}
