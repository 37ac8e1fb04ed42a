package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab host of the main screen: each tab shows a fragment in the given container (the
 * support library's fragment tab host).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
