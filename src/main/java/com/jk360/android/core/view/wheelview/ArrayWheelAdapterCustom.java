/*
 * Works like the array adapter but is backed by a List that is read on each call, so count and
 * text follow the list's current contents.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapterCustom<T> extends AbstractWheelTextAdapter {

    private List<T> items;

    public ArrayWheelAdapterCustom(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }


    @Override
    public CharSequence getItemText(int index) {
        // A null list or an out-of-range index gives null text; for example, index 2 of a
        // two-element list returns null.
        if (items != null && index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

}
