/*
 * Reports whether a list or expandable list is at its first or last edge, using visible child
 * positions and padding.
 */
package com.brabevel.mall.widget.scroll;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动View是ExpandableListView或者ListView的的判断类
 */
public class ListViewScrollChecker implements ScrollChecker {
    protected final AbsListView listView;

    public ListViewScrollChecker(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public boolean isAtTop() {
		// The child-count check keeps canScrollUp from reading a missing first child, so an empty
		// list reports neither top nor bottom.
		return listView.getChildCount() > 0 && !canScrollUp();
    }

	@Override
	public boolean isAtBottom() {
		return listView.getChildCount() > 0 && !canScrollDown();
	}

	/**
	 * Can scroll up if the first visible row is past position 0 or is partly hidden above the top
	 * padding.
	 */
	public boolean canScrollUp() {
		final int firstChildTop = listView.getChildAt(0).getTop();
		return listView.getFirstVisiblePosition() > 0 || firstChildTop < listView.getListPaddingTop();
	}

	public boolean canScrollDown() {
		final int childCount = listView.getChildCount();
		final int dataCount = listView.getCount();
		// One past the last visible position. For example, first visible 10 with 5 children and 20
		// items gives 15, which is below 20, so more rows are below.
		final int position = listView.getFirstVisiblePosition() + childCount;
		final int lastChildBottom = listView.getChildAt(childCount - 1).getBottom();
		return position < dataCount || lastChildBottom > listView.getHeight() - listView.getListPaddingBottom();
	}
}
