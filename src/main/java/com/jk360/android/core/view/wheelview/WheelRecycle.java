/*
 * Caches item views that a wheel lays out beyond its visible range, so they can be reused.
 * recycleItems removes off-range children and files each one as attached (a data index, or any
 * index on a cyclic wheel) or as scrap. getItem and getEmptyItem return cached views oldest first,
 * or null when none are cached.
 */
package com.jk360.android.core.view.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycle {

	private WheelView wv;
	private List<View> attachedViews;
	private List<View> scrapViews;

	public WheelRecycle(WheelView wv) {
		this.wv = wv;
	}
	public int recycleItems(LinearLayout wheel, int firstItem,
			ItemsRange range) {
		int index = firstItem;
		// Removing child i shifts the next child into slot i, so i advances only on a kept view.
		// Example: firstItem 3, children 3, 4 and 5, range 4..6 gives 4.
		for (int i = 0; i < wheel.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(wheel.getChildAt(i), index);
				wheel.removeViewAt(i);
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	public View getItem() {
		return pollFirstView(attachedViews);
	}

	public View getEmptyItem() {
		return pollFirstView(scrapViews);
	}

	public void clearAll() {
		if (attachedViews != null) {
			attachedViews.clear();
		}
		if (scrapViews != null) {
			scrapViews.clear();
		}
	}

	private List<View> addToList(View view, List<View> cacheList) {
		if (cacheList == null) {
			cacheList = new LinkedList<View>();
		}
		cacheList.add(view);
		return cacheList;
	}

	private void recycleView(View view, int index) {
		int count = wv.getViewAdapter().getItemsCount();

		if ((index < 0 || index >= count) && !wv.isCyclic()) {

			scrapViews = addToList(view, scrapViews);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			attachedViews = addToList(view, attachedViews);
		}
	}

	private View pollFirstView(List<View> listViews) {
		View view = null;
		if (listViews != null && listViews.size() > 0) {
			view = listViews.get(0);
			listViews.remove(0);
		}
		return view;
	}
	
}
