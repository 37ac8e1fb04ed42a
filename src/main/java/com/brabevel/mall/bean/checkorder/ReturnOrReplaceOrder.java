package com.brabevel.mall.bean.checkorder;

/**
 * One return or replacement of an order package.
 */
public class ReturnOrReplaceOrder {
}
