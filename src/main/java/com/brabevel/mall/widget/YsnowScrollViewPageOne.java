/*
 * A ScrollView subclass with no behaviour of its own; its two constructors only hand their
 * arguments to ScrollView.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The first, scrolling page of a SlidingMenu; the menu sizes it to its own height.
 */
public class YsnowScrollViewPageOne extends ScrollView {

    public YsnowScrollViewPageOne(Context context) {
        super(context);
    }

    public YsnowScrollViewPageOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
