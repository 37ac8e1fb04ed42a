/*
 * An immutable record of one grid cell: its origin on the unit grid, its span in units and the
 * view placed there. FreeSizeDraggableLayout reads these values when measuring and laying out.
 */
package com.brabevel.mall.widget.freesizedraggablelayout;

import android.graphics.Point;
import android.view.View;

/**
 * One cell of a FreeSizeDraggableLayout: its view, placed at a point of the unit grid (x = column,
 * y = row) and spanning widthUnits by heightUnits.
 */
public class DraggableGridItem {

    private final Point point;
    private final int widthUnits;
    private final int heightUnits;
    private final View view;

    public DraggableGridItem(Point point, int widthUnits, int heightUnits, View view) {
        // The Point is kept by reference, so changing it afterwards moves the cell at the next
        // layout.
        this.point = point;
        this.widthUnits = widthUnits;
        this.heightUnits = heightUnits;
        this.view = view;
    }

    public Point getPoint() {
        return point;
    }

    public int getWidthUnits() {
        return widthUnits;
    }

    public int getHeightUnits() {
        return heightUnits;
    }

    public View getView() {
        return view;
    }

    /** The cell's view, which the CMS floors make an ImageView. */
    public View getImageView() {
        // Returns the same view as getView.
        return view;
    }
}
