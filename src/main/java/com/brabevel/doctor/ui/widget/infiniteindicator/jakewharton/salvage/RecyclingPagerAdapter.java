/*
 * Implements PagerAdapter with plain views as the page keys. instantiateItem asks getView for a
 * page, passing in the last view removed by destroyItem if one is kept, and then adds the page to
 * the pager.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator.jakewharton.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that builds its pages like a list adapter: a page removed from the pager is kept
 * and handed back to getView as the view to reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> recycledViews = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes from the end, so the most recently removed page is reused first; the value is null
        // when none is kept.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt on every data change, so none keeps a stale position. */
    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, every page is destroyed into the recycle list and built
        // again through getView.
        return POSITION_NONE;
    }
}
