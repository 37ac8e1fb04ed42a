/*
 * Reports whether a ScrollView is at the top or bottom, using its vertical scrollability.
 */
package com.brabevel.mall.widget.scroll;

import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动View是ScrollView的判断类
 */

public class VerticalScrollChecker implements ScrollChecker {
    protected final ScrollView scrollView;

    public VerticalScrollChecker(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isAtTop() {
        // Direction -1 asks whether it can still scroll upward.
        return !scrollView.canScrollVertically(-1);
    }

	@Override
	public boolean isAtBottom() {
		return !scrollView.canScrollVertically(1);
	}
}
