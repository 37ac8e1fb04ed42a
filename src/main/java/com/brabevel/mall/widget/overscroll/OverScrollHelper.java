/*
 * Static entry point that wraps a scrolling view in an OverScrollDecor, turning the int
 * orientation into the decor's boolean flag.
 */
package com.brabevel.mall.widget.overscroll;

import android.view.View;

/**
 * Adds over-scrolling to a scrolling view (a RecyclerView or any view that reports canScroll*).
 */
public final class OverScrollHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollHelper() {
    }

    /** orientation: ORIENTATION_VERTICAL or ORIENTATION_HORIZONTAL. */
    public static OverScrollDecor setUpOverScroll(View view, int orientation) {
        // Any value other than ORIENTATION_HORIZONTAL passes false, the same as
        // ORIENTATION_VERTICAL.
        return new OverScrollDecor(view, orientation == ORIENTATION_HORIZONTAL);
    }
}
