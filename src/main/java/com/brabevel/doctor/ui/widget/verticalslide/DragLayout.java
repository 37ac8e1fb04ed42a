/*
 * Lays the two children out stacked, each one full layout height tall, and moves them as one pair
 * with ViewDragHelper. Whichever child is dragged, the callback clamps the pair so the first
 * page's top stays between minus the height and 0, and it shifts the other child by the same
 * amount. A drag starts only when the visible page cannot scroll further in that direction. On
 * release the pair settles on a page, and currentPage and the listener follow through setPage.
 * computeScroll drives the settle frames.
 */
package com.brabevel.doctor.ui.widget.verticalslide;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages one above the other (the product, then its detail): pulling the first page up past
 * its end brings the second into sight, pulling the second down brings the first back. The drag
 * listener hears 2 when the second page is shown and 1 when the first is; the first page's
 * scroll view reports 0 and -1 through it as well (go-top button shown or hidden).
 */
public class DragLayout extends ViewGroup {

    public interface OnDragListener {
        void onDragStateChanged(int state);
    }

    /** How far a page must be dragged, in pixels, before letting go turns the page. */
    private static final int TURN_DISTANCE = 100;

    private final ViewDragHelper dragHelper;
    private View firstPage, secondPage;
    /**
     * Taken from the layout's own height in onLayout; all positions and clamps are measured in
     * this unit.
     */
    private int pageHeight;
    /** 0 while the first page shows, 1 while the second does. */
    private int currentPage;
    OnDragListener statusListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 10 shrinks the helper's touch slop, so a drag starts after less
        // movement.
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
    }

    public void setOnDragListener(OnDragListener listener) {
        this.statusListener = listener;
    }

    /** Back to the top of the first page. */
    public void scrollToTop() {
        if (firstPage instanceof ViewGroup) {
            // The first page's own content is scrolled back to its start before the page slides
            // in.
            firstPage.scrollTo(0, 0);
        }
        // The slide is needed only while the second page shows; its frames then run through
        // computeScroll.
        if (currentPage == 1 && dragHelper.smoothSlideViewTo(firstPage, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // setPage runs even when already on page 0, so the listener always hears the first-page
        // state here.
        setPage(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first two inflated children become the pages.
        firstPage = getChildAt(0);
        secondPage = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pageHeight = b - t;
        // Layout keeps the first page's current top, so a relayout during a drag or on the second
        // page does not snap the pages back. The second page always sits one height below the
        // first.
        int top = firstPage == null ? 0 : firstPage.getTop();
        if (firstPage != null) {
            firstPage.layout(0, top, r - l, top + pageHeight);
        }
        if (secondPage != null) {
            secondPage.layout(0, top + pageHeight, r - l, top + 2 * pageHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (firstPage == null || secondPage == null) {
            return false;
        }
        // On page 0 a drag may start only when the first page is scrolled to its end; on page 1,
        // only when the second page is at its start.
        boolean canDrag = currentPage == 0 ? !firstPage.canScrollVertically(1) : !secondPage.canScrollVertically(-1);
        boolean intercept = canDrag && dragHelper.shouldInterceptTouchEvent(event);
        // The down event always reaches the helper, even when it is not intercepted, so the helper
        // has the start point if a later move is intercepted.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.processTouchEvent(event);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setPage(int page) {
        currentPage = page;
        if (statusListener != null) {
            statusListener.onDragStateChanged(page == 1 ? 2 : 1);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either page may be captured; the clamp and the position callback keep the two moving
            // together.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero vertical range lets the helper treat vertical movement as a drag.
            return pageHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Both pages move together; the first page's top stays between -pageHeight and 0.
            int firstTop = child == firstPage ? top : top - pageHeight;
            firstTop = Math.max(-pageHeight, Math.min(0, firstTop));
            // With pageHeight 1000, dragging the second page to top 1200 gives firstTop 200. That
            // clamps to 0, so the second page is held at 1000.
            return child == firstPage ? firstTop : firstTop + pageHeight;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View other = changedView == firstPage ? secondPage : firstPage;
            // The helper moves only the captured view, so the other is offset by the same dy to
            // keep the pair one height apart.
            other.offsetTopAndBottom(dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int firstTop = releasedChild == firstPage ? releasedChild.getTop() : releasedChild.getTop() - pageHeight;
            // A page turns only when moved more than TURN_DISTANCE from where it rested. From page
            // 0 the first top must go below -100; from page 1 it must go above -pageHeight + 100.
            // With height 1000, -850 returns to page 0.
            int page = currentPage == 0 ? (firstTop < -TURN_DISTANCE ? 1 : 0) : (firstTop > -pageHeight + TURN_DISTANCE ? 0 : 1);
            int target = page == 1 ? -pageHeight : 0;
            if (releasedChild == secondPage) {
                // The second page rests one height below the first, so its target is shifted by
                // that height.
                target += pageHeight;
            }
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, target)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
            // On release the listener hears only actual page changes.
            if (page != currentPage) {
                setPage(page);
            }
        }
    }
}
