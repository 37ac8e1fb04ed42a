/*
 * Builds one centred, single-line TextView per in-range index and reuses a TextView passed as
 * convertView. A subclass supplies only the count and the text. The colour and size set through
 * the setters apply to items built after the change.
 */
package com.jk360.android.core.view.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are lines of text (getItemText), shown in centred TextViews.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null. WheelView puts a blank View in place of a null item.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        // The size is in sp, so it follows the user's font scale. The 8 dp vertical padding below
        // is converted with the screen density, so it is 16 px at density 2.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLines(1);
        CharSequence text = getItemText(index);
        // A null text is shown as an empty line rather than passed on to the TextView.
        view.setText(text == null ? "" : text);
        return view;
    }
}
