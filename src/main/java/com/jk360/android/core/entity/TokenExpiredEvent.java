/*
 * Token-expired event; the constructor receives a BaseResponse but stores nothing.
 */
package com.jk360.android.core.entity;

/**
 * Token过期
 */
public class TokenExpiredEvent {
    public TokenExpiredEvent(BaseResponse response) {
    }
}
