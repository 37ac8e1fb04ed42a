/*
 * ViewPagerEx that maps requested positions into a large offset range when the adapter is an
 * InfinitePagerAdapter, so the pager starts far from page 0 and can scroll back as well as
 * forward.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPagerEx {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            this.setCurrentItem(0);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // Needs a set adapter with at least one page, which is the only case in which setAdapter
        // calls this; with a plain adapter of 4 pages, position 6 becomes 0 + 6 % 4 = 2.
        super.setCurrentItem(getOffsetAmount() + (position % getAdapter().getCount()));
    }

    public void moveToNext() {
        // Calls the parent directly to skip the offset mapping and advance one raw page.
        super.setCurrentItem(getCurrentItem() + 1);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // allow for 100 back cycles from the beginning
            return infAdapter.getRealCount() * 100;
        } else {
            return 0;
        }
    }
}
