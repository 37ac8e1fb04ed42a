/*
 * Builds and styles a TitleBar for one activity and exposes setters that configure it. Most
 * setters check that titleBar is not null and return this so calls can be chained. showLine,
 * hideLine and setActionTextColor return nothing and skip that check. The manager never adds the
 * bar to the activity's layout, so the caller must place getTitleBar() itself.
 */
package com.jk360.android.core.view;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.jk360.android.core.R;
import com.jk360.android.core.util.ScreenUtils;

/**
 * 主标题栏管理器
 *
 *
 */
public class TitleBarManager {
    private TitleBar titleBar;
    private AppCompatActivity activity;

    /**
     * Nothing is cached: each call creates a new manager with its own new TitleBar.
     */
    public static TitleBarManager getInstance(AppCompatActivity activity) {
        return new TitleBarManager(activity);
    }

    private TitleBarManager(AppCompatActivity activity) {
        this.activity = activity;
        initTitleBar(activity);
    }

    private void initTitleBar(AppCompatActivity activity) {

        titleBar = new TitleBar(activity);
        titleBar.setId(R.id.title_bar);
        titleBar.setBackgroundResource(R.color.title_bgk_color);
        titleBar.setTitleColor(ContextCompat.getColor(activity, R.color.title_color));
        titleBar.setActionTextColor(ContextCompat.getColor(activity, R.color.title_action_color));
        titleBar.setLeftImageResource(R.drawable.icon_back);
        titleBar.setImmersive(ScreenUtils.supportsImmersive(activity));
        // The default left button calls the activity's onBackPressed, so it acts like the system
        // back key.
        titleBar.setLeftClickListener(v -> this.activity.onBackPressed());
    }

    /**
     * 返回主标题栏对象
     *
     * @return 主标题栏对象
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 设置主标题栏标题
     */
    public TitleBarManager setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
        return this;
    }

    public void showLine() {
        // Passes a colour resource id, whereas setActionTextColor expects an already resolved
        // colour value.
        titleBar.setDividerColor(R.color.title_line_color);
    }

    public void hideLine() {
        titleBar.setDividerGone();
    }

    /**
     * 设置主标题栏标题
     */
    public TitleBarManager setMainTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
            // Hides the left back button, for screens that need no back navigation.
            titleBar.setLeftVisible(false);
        }
        return this;
    }

    public void setActionTextColor(int color) {
        titleBar.setActionTextColor(color);
    }

    public TitleBarManager setTitle(ViewPager viewPager, ViewPager.OnPageChangeListener changeListener) {
        if (titleBar != null) {

            // The inflated layout's root must be a PagerSlidingTabStrip, or the cast throws. It is
            // inflated without a parent.
            PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) activity.getLayoutInflater().inflate(R.layout.title_bar_center_view, null);

            // The tab strip takes the place of the text title.
            titleBar.setCustomTitle(pagerSlidingTabStrip);
            pagerSlidingTabStrip.setViewPager(viewPager);

            pagerSlidingTabStrip.setOnPageChangeListener(changeListener);
            // Shows the divider in divider_color, not the title_line_color used by showLine.
            titleBar.setDividerColor(R.color.divider_color);
        }
        return this;
    }

    /**
     * 设置主标题栏动作为文本
     */
    public TitleBarManager setAction(TitleBar.TextAction action) {
        if (titleBar != null) {
            // Actions accumulate, so calling this twice adds two actions.
            titleBar.addAction(action);
        }
        return this;
    }

    /**
     * 设置主标题栏动作为图标
     */
    public TitleBarManager setAction(TitleBar.ImageAction action) {
        if (titleBar != null) {
            titleBar.addAction(action);
        }
        return this;
    }


    /**
     * 主标题栏设置左侧图标
     *
     * @param res 图标资源ID
     */
    public TitleBarManager setLeftImage(int res) {
        if (titleBar != null) {
            titleBar.setLeftImageResource(res);
        }
        return this;
    }
}
