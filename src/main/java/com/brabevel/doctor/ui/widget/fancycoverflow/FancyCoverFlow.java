/*
 * Extends Gallery so that, once the one-step flag is set, a fling's momentum is replaced by a
 * single simulated directional key press, and the Gallery's own key handling moves the selection.
 */
package com.brabevel.doctor.ui.widget.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A horizontal row of covers around the selected one (a Gallery). With setGalleyOne(true) a fling
 * moves by one cover only.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private boolean galleyOne;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGalleyOne(boolean galleyOne) {
        this.galleyOne = galleyOne;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!galleyOne) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // Positive velocity means the finger moved right, so the previous cover comes in (left
        // key); negative velocity moves to the next one. Returning true keeps the Gallery from
        // scrolling on its own.
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
