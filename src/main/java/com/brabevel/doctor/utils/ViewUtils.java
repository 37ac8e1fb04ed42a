/*
 * Static view helpers. One forces a measurement to read a view's natural height, one sets margins
 * when the layout params support them, and one plays a vertical slide animation.
 */
package com.brabevel.doctor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import java.lang.reflect.Method;

public class ViewUtils {
    /**
     * Calls the view's own onMeasure with its width capped at the parent's measured width and its
     * height unconstrained, so the result is the height the content wants at that width.
     * getDeclaredMethod finds onMeasure only if the view's exact class declares it; otherwise, or
     * if the parent is missing, the exception is swallowed and the old measured height is
     * returned.
     */
    public static int getMeasuredHeightForced(final View view) {
        try {
            final Method onMeasure = view.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            onMeasure.setAccessible(true);

            // Reflectively invoke view.onMeasure(widthMeasureSpec, heightMeasureSpec)
            onMeasure.invoke(
                view,
                View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        } catch (final Exception e) {
            // Ignored: the current measured height is returned instead.
        }

        return view.getMeasuredHeight();
    }

    /**
     * Does nothing unless the layout params support margins; requestLayout makes the new margins
     * take effect.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Slides the view vertically from fromY to toY with an overshoot at the end. fillAfter is not
     * set, so when the animation ends the view is drawn at its layout position again, and its real
     * position never changes.
     */
    public static void slideView(final View view, float fromY, float toY, int duration) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, toY);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
