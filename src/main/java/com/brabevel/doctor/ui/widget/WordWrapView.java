/*
 * Flows children into rows. onMeasure and onLayout walk the visible children with the same wrap
 * rule, so the row breaks used for the height match where the children are placed. The styled
 * attributes and setters control spacing, line spacing, a row limit and a two-per-row mode, and
 * the setters call requestLayout so both passes run again. A change to the wrap rule in one pass
 * has to be made in the other as well.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;

/**
 * Places its children (tags, labels) left to right and wraps to a new row when one would
 * overflow. A maxLines of -1 means no limit; children past the last allowed row are not shown.
 * With rowTwoItem each row holds two children of half the width.
 */
public class WordWrapView extends ViewGroup {

    private float spacing;
    private float lineSpacing;
    /**
     * -1 means no limit; any value above -1 is a row count.
     */
    private int maxLines = -1;
    private boolean rowTwoItem;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wordWrapView);
        // 属性下标：0 间距，2 行间距，1 最大行数
        this.spacing = a.getDimension(0, WordWrapMenuView.dipToPx(10, context));
        this.lineSpacing = a.getDimension(2, WordWrapMenuView.dipToPx(10, context));
        this.maxLines = a.getInt(1, -1);
        a.recycle();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** Two children a row, each half the row's width less the spacing. */
    public void setRowTwoItem(boolean rowTwoItem) {
        this.rowTwoItem = rowTwoItem;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int actualWidth = width - (getPaddingLeft() + getPaddingRight());
        // The width left for each of two children after one spacing gap, e.g. (300 - 10) / 2 =
        // 145.
        int halfWidth = (int) ((actualWidth - spacing) / 2);
        int x = 0;
        int y = 0;
        int row = 1;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (rowTwoItem) {
                // Each child is forced to half width so that exactly two fit: 145 + 10 + 145 =
                // 300, which is not over 300, so a third child wraps.
                child.measure(MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Otherwise each child takes its natural size, unbounded in both directions.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int childWidth = child.getMeasuredWidth();
            // A child wraps only when it is not first on its row, so a child wider than the row
            // still gets a row of its own. With width 300, spacing 10 and widths 100, 100, 100: x
            // goes 100, then 210, then 320 > 300, so the third child wraps.
            if (x > 0 && x + spacing + childWidth > actualWidth) {
                row++;
                y += rowHeight + lineSpacing;
                x = 0;
                rowHeight = 0;
            }
            // The first child past the row limit stops the loop, so no later child adds to the
            // height.
            if (maxLines > -1 && row > maxLines) {
                row--;
                break;
            }
            // Spacing goes only between children, never before the first child of a row.
            x += (x > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus its tallest child, plus the vertical padding.
        setMeasuredDimension(width, y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int actualWidth = r - l - (getPaddingLeft() + getPaddingRight());
        int x = 0;
        int y = 0;
        int row = 1;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, so rows break at the same children.
            if (x > 0 && x + spacing + childWidth > actualWidth) {
                row++;
                y += rowHeight + lineSpacing;
                x = 0;
                rowHeight = 0;
            }
            if (maxLines > -1 && row > maxLines) {
                // Children past the last row get no room.
                child.layout(0, 0, 0, 0);
                // The loop keeps going, so every later child also gets an empty frame.
                continue;
            }
            // Spacing is truncated to whole pixels for placement.
            int left = x + (x > 0 ? (int) spacing : 0);
            child.layout(getPaddingLeft() + left, getPaddingTop() + y,
                    getPaddingLeft() + left + childWidth, getPaddingTop() + y + childHeight);
            x = left + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
