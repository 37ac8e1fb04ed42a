/*
 * Wraps whatever adapter is set in an inner adapter that puts header views before its items and
 * footer views after them, shifting positions by the header count in both directions. The wrapped
 * adapter's change notices are forwarded shifted by that count, while adding a header or footer,
 * or removeAllViews, refreshes the whole list. Click and long-click listeners go onto each child
 * as it attaches to the window, and onto the attached children whenever a listener is set. Both
 * kinds skip header and footer holders and report positions in the wrapped adapter's own
 * numbering.
 */
package com.jk360.android.core.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView with header and footer views around its adapter's items, and item
 * click listeners. Listeners get the position in the adapter's own items (headers not counted).
 */
public class BaseRecyclerView extends RecyclerView {

    /**
     * A view's index in its list is also the offset of its view type, so each header and footer
     * gets its own type and its own holder.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private Adapter innerAdapter;
    private WrapperAdapter wrapperAdapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A vertical linear layout manager is set up front, so callers need not set one.
        setLayoutManager(new LinearLayoutManager(context));
        // Attaching is the point where every item view, new or recycled, picks up the listeners as
        // they are at that moment.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                bindItemListeners(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        // A null adapter also clears the wrapper, so the later notify calls are skipped.
        wrapperAdapter = adapter != null ? new WrapperAdapter(adapter) : null;
        super.setAdapter(wrapperAdapter);
    }

    public void addHeader(View view) {
        headers.add(view);
        if (wrapperAdapter != null) {
            // A whole refresh is needed because one more header shifts the position of every item
            // after it.
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        footers.add(view);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /** Also drops the header and footer views (callers add them again on each load). */
    @Override
    public void removeAllViews() {
        // The lists are cleared before the refresh, so the wrapper's count already excludes the
        // old header and footer views.
        headers.clear();
        footers.clear();
        super.removeAllViews();
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
        // Holders of the old header and footer views are not reused for the new ones.
        getRecycledViewPool().clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        rebindChildren();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        rebindChildren();
    }

    /**
     * Only attached children are visited; the others get the listeners when they attach.
     */
    private void rebindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            bindItemListeners(getChildAt(i));
        }
    }

    private void bindItemListeners(View view) {
        // Header and footer views keep their own listeners.
        if (getChildViewHolder(view) instanceof FixedViewHolder) {
            return;
        }
        // When a listener is null nothing is set. Handlers left on reused views from earlier still
        // read the field at click time, so they do nothing.
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> {
                // The position is looked up at click time, not at bind time, so it stays right
                // after items are inserted or removed.
                int position = itemPosition(v);
                if (position >= 0 && onItemClickListener != null) {
                    // The id comes from the wrapped adapter at the wrapped position, matching the
                    // position passed.
                    onItemClickListener.onItemClick(this, v, position, innerAdapter.getItemId(position));
                }
            });
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int position = itemPosition(v);
                // This returns false for a header, footer or unknown view, so the long press is
                // not consumed.
                return position >= 0 && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(this, v, position, innerAdapter.getItemId(position));
            });
        }
    }

    /**
     * The view's position among the inner adapter's items, -1 for a header, footer or unknown view.
     */
    private int itemPosition(View view) {
        // For example, with 2 headers, adapter position 5 is item 3 and position 1 (a header)
        // gives -1. RecyclerView.NO_POSITION (-1) minus the header count is negative, so it also
        // gives -1.
        int position = getChildAdapterPosition(view) - headers.size();
        return innerAdapter != null && position >= 0 && position < innerAdapter.getItemCount() ? position : -1;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The inner adapter's items between the header and footer views. Header view types are
     * HEADER_TYPE + index, footers FOOTER_TYPE + index.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        /**
         * The header types start at -2147483648 and the footer types at -1073741824, so the
         * wrapped adapter's own view types must not fall in the ranges these offsets cover.
         */
        private static final int HEADER_TYPE = Integer.MIN_VALUE;
        private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;
        private final Adapter inner;

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            // Each range is shifted by the header count at the time of the notice. For example,
            // with 1 header, an insert at inner position 0 is reported at position 1.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // The item count is unchanged, so only the start needs shifting.
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a whole change instead of a shifted move.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 2 headers, 3 items and 1 footer the count is 6.
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 3 items and 1 footer, positions 0 and 1 give HEADER_TYPE and
            // HEADER_TYPE + 1, positions 2 to 4 give the wrapped adapter's types, and position 5
            // gives FOOTER_TYPE + 0.
            if (position < headers.size()) {
                return HEADER_TYPE + position;
            }
            int innerPosition = position - headers.size();
            if (innerPosition < inner.getItemCount()) {
                return inner.getItemViewType(innerPosition);
            }
            return FOOTER_TYPE + innerPosition - inner.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            int innerPosition = position - headers.size();
            // Header and footer rows have no stable id.
            return innerPosition >= 0 && innerPosition < inner.getItemCount() ? inner.getItemId(innerPosition) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header range is tested first. Each range covers only as many types as its list
            // has views, and anything outside both goes to the wrapped adapter.
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
                // The type offset picks which header view this holder shows.
                return new FixedViewHolder(detach(headers.get(viewType - HEADER_TYPE)));
            }
            if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
                return new FixedViewHolder(detach(footers.get(viewType - FOOTER_TYPE)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = position - headers.size();
            // Fixed holders show a prepared view and have nothing to bind.
            if (!(holder instanceof FixedViewHolder) && innerPosition >= 0 && innerPosition < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }

        /**
         * A view can have only one parent, so it is taken out of any earlier one, such as a holder
         * from before removeAllViews. Without layout params it gets full width and wrapped height.
         */
        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
