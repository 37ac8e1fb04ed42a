/*
 * One static helper that measures a view outside any layout pass, taking the constraints from the
 * view's own layout params.
 */
package com.brabevel.doctor.ui.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the widgets.
 */
public class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * Measures a view that is not laid out yet at its wanted size, so getMeasuredWidth and
     * getMeasuredHeight give it.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means unspecified with no size, so a fixed width becomes exact and
        // wrap content leaves the width unbounded.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        // A positive height, e.g. 48 px, is forced exactly; the negative match and wrap constants,
        // and 0, measure the height unbounded.
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
