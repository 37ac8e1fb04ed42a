/*
 * Callback through which an OverScrollDecor reports each state it enters.
 */
package com.brabevel.mall.widget.overscroll;

/**
 * Told each time an OverScrollDecor changes state (OverScrollDecor.STATE_*).
 */
public interface OverScrollStateListener {
    void onOverScrollStateChange(OverScrollDecor decor, int state);
}
