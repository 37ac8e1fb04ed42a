/*
 * Passes both constructors straight to ViewPager, so the pager can be built in code or from a
 * layout; it adds no behavior of its own.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The slider's pager: a plain ViewPager that subclasses such as InfiniteViewPager extend.
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
