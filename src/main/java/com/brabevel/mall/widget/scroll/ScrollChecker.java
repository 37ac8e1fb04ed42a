package com.brabevel.mall.widget.scroll;

import android.view.View;

/**
 * 滚动判断接口(是否到顶、到底部)
 */
public interface ScrollChecker {

    /**
     * 获取传递进来的View实例
     */
    public View getView();

    /**
     * 判断滚动View是否滚动到顶部
     */
    public boolean isAtTop();

    /**
     * 判断滚动View是否滚动到底部
     */
    public boolean isAtBottom();

}
