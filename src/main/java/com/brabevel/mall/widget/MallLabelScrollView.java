/*
 * Forwards each scroll change of this ScrollView to one registered listener, passing only the new
 * vertical offset; the horizontal and old offsets are dropped.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The mall home's scroll view: it tells its ScrollListener the new scroll offset on every scroll.
 */
public class MallLabelScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public MallLabelScrollView(Context context) {
        super(context);
    }

    public MallLabelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the callbacks.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public interface ScrollListener {
        /** t is the new vertical scroll offset in pixels. */
        void onScroll(int t);
    }
}
