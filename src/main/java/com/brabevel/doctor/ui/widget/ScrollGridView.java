/*
 * A GridView that measures itself tall enough to show all its rows, so that a scrolling parent can
 * scroll it as one block.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 
 * 自定义网格布局
 *
 */
public class ScrollGridView extends GridView {

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollGridView(Context context) {
		super(context);
	}
	
	public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 代表十进制的最大2^29-1
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The AT_MOST height spec with Integer.MAX_VALUE >> 2 fits the MeasureSpec size bits, so
		// the grid reports the full height of its rows instead of being capped to the parent's
		// height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
