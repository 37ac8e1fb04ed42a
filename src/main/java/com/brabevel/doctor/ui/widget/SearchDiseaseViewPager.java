/*
 * A ViewPager that keeps horizontal drags for itself when nested inside other scrolling
 * containers. dispatchTouchEvent tells the view three levels up whether it may intercept, based on
 * the direction of travel since the press. onInterceptTouchEvent also claims the gesture once the
 * finger has moved more than 4 pixels horizontally.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 
 * 横向滑动时请求外层父控件不拦截触摸事件
 */
public class SearchDiseaseViewPager extends ViewPager {
	/**
	 * Press position, used by dispatchTouchEvent to compare horizontal and vertical travel on each
	 * move.
	 */
	float  downX;
	float  downY;
	/**
	 * Reference X for onInterceptTouchEvent; it follows the finger while movement stays within 4
	 * pixels.
	 */
	float lastX=0.0f;
	public SearchDiseaseViewPager(Context context) {
		super(context);
		
	}

	public SearchDiseaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = super.onInterceptTouchEvent(ev);
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			lastX=ev.getX();
		}else{
			// Example: after a down at x 100, a move to 103 sets lastX to 103, and a move to 108
			// is 5 away, so the gesture is intercepted. Small moves shift the reference, so slow
			// drift does not add up.
			if(Math.abs(ev.getX()-lastX)>4){
				result=true;
			}else{
				lastX=ev.getX();
			}
		}
		return result;
	}
     @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
		// Without three ancestors there is no view to ask, so the event is passed on unchanged.
		if (getParent() == null || null == getParent().getParent() || null==getParent().getParent().getParent())   
			return super.dispatchTouchEvent(ev);  
		switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
        	downX = ev.getX();  
        	downY = ev.getY();  
            disallowParentIntercept(true);  
            break;  
        case MotionEvent.ACTION_CANCEL:  
        case MotionEvent.ACTION_UP:  
            disallowParentIntercept(false);  
            break;  
        case MotionEvent.ACTION_MOVE:  
            float diffX = ev.getX() - downX;  
            float diffY = ev.getY() - downY;  
            // Mostly horizontal travel keeps the ancestor from intercepting; vertical or equal
            // travel lets it scroll. For example, dx 30 and dy 10 block the ancestor.
            if(Math.abs(diffX)>Math.abs(diffY)){
            	disallowParentIntercept(true);  
            }else{
            	disallowParentIntercept(false); 
            }
           
            break;  
        default:  
            break;  
		} 
    	return super.dispatchTouchEvent(ev);  
    }  
    
    private void disallowParentIntercept(boolean flag){
    	// Only the third ancestor is asked; a ViewGroup passes requestDisallowInterceptTouchEvent
    	// on to its own parents as well.
    	getParent().getParent().getParent().requestDisallowInterceptTouchEvent(flag);  
    }
}
