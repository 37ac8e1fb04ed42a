/*
 * Scroller whose scrolls always last a fixed duration, 1000 ms unless set through the
 * three-argument constructor.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds, as Scroller durations are; both startScroll overloads use this value.
     */
    private int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        this(context, interpolator);
        this.duration = duration;
    }

    //⽤用来设置Scroller的的时长
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored and replaced by the field's value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    //⽤用来设置Scroller的的时长
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }


}
