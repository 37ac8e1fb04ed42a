/*
 * Adds tab width control and in-place title editing to the core tab strip. Both work on the
 * strip's first child, taken as the row of tab views. applyTabWidths replaces every tab's layout
 * params whenever the expand flag changes or the base strip refreshes its tabs.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The doctor screens' tab strip: the core tab strip, whose tabs may share the width equally
 * (should expand) or take their titles' width, and whose tab titles can be changed in place (e.g.
 * to show a count).
 */
public class PagerSlidingTabStrip extends com.jk360.android.core.view.PagerSlidingTabStrip {

    /**
     * Defaults to true, so tabs share the width until setShouldExpand(false) is called.
     */
    private boolean shouldExpand = true;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup getTabsContainer() {
        return (ViewGroup) getChildAt(0);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        applyTabWidths();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base refresh, so the widths set here are the last ones applied to the
        // tabs.
        applyTabWidths();
    }

    private void applyTabWidths() {
        ViewGroup tabs = getTabsContainer();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Width 0 with weight 1 gives each tab an equal share of the row; wrap content sizes a
            // tab to its title.
            tabs.getChildAt(i).setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Changes the title shown on one tab; a position without a tab is left alone. */
    public void setTabTitle(int position, String title) {
        ViewGroup tabs = getTabsContainer();
        // Out-of-range positions are ignored. Each tab is cast to TextView, so a tab that is not a
        // text view fails here.
        if (position >= 0 && position < tabs.getChildCount()) {
            ((TextView) tabs.getChildAt(position)).setText(title);
        }
    }
}
