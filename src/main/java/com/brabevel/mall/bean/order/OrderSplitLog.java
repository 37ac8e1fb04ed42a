package com.brabevel.mall.bean.order;

/**
 * One step of an order's split log.
 */
public class OrderSplitLog {
}
