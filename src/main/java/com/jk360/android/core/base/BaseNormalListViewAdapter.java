/*
 * ListView counterpart of the RecyclerView base adapters: getView inflates the subclass's layout
 * only for new rows, caches a VH in the view's tag and passes the position and item to bind. The
 * list is kept by reference and may be null, which gives a count of 0.
 */
package com.jk360.android.core.base;

import static com.jk360.android.core.Constants.TYPE_INIT;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jk360.android.core.view.VH;

import java.util.List;

public abstract class BaseNormalListViewAdapter<E> extends BaseAdapter {

    protected Context mContext;
    protected List<E> mItems;

    public BaseNormalListViewAdapter(Context context, List<E> items) {
        mContext = context;
        mItems = items;
    }

    protected abstract void bind(VH holder, int position, E bean);

    protected abstract int getLayoutRes();

    public void refreshList(List<E> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * @param extra content
     *
     * append at last item
     */
    public void refreshList(List<E> extra, int loadType) {
        // TYPE_INIT swaps in the new list; any other type appends to the current list in place, so
        // that list must be non-null and mutable. Both paths redraw with notifyDataSetChanged.
        if (loadType == TYPE_INIT) {
            mItems = extra;
            notifyDataSetChanged();
        } else {
            int positionStart = getCount();
            mItems.addAll(extra);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public E getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it is not tied to the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;

        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the row are not applied.
            // The VH stored in the tag is reused when this view comes back as convertView.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
            viewHolder = new VH(mContext, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = VH.class.cast(convertView.getTag());

        }
        bind(viewHolder, position, getItem(position));
        return convertView;
    }

    public void clean() {
        mItems.clear();
    }
}
