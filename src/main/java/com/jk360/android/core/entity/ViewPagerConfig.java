/*
 * Describes one ViewPager page and its indicator tab: the fragment, a title, an optional badge and
 * an extra string map. Instances come from the static config factories, which both go through the
 * fragment-and-title constructor.
 */
package com.jk360.android.core.entity;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * ViewPager和指示器配置
 */
public class ViewPagerConfig {
    /**
     * 角标
     */
    public String badge;
    /**
     * Fragment Instance
     */
    public Fragment instance;
    /**
     * 标题
     */
    public String title;
    /**
     * 扩展信息
     */
    public Map<String, String> ext;

    private ViewPagerConfig(Fragment instance, String title) {
        this.instance = instance;
        this.title = title;
    }

    private ViewPagerConfig(Fragment instance, Map<String, String> ext) {
        this.instance = instance;
        // Title and ext are set only when the map has a "title" key; otherwise both stay null.
        if (ext.containsKey("title")) {
            this.title = ext.get("title");
            this.ext = ext;
        }
    }

    private ViewPagerConfig(Fragment instance) {
        this.instance = instance;
    }

    public static ViewPagerConfig config(Fragment instance, String title) {
        return new ViewPagerConfig(instance, title);
    }


    public static ViewPagerConfig config(Fragment instance) {
        return config(instance, null);
    }
}
