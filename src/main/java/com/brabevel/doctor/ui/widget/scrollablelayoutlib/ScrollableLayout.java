/*
 * The layout measures itself taller than its parent by the header's height, so scrolling it by up
 * to that height slides the header out and leaves the rest filling the screen. maxY, the header
 * height found in onMeasure, bounds every scroll through scrollTo. onInterceptTouchEvent decides
 * whether this layout or the child list takes a drag. Once the layout has it, onTouchEvent turns
 * finger movement into scrollBy calls.
 */
package com.brabevel.doctor.ui.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the list below it: a drag
 * up scrolls this layout until the header is gone, a drag down scrolls it back once the list is at
 * its top. The last child gets the height left under the children after the header.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * Pixels a finger must move before a drag is decided, so taps and small jitters stay with the
     * children.
     */
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int maxY;
    private float downY;
    private float lastY;
    /**
     * Set once a move passes the slop in a direction this layout can still scroll. It is cleared
     * on the next down and when the gesture ends.
     */
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with an unbounded height so it gets its natural size, and
            // that size becomes maxY.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // The children after the header fill the whole height once the header is scrolled away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // A drag up is taken while the header is not fully hidden. A drag down is
                    // taken only when the header is partly hidden and the list is at its top, so
                    // at scrollY 0 a downward drag is never intercepted.
                    dragging = up ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive difference and scrolls the content up;
                // scrollTo keeps the result inside 0..maxY.
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the header's height: with maxY 200, scrollTo(0, 250) lands at 200 and -30
        // lands at 0. The listener hears the clamped value.
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }
}
