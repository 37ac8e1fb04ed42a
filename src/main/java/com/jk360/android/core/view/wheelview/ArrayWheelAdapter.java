/*
 * Shows a fixed array on a wheel, one item per element, using the element itself as text when it
 * is a CharSequence and its toString otherwise.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T items[];

    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }


    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0..length-1 give null instead of an exception; for a 3-element array,
        // index 3 returns null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

}
