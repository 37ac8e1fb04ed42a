/*
 * Collects loading layouts in an insertion-ordered set and implements each ILoadingLayout setter
 * by calling the same setter on every collected layout, in that order. Only code in the same
 * package can create one or add layouts to it.
 */
package com.brabevel.doctor.ui.widget.listview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.brabevel.doctor.ui.widget.listview.internal.LoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands each label setting on to the loading layouts it was made for (the header, the footer or
 * both), so one call sets the texts of every chosen end of a pull-to-refresh view.
 */
public class PullLabelLayout implements ILoadingLayout {

    /**
     * A set, so a layout added twice is still called once per setting.
     */
    private final Set<LoadingLayout> mLoadingLayouts = new LinkedHashSet<LoadingLayout>();

    PullLabelLayout() {
    }

    void addLayout(LoadingLayout layout) {
        // Null layouts are dropped, so an absent header or footer can be passed in unchecked.
        if (layout != null) {
            mLoadingLayouts.add(layout);
        }
    }

    /**
     * Returns the live set, not a copy; changing it changes which layouts receive later settings.
     */
    public Set<LoadingLayout> getLoadingLayouts() {
        return mLoadingLayouts;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // With no layouts added, every setter does nothing.
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setTextTypeface(tf);
        }
    }
}
