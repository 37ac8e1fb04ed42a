/*
 * An ExpandableListView subclass that adds no behaviour: each constructor only forwards to the
 * matching superclass constructor, so it measures and scrolls exactly like the base view.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MeasureExpandableListview extends ExpandableListView {
    public MeasureExpandableListview(Context context) {
        super(context);
    }

    public MeasureExpandableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureExpandableListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
