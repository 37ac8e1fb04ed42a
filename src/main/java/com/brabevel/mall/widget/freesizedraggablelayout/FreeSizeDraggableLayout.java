/*
 * A ViewGroup that splits its own size into equal float-sized units and gives each
 * DraggableGridItem an exact size and position from its unit origin and span, inset by
 * subViewPadding. setList replaces all children and wires each view's click to the listener with
 * its list index. The unit-count setters clamp to at least one and request a new layout.
 * Measurement and layout both walk the same items list, which getListViews returns live.
 */
package com.brabevel.mall.widget.freesizedraggablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its items out on a grid of unitWidthNum by unitHeightNum equal units that fills the view:
 * each item takes the units its DraggableGridItem names, less subViewPadding on every side.
 * Tapping an item tells the OnGridItemClickListener its view and position.
 */
public class FreeSizeDraggableLayout extends ViewGroup {

    private final List<DraggableGridItem> items = new ArrayList<>();
    /**
     * Grid columns; at least 1, so the unit-width division never divides by zero.
     */
    private int unitWidthNum = 1;
    private int unitHeightNum = 1;
    /**
     * Gap in pixels kept on each side of every item inside its cells.
     */
    private int subViewPadding;
    private OnGridItemClickListener gridItemClickListener;

    public FreeSizeDraggableLayout(Context context) {
        super(context);
    }

    public FreeSizeDraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitWidthNum(int unitWidthNum) {
        this.unitWidthNum = Math.max(1, unitWidthNum);
        requestLayout();
    }

    public void setUnitHeightNum(int unitHeightNum) {
        this.unitHeightNum = Math.max(1, unitHeightNum);
        requestLayout();
    }

    public void setsubViewPadding(int padding) {
        this.subViewPadding = padding;
        requestLayout();
    }

    /**
     * Whether items may be dragged to other cells. Every floor turns dragging off, and the items
     * always stay in their cells.
     */
    public void setGroupChangeEnable(boolean enable) {
    }

    public void setCmsGridItemLister(OnGridItemClickListener listener) {
        this.gridItemClickListener = listener;
    }

    public void setList(List<DraggableGridItem> list) {
        items.clear();
        // Old children are removed along with the old items, so views and items stay one to one.
        removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final DraggableGridItem item = list.get(i);
                // The index is captured per item, while the listener is read at click time, so
                // setting the listener after setList still works.
                final int position = i;
                items.add(item);
                addView(item.getView());
                item.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gridItemClickListener != null) {
                            gridItemClickListener.onClick(v, position);
                        }
                    }
                });
            }
        }
        requestLayout();
    }

    public List<DraggableGridItem> getListViews() {
        // Returns the internal list itself, not a copy.
        return items;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so the layout takes all the space it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float unitWidth = (float) width / unitWidthNum;
        float unitHeight = (float) height / unitHeightNum;
        for (DraggableGridItem item : items) {
            // Example: a width of 1000 with 4 columns gives 250 px per unit, so an item two units
            // wide with padding 5 is measured at 500 - 10 = 490 px; the size never drops below 0.
            int w = Math.max(0, (int) (item.getWidthUnits() * unitWidth) - 2 * subViewPadding);
            int h = Math.max(0, (int) (item.getHeightUnits() * unitHeight) - 2 * subViewPadding);
            item.getView().measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float unitWidth = (float) (r - l) / unitWidthNum;
        float unitHeight = (float) (b - t) / unitHeightNum;
        for (DraggableGridItem item : items) {
            // Positions use the same unit size as onMeasure: the left edge is column x times the
            // unit width plus the padding, so at x = 1 it sits at 250 + 5 = 255.
            int left = (int) (item.getPoint().x * unitWidth) + subViewPadding;
            int top = (int) (item.getPoint().y * unitHeight) + subViewPadding;
            View view = item.getView();
            // The measured size from onMeasure sets the right and bottom edges, so the padding
            // shows on both sides of each item.
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    public interface OnGridItemClickListener {
        void onClick(View view, int position);
    }
}
