/*
 * Stacks a ViewPager and a CircleIndicator; pages live in the nested adapter, and addSlider
 * rebinds the indicator after each change. Auto cycling is a self-reposting task on the
 * main-thread handler that advances one page every three seconds.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brabevel.doctor.ui.widget.infiniteindicator.indicator.CircleIndicator;
import com.brabevel.doctor.ui.widget.infiniteindicator.jakewharton.salvage.RecyclingPagerAdapter;
import com.brabevel.doctor.ui.widget.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: slider pages in a ViewPager with a dot indicator, turning to the next page every few
 * seconds while the auto cycle runs (after the last page it starts again at the first).
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom
    }

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private final SliderAdapter adapter = new SliderAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while nextPage is posted; it keeps startAutoCycle from posting a second copy that would
     * double the speed.
     */
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                // Three pages with page 2 showing gives (2 + 1) % 3 = 0, back to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposts itself whatever the page count, so the cycle runs until stopAutoCycle
            // removes the callback.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator(context);
        indicator.setPadding(8, 8, 8, 8);
        // Added after the pager, so the dots are drawn on top of the pages.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setIndicatorPosition(IndicatorPosition.Center_Bottom);
    }

    public SliderAdapter getAdapter() {
        return adapter;
    }

    public void addSlider(BaseSliderView slider) {
        adapter.sliders.add(slider);
        adapter.notifyDataSetChanged();
        // Rebinding after the data change lets the indicator re-read the adapter's count; it
        // replaces its old page listener rather than adding another.
        indicator.setViewPager(viewPager, viewPager.getCurrentItem());
    }

    /** The description of the slider at position, as the banner's title. */
    public String getTitle(int position) {
        // Positions past the end give an empty title; a slider without a description gives null.
        return position < adapter.sliders.size() ? adapter.sliders.get(position).getDescription() : "";
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        // A rule value of 0 clears that rule, so only the chosen horizontal alignment remains,
        // while bottom alignment is always set.
        params.addRule(CENTER_HORIZONTAL, position == IndicatorPosition.Center_Bottom ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, position == IndicatorPosition.Right_Bottom ? TRUE : 0);
        params.addRule(ALIGN_PARENT_LEFT, position == IndicatorPosition.Left_Bottom ? TRUE : 0);
        indicator.setLayoutParams(params);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoCycle() {
        if (!cycling) {
            cycling = true;
            handler.postDelayed(nextPage, CYCLE_DELAY);
        }
    }

    public void stopAutoCycle() {
        cycling = false;
        // Also drops a pending step, so nothing moves after stopping; calling it when not cycling
        // has no effect.
        handler.removeCallbacks(nextPage);
    }

    /** The banner's pages: one view a slider. */
    public static class SliderAdapter extends RecyclingPagerAdapter {

        private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();

        public void removeAllSliders() {
            sliders.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // convertView is not used: each call asks the slider for its view, which may build a
            // new one.
            return sliders.get(position).getView();
        }

        @Override
        public int getCount() {
            return sliders.size();
        }
    }
}
