package com.brabevel.mall.bean.orderdetail;

/**
 * One step of an order package's split log.
 */
public class SplitLog {
}
