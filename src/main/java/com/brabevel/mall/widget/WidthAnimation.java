/*
 * An Animation that rewrites the target view's layout width on every frame, blending linearly
 * between two pixel widths.
 */
package com.brabevel.mall.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks a view's width from startWidth to endWidth (pixels) over the animation.
 */
public class WidthAnimation extends Animation {

    private final View view;
    private final int startWidth;
    private final int endWidth;

    public WidthAnimation(View view, int startWidth, int endWidth) {
        this.view = view;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The view must already have layout params, because they are read and changed in place.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear blend by the interpolated fraction, truncated to int: going from 100 to 300, a
        // fraction of 0.25 gives 100 + 200 * 0.25 = 150.
        params.width = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
        view.setLayoutParams(params);
    }

    /**
     * Returns true because each frame changes the view's size, not just how it is drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
