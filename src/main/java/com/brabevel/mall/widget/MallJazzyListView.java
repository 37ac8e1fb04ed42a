/*
 * A plain ListView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments on to ListView.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of AutoLoadMoreListView, which adds the loading footer to it.
 */
public class MallJazzyListView extends ListView {

    public MallJazzyListView(Context context) {
        super(context);
    }

    public MallJazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
