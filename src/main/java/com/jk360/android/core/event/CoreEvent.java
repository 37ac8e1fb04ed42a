/*
 * Events passed between screens, each constant carrying one mutable Message. A constant is a
 * single shared instance, so setMessage on it replaces the message that every later reader of that
 * constant sees.
 */
package com.jk360.android.core.event;

import android.os.Message;

/**
 * Events posted through EventBus between the screens (subscribers switch on them); the poster
 * sets the message (its obj carries the payload) just before posting.
 */
public enum CoreEvent {
    ADD_ADDRESS,
    LOAD_ADD_MEDICATION,
    ORDER_DETAIL_LOAD_RESET,
    PAY_SUCCESS,
    RELOAD_ORDER_DETAIL,
    RELOAD_ORDER_LIST,
    RESET_LAZY_LOAD,
    RESET_LOAD_ADDRESS,
    SEARCH_DOCTOR;

    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
