/*
 * A grid view that measures itself tall enough to show all of its rows instead of scrolling, so it
 * can sit inside a scrolling parent.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureExpandableGridView extends GridView {
    public MeasureExpandableGridView(Context context) {
        super(context);
    }

    public MeasureExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    //设置不滚动
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a measure spec, so
        // with AT_MOST the grid takes all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
