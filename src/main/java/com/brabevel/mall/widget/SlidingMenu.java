/*
 * A two-page vertical pager built on a ScrollView. Its single LinearLayout child must hold a
 * YsnowScrollViewPageOne and then a YsnowWebView, and on first measure both are sized to this
 * view's height. When the finger lifts, the view snaps to the first or second page depending on
 * how far it was dragged. It then sends message 1 (first page) or 2 (second page) to the handler
 * from setHandler, which must be set before any touch. isClosed records which page is showing.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SlidingMenu extends ScrollView {

	private YsnowScrollViewPageOne pageOne;
	private YsnowWebView webView;
	private Handler handler;
	private boolean sizeSet = false;
	private int slideHeight;
	private boolean isClosed = true;
	
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SlidingMenu(Context context) {
		this(context, null);
	}
	
	public void setHandler(Handler mainHandler) {
		handler = mainHandler;
	}
	
	/**
	 * The child lookup and sizing run only on the first measure; later passes keep those heights.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (sizeSet == false) {
			LinearLayout linearLayout = (LinearLayout) getChildAt(0);
			pageOne = (YsnowScrollViewPageOne) linearLayout.getChildAt(0);
			webView = (YsnowWebView) linearLayout.getChildAt(1);
		
			ViewGroup.LayoutParams params1 = pageOne.getLayoutParams();
			params1.height = MeasureSpec.getSize(heightMeasureSpec);
			
			ViewGroup.LayoutParams params2 = webView.getLayoutParams();
			params2.height = MeasureSpec.getSize(heightMeasureSpec);
			
			sizeSet = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Any change in size or position scrolls back to the first page.
		if (changed) {
			this.scrollTo(0, 0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			
			slideHeight = getHeight();
			int scrollY = getScrollY();
			// A fifth of the height decides the snap; at 1000 px the threshold is 200. From the
			// first page, letting go at 150 returns to 0 and at 250 moves to 1000. From the second
			// page, letting go at 850 (150 from the end) stays, and at 700 closes.
			int threshold = slideHeight / 5;
			
			if (isClosed) {
				if (scrollY <= threshold) {
					smoothScrollTo(0, 0);
					handler.obtainMessage(1).sendToTarget();
				} else {
					smoothScrollTo(0, slideHeight);
					setFocusable(false);
					isClosed = false;
					handler.obtainMessage(2).sendToTarget();
				}
			} else {
				if (slideHeight - scrollY >= threshold) {
					smoothScrollTo(0, 0);
					handler.obtainMessage(1).sendToTarget();
					isClosed = true;
				} else {
					smoothScrollTo(0, slideHeight);
					handler.obtainMessage(2).sendToTarget();
				}
			}
			
			// Returning here consumes the lift, so ScrollView's own release handling, such as a
			// fling, does not run.
			return true;

		default:
			break;
		}
		
		return super.onTouchEvent(ev);
	}
	
	
}
