package com.brabevel.mall.widget.codeviewpager;

/**
 * The outer scrolling container that a ScrollerListener follows.
 */
public interface OuterScroller {
}
