/*
 * Reports a HorizontalScrollView's edges, where top means the left edge and bottom means the right
 * edge.
 */
package com.brabevel.mall.widget.scroll;

import android.view.View;
import android.widget.HorizontalScrollView;

public class HorizontalScrollChecker implements ScrollChecker {
    protected final HorizontalScrollView horizontalView;

    public HorizontalScrollChecker(HorizontalScrollView horizontalView) {
        this.horizontalView = horizontalView;
    }

    @Override
    public View getView() {
        return horizontalView;
    }

    @Override
    public boolean isAtTop() {
        // Direction -1 asks whether it can still scroll left.
        return !horizontalView.canScrollHorizontally(-1);
    }

	@Override
	public boolean isAtBottom() {
		return !horizontalView.canScrollHorizontally(1);
	}
}
