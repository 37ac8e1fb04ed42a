/*
 * A RadioGroup that places its children left to right and starts a new row when the next child
 * would pass the inner width. It uses spacing between items in a row, lineSpacing between rows and
 * an optional row limit, all read from wordWrapView attributes. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the rows laid out.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.brabevel.doctor.R;

public class WordWrapMenuView extends RadioGroup {
	
    private float spacing = 0;

    private float lineSpacing = 0;
    
    /**
     * Negative means no row limit; otherwise children that would land on a row beyond it are
     * skipped in both measure and layout.
     */
    private int maxLines = -1;
    
    public WordWrapMenuView(Context context) {
        super(context);
    }

    public WordWrapMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wordWrapView);
        // 属性下标：0 间距，2 行间距，1 最大行数
        this.spacing = a.getDimension(0, dipToPx(10, context));
        this.lineSpacing = a.getDimension(2, dipToPx(10, context));
        this.maxLines = a.getInt(1, -1);
        a.recycle();
    }
    
    /**
     * Rounds to the nearest pixel: at density 2.0, 10dp gives 20 + 0.5 = 20.5, cast to 20.
     */
    public static int dipToPx(float dip, Context context) { 
        return (int) (getDensity(context) * dip + 0.5f); 
    } 
    
    public static float getDensity(Context context) { 
        return context.getResources().getDisplayMetrics().density; 
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int row = 1;
        width -= (getPaddingLeft() + getPaddingRight());
        for(int i=0; i<childCount; i++) {
            View v = getChildAt(i);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            x += childWidth;
            if(i!=0){
            	x += spacing;
            }
            // Spacing is added before this check, so a child wraps when it plus the gap does not
            // fit. For example, with inner width 300, spacing 10 and three 100-px children, x ends
            // at 100 and 210, then 320 > 300 wraps the third child to row 2 at 0..100.
            if(x > width) {
                x = childWidth;
                row++;
            }
            if(this.maxLines > -1){
            	if(row > this.maxLines){
            		break;
            	}
            }
            y = (int) (childHeight * row + lineSpacing * (row - 1));
            v.layout(x - childWidth + getPaddingLeft(), y - childHeight + getPaddingTop(), x + getPaddingLeft(), y + getPaddingTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int actualWidth = width - (getPaddingLeft() + getPaddingRight());
        int row = 1;
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        for(int i=0; i<childCount; i++) {
            View v = getChildAt(i);
            // A zero spec is UNSPECIFIED, so each child is measured at its natural size regardless
            // of this view's width.
            v.measure(0, 0);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            x += childWidth;
            if(i!=0){
            	x += spacing;
            }
            if(x > actualWidth) {
                x = childWidth;
                row++;
            }
            if(this.maxLines > -1){
            	if(row > this.maxLines){
            		break;
            	}
            }
            y = (int) (childHeight * row + lineSpacing * (row - 1));
        }
        // Height comes from the last placed child's row bottom plus padding; with no children y
        // stays 0 and only the padding remains.
        setMeasuredDimension(width, y + getPaddingTop() + getPaddingBottom());
    }
    
    public void setMaxLines(int maxLines){
        this.maxLines = maxLines;
        requestLayout();
        invalidate();
    }
}
