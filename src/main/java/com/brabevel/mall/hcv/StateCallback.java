/*
 * Receives a player's state code; PlayerControl's version stores it.
 */
package com.brabevel.mall.hcv;

public interface StateCallback {

    int onStateChanged(int state);
}
