/*
 * Base RecyclerView adapter: it inflates one layout per row into a VH and passes each position and
 * its item to the subclass's bind. The item list is held by reference and may be null, which gives
 * a count of 0. refreshList either swaps the list or appends to it, depending on the load type.
 */
package com.jk360.android.core.base;

import static com.jk360.android.core.Constants.TYPE_INIT;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jk360.android.core.view.VH;

import java.util.List;

public abstract class BaseNormalAdapter<E> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<E> mItems;

    public BaseNormalAdapter(Context context, List<E> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mContext, LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, position, getItem(position));
    }

    protected abstract void bind(VH holder, int position, E bean);

    protected abstract int getLayoutRes();

    public void refreshList(List<E> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * TYPE_INIT replaces the list and redraws everything. Any other type appends and notifies only
     * the new range; for example, 10 existing items plus 5 extra notifies positions 10 to 14. The
     * append path needs a non-null, mutable list and changes the list object that was passed in
     * earlier.
     */
    public void refreshList(List<E> extra, int loadType) {
        if (loadType == TYPE_INIT) {
            mItems = extra;
            notifyDataSetChanged();
        } else {
            int positionStart = getItemCount();
            mItems.addAll(extra);
            notifyItemRangeInserted(positionStart, extra.size());
        }
    }

    public E getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Empties the held list in place and does not notify the view.
     */
    public void clean() {
        mItems.clear();
    }
}
