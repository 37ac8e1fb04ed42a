/*
 * Each subclass supplies its page view and calls the listener's two methods itself. The listener
 * field is shared with subclasses and is null until setOnItemChangeListener runs, so a report made
 * before then must check for null.
 */
package com.brabevel.mall.home;

import android.view.View;

/**
 * One page of the slider. It tells its listener (the adapter) when it is attached and whether it
 * loaded; a removable item that reports a load failure is taken out of the slider.
 */
public abstract class SliderItem {

    protected OnItemChangeListener onItemChangeListener;
    /** Set by an item whose failed load should take it out of the slider. */
    protected boolean removable;

    public abstract View getView();

    public boolean isRemovable() {
        return removable;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    public interface OnItemChangeListener {
        void onItemAttached(SliderItem item);

        void onItemStateChanged(boolean hasFailed, SliderItem item);
    }
}
