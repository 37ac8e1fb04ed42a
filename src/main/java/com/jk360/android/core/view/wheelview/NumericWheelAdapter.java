package com.jk360.android.core.view.wheelview;

import android.content.Context;

/**
 * Numeric wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;
    
    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    private int minValue = DEFAULT_MIN_VALUE;
    private int maxValue = DEFAULT_MAX_VALUE;

    private String format;

    
    /**
     * Default constructor
     * @param context the current context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // The value is minValue + index. With min 0 and format "%02d", index 5 shows "05".
            // Without a format it is plain decimal, e.g. -3 shows "-3".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive: min 0 and max 9 give 10 items. If max < min the count is zero
        // or negative, and every index gives null text.
        return maxValue - minValue + 1;
    }
}
