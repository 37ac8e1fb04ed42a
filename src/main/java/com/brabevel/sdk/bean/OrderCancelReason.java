package com.brabevel.sdk.bean;

/**
 * One reason a user may give for cancelling an order. Its fields are read by no code yet, so it holds none.
 */
public class OrderCancelReason {
}
