/*
 * Implementations receive an OuterScroller through attachScroller, the only method declared here.
 */
package com.brabevel.mall.widget.codeviewpager;

public interface ScrollerListener {

    void attachScroller(OuterScroller scroller);

}
