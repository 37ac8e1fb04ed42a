/*
 * Starts the view's background animation when the view becomes visible and stops it when it is
 * hidden. Each visibility callback goes through updateBackgroundAnimation, which reads this view's
 * own visibility and passes the background to controlAnimation. Only an AnimationDrawable
 * background is driven; any other background, or none, is left alone.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {
    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    private void updateBackgroundAnimation() {
        // Reads this view's own visibility flag rather than the visibility argument of the
        // callback, so a change on an ancestor restarts or stops nothing unless this view's own
        // flag is VISIBLE or not.
        boolean visible = getVisibility() == VISIBLE;
        controlAnimation(getBackground(), visible);
    }

    private void controlAnimation(Drawable drawable, boolean visible) {
        // A null background fails the instanceof test, so no cast or null check is needed.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable backgroundAnimation = (AnimationDrawable) drawable;

            if (visible) {
                backgroundAnimation.start();
            } else {
                backgroundAnimation.stop();
            }
        }
    }

    /**
     * Runs for changes on this view or on any ancestor, and each call re-evaluates start or stop.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateBackgroundAnimation();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
