/*
 * Wraps a WheelAdapter so the text-based adapter machinery can show it: the item count and each
 * item's text are read from the wrapped adapter on every call.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;

public class AdapterWheel extends AbstractWheelTextAdapter {

    private WheelAdapter adapter;

    public AdapterWheel(Context context, WheelAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return adapter.getItem(index);
    }

    public WheelAdapter getAdapter() {
        return this.adapter;
    }
}
