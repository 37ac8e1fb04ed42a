/*
 * A GridView that measures to the full height of its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

public class RemesuGridView extends GridView {

    public RemesuGridView(Context context) {
        this(context, null);
    }

    public RemesuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // hide the cell selection highlight
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size inside the 30 bits MeasureSpec leaves beside its mode
        // bits. AT_MOST with that bound lets the grid report all the height its rows need.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }
}
