/*
 * Builds one text tab per department entry inside a horizontal scroll view. A tap calls
 * setCurrentItem with the tab's index, which recolors every tab, scrolls the chosen one toward the
 * middle and passes the index to the listener's onPageSelected. No pager is attached, so the
 * listener is the only link to any page change.
 */
package com.brabevel.doctor.ui.widget.infiniteindicator.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.bean.SearchDiseaseKeShiBean;

import java.util.List;

/**
 * A scrolling row of tabs, one a department type; choosing a tab marks it and tells the page
 * listener its index as the selected page.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int currentItem = -1;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<SearchDiseaseKeShiBean.DataEntity> tabs) {
        tabLayout.removeAllViews();
        // After rebuilding, no tab is marked until setCurrentItem is called.
        currentItem = -1;
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            tab.setText(tabs.get(i).getType_name());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            tabLayout.addView(tab);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? Color.RED : Color.DKGRAY);
        }
        // An index with no tab, such as -1, skips the scroll but is still passed to the listener.
        View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            // Scrolls so the tab is centred: left 400, tab width 100 and view width 300 give 400 -
            // (300 - 100) / 2 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
    }
}
