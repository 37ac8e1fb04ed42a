/*
 * Draws one equal-width text tab for each page of a ViewPager and a coloured line under the tab of
 * the current page. setViewPager is the entry point: it adds a page listener and builds the tabs
 * from the pager's adapter. After that, page changes flow from the pager into select, which
 * recolours the tab titles, stores the index and triggers a redraw. onDraw then paints the line
 * from that stored index. Every pager event is also passed on to the listener given to
 * setOnPageChangeListener.
 */
package com.jk360.android.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager, one a page titled by the adapter's page title; a tap opens the page,
 * and a line marks the tab of the page shown.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Whether the tabs carry a badge (a dot or a count) beside their title.
     */
    public enum Type {
        NONE, DOT, NUMBER
    }

    /**
     * Used both for the selected tab's title and for the indicator line.
     */
    private static final int SELECTED_COLOR = 0xFFFF5A5F;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private Type badgeType = Type.NONE;
    /**
     * Index of the tab the indicator is drawn under; it is written only by select.
     */
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab row at least as wide as this view, so the weight-1 tabs split the full
        // width instead of shrinking to their text.
        setFillViewport(true);
        // Needed because the indicator is drawn in onDraw, which is skipped while a view group is
        // marked as not drawing.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setIsWithBadge(Type type) {
        this.badgeType = type == null ? Type.NONE : type;
    }

    public Type getBadgeType() {
        return badgeType;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * The pager must already have its adapter, or no tabs are built. Each call adds another
     * listener to the pager and never removes the earlier one.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only onPageSelected acts here; the other callbacks are just forwarded, so null delegates
        // are checked each time.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first lets this be called again after the adapter changes without leaving
        // duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // setCurrentItem makes the pager report onPageSelected, which reaches select, so the
            // click handler does not recolour the tabs itself.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 shares the row equally: three tabs in a 360 px row get 120 px
            // each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the tab of the page already showing, because no page-selected event fires when
        // the tabs are rebuilt.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws so onDraw moves the line to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, for example when there are no tabs, so
        // no line is drawn then.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The line is 2 dp tall, for example 6 px at density 3, and lies along the bottom edge
            // from the tab's left to its right.
            int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
