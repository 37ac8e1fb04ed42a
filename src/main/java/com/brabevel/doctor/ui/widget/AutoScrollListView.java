/*
 * List view that moves to a requested item once the next layout pass has run. requestScrollTo
 * stores the position and the mode, then asks for layout. layoutChildren lets the list lay out
 * first and then uses the pending position once. A non-smooth request jumps straight to the item.
 * A smooth request may first jump near the target, so that the animated scroll, posted to run
 * after this layout, covers only a short distance.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {
	/**
	 * -1 means no scroll is waiting.
	 */
	private int pendingPosition = -1;
	private boolean smoothScroll;
	/**
	 * With a ratio of 0 the offset is 0 px, so the target row is placed at the top edge.
	 */
	private static final float SCROLL_OFFSET_RATIO = 0f;
	
	public AutoScrollListView(Context context) {
		super(context);
	}

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public void requestScrollTo(int position, boolean smooth) {
    	this.pendingPosition = position;
    	this.smoothScroll = smooth;
        requestLayout();
    }
    
    
    @Override
    protected void layoutChildren() {
    	super.layoutChildren();
    	//在系统默认布局处理之后再定位到目标条目
    	if (pendingPosition != -1) {
    		final int position = pendingPosition;
    		// Cleared before the nested super.layoutChildren calls below, so those passes do not
    		// handle the same request again.
    		pendingPosition = -1;
            int selectedPosition = position;
            // Adding one counts the first, possibly partly shown row as not visible.
            int firstVisibleItem = getFirstVisiblePosition()+1;
            int lastVisibleItem = getLastVisiblePosition();
            final int offset = (int)(getHeight()*SCROLL_OFFSET_RATIO);
            
            if (!smoothScroll) {
                setSelectionFromTop(position, offset);
                //没有动画直接请求重新布局
                super.layoutChildren();
            } else {
                // The jump distance is twice the visible span. For example, rows 10 to 20 on
                // screen give firstVisibleItem 11 and a step of 18.
                int scrollStep = (lastVisibleItem-firstVisibleItem)*2;
                // 选中的条目在可视条目之上
                if (selectedPosition < firstVisibleItem) {  
                	// Example with rows 50 to 60 visible: target 5 gives 5+18=23, which is below
                	// 51, so the list jumps to 23 and the animation covers the last 18 rows.
                	int target = (selectedPosition+scrollStep);
                	if (target >= getCount()) target = getCount()-1;
                	if (target < firstVisibleItem) {
                		//先跳到靠近目标的条目
                		setSelection(target);
                		//请求重新布局
                		super.layoutChildren();
                	}

                } else {
                	// Example with rows 10 to 20 visible: target 100 gives 82, which is above 20,
                	// so the list jumps to 82 before the animated scroll.
                	int target = (selectedPosition-scrollStep);
                	if (target < 0) target = 0;
                	if (target > lastVisibleItem) {
                		//先跳到靠近目标的条目
                		setSelection(target);
            			//请求重新布局
                		super.layoutChildren();
                	}
                }
                
                // 稍后再平滑滚动到目标条目
        		post( new Runnable() {
        			@Override
        			public void run() {
                        // Posted so that it runs after the current layout pass has finished. The
                        // animation lasts 200 ms.
                        smoothScrollToPositionFromTop(position, offset, 200);
        			}
        		});
            }
    	}        
    }
}
