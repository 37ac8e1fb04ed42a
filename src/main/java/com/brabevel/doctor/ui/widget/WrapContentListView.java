/*
 * A ListView measured with an AT_MOST height limit of Integer.MAX_VALUE >> 2, so it takes the
 * height of all its rows instead of scrolling within a fixed height.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapContentListView extends ListView {
	/***
	 * 是否开启onMeasure 的布局
	 */
	public boolean onMeasureEnabled;

	public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrapContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentListView(Context context) {
		super(context);
	}

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
      // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec reserves for size,
      // leaving the two mode bits intact.
      int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
      super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
    
    
    
    /**
	 * 是否开启onMeasure 布局
	 * 
	 * @return
	 */
	public boolean isOnMeasureEnabled() {
		return onMeasureEnabled;
	}

	/**
	 * 是否开启OnMeasure
	 * 
	 * @param onMeasureEnabled
	 */
	public void setIsOnMeasure(boolean onMeasureEnabled) {
		this.onMeasureEnabled = onMeasureEnabled;
	}
}
