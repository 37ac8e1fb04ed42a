/*
 * A HeadLineView whose bindData only forwards to setHeadlines, so binding clears the old headlines
 * and treats null the same way.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brabevel.mall.bean.home.Headlines;

/**
 * The mall home's health headlines: a HeadLineView bound to the home page's headlines.
 */
public class HealthTitleView extends HeadLineView {

    public HealthTitleView(Context context) {
        super(context);
    }

    public HealthTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(Headlines headlines) {
        setHeadlines(headlines);
    }
}
