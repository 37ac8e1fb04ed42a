/*
 * Draws one small circle per page of an attached ViewPager: the selected page's dot is filled
 * white and the others are light grey outlines. setViewPager hooks a page-change listener, moving
 * it off any earlier pager, and that listener records the selected position and redraws. onMeasure
 * and onDraw both take the page count from the pager's adapter, so with no pager or no adapter
 * nothing is drawn and the measured width is padding only.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one a page; the current page's dot is filled.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentItem;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels; at density 2 it is 6 px, so each dot is 12 px across.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Follows viewPager's pages, starting on currentItem. */
    public void setViewPager(ViewPager viewPager, int currentItem) {
        // Without this, a pager replaced by a new one would still move currentItem when its own
        // page changes.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.currentItem = currentItem;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(currentItem);
        // The page count, and with it the measured width, may differ from the previous pager's.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page gets a slot four radii wide, a two-radius dot plus a radius of gap on each
        // side. With 5 pages and a 6 px radius the width is 120 px plus padding, and resolveSize
        // keeps it within the parent's spec.
        int width = (int) (getPageCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float centerY = getHeight() / 2f;
        // This centres the row of slots in the actual width and moves to the middle of the first
        // slot, two radii in. For example, width 200, 5 pages and radius 6 give (200 - 120) / 2 +
        // 12 = 52.
        float startX = (getWidth() - count * radius * 4) / 2f + radius * 2;
        for (int i = 0; i < count; i++) {
            // The one Paint is shared by every dot, so both its style and its colour are set again
            // on each pass.
            paint.setStyle(i == currentItem ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == currentItem ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(startX + i * radius * 4, centerY, radius, paint);
        }
    }
}
