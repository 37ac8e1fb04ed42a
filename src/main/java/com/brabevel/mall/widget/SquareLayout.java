/*
 * A RelativeLayout that is always square: it takes the width it is offered and measures itself and
 * its children with that width as an exact height too.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 uses the spec's size, or 0 when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = getMeasuredWidth();
        /*
         * The important part of Constructing SquareLayout,we make a square
         * layout, both height and width in same dimension.
         */
        int childHeightSpec = getMeasuredHeight();
        // If the view is offered 300 wide and 500 tall, both specs become exactly 300, so the
        // result is 300 by 300.
        int squareSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
