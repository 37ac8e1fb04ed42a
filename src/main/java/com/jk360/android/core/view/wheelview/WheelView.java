/*
 * Rebuilds its children from the adapter on every change. layoutItems removes all views and adds
 * visibleItems/2 rows on each side of currentItem, each with a click handler that jumps to that
 * row's item. setCurrentItem is the one path that moves the wheel, and it notifies the changing
 * listeners after the relayout. Taps wrap it in scrolling started and finished notices.
 * setCurrentItem does nothing until an adapter with items is set.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows visibleItems items of its adapter with the current one in the middle. A tap
 * on an item above or below makes it the current one; the changing listeners hear of each change.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * layoutItems shows 2*(visibleItems/2)+1 rows, so both 5 and 4 show five rows.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows = true;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Registered with whichever adapter is current, so a change in the adapter's data relays the
     * rows.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Unregistering first keeps the old adapter from relaying this wheel after the switch.
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // currentItem is kept across adapters. If it lies past the new count, the middle row shows
        // the empty item until setCurrentItem moves it.
        layoutItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        if (count == 0) {
            // With no adapter, or an empty one, the call is ignored.
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo maps any index into range: with count 12, -1 gives ((-1 % 12) +
            // 12) % 12 = 11, and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Setting the same index causes no relayout and no notification, so the listeners hear
        // only real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        layoutItems();
        // Iterating over a copy lets a listener add or remove listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        layoutItems();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        layoutItems();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        Drawable foreground = ContextCompat.getDrawable(getContext(), resource);
        // setForeground on a plain View exists only from API 23, so on older devices the drawable
        // is loaded but not applied.
        if (foreground != null && android.os.Build.VERSION.SDK_INT >= 23) {
            setForeground(foreground);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Rows that layoutItems builds later start enabled. Their click handler checks the wheel's
        // isEnabled, so a disabled wheel still ignores taps.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private void layoutItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            // When the wheel is not cyclic, indexes outside 0..count-1 stay as they are and get
            // the adapter's empty item, which pads the top and bottom at the ends.
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // convertView is always null here, so the adapter builds fresh views on every
            // relayout.
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
            if (item == null) {
                item = new View(getContext());
            }
            // A tap on a padding row passes an out-of-range index. setCurrentItem ignores it on a
            // non-cyclic wheel, though the scrolling listeners are still told.
            final int target = index;
            final int step = offset;
            item.setOnClickListener(v -> {
                // A tap on the middle row (step 0) does nothing.
                if (step != 0 && isEnabled()) {
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                    setCurrentItem(target);
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
            });
            // Rows other than the middle one are drawn at half opacity while drawShadows is on.
            // setDrawShadows takes effect only at the next relayout.
            item.setAlpha(drawShadows && offset != 0 ? 0.5f : 1f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
