/*
 * Arrow icon that turns half a turn around its centre on each setChecked call: 0 to 180 degrees
 * when checked and 180 to 360 when unchecked. Both turns last 200 ms and keep their end pose, so
 * the arrow stays flipped until the opposite call. The 360-degree end looks the same as the
 * unrotated icon.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.brabevel.doctor.R;

public class ArrowView extends ImageView {
    RotateAnimation expandAnimation;
    RotateAnimation collapseAnimation;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setImageResource(R.drawable.icon_arrow_open);

        // The pivot is 0.5 of the view's own width and height, which is its centre.
        expandAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // fillAfter keeps the end angle after the animation ends; without it the icon would jump
        // back to 0 degrees.
        expandAnimation.setFillAfter(true);
        expandAnimation.setDuration(200);
        collapseAnimation.setFillAfter(true);
        collapseAnimation.setDuration(200);
    }

    /**
     * A repeated call with the same value replays the same turn from its start angle.
     */
    public void setChecked(boolean checked) {
        startAnimation(checked ? expandAnimation : collapseAnimation);
    }
}
