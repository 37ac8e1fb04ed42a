/*
 * A ListView that sizes itself to all of its rows, so it can sit inside a scrolling parent.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RemesuListView extends ListView {
    public RemesuListView(Context context) {
        super(context);
    }

    public RemesuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest size MeasureSpec can carry, with AT_MOST, so the list reports its full content
        // height.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }
}
