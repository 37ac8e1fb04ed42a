/*
 * PagerAdapter over a list of SliderItem objects, each page being the view its item returns.
 * Adding an item registers the adapter as that item's change listener, so an item that reports a
 * failure and is removable gets dropped from the list. Every add or remove notifies the pager so
 * it rebuilds its pages.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter implements SliderItem.OnItemChangeListener{

    private Context context;
    private ArrayList<SliderItem> items;

    public SliderAdapter(Context context) {
        this.context = context;
        items = new ArrayList<SliderItem>();
    }

    public <T extends SliderItem> void addItem(T item) {
        item.setOnItemChangeListener(this);
        items.add(item);
        notifyDataSetChanged();
    }

    public SliderItem getItem(int position) {
        if (position < 0 || position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and recreate every page on
        // notifyDataSetChanged, so removed items disappear instead of leaving their old views in
        // place.
        return POSITION_NONE;
    }

    public <T extends SliderItem> void removeItem(T item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int index) {
        // An index at or past the end does nothing.
        if (index < items.size()) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SliderItem o = items.get(position);
        View v=o.getView();
        container.addView(v);
        // The view itself is the page key, matching the identity test in isViewFromObject and the
        // cast in destroyItem.
        return v;
    }


    @Override
    public void onItemAttached(SliderItem obj) {

    }

    @Override
    public void onItemStateChanged(boolean hasFailed, SliderItem failedObj) {
        // Both conditions must hold; a failed item that is not removable stays in the list.
        if (failedObj.isRemovable() == true && hasFailed == true) {
            for (SliderItem item : items) {
                if (item.equals(failedObj)) {
                    removeItem(failedObj);
                    break;
                }
            }
        }
    }

}
