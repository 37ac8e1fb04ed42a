/*
 * Missing-token event; the constructor takes a task but keeps none of it.
 */
package com.jk360.android.core.entity;

/**
 * 缺失token
 */
public class TokenEmptyEvent {
    public TokenEmptyEvent(Object task) {

    }
}
