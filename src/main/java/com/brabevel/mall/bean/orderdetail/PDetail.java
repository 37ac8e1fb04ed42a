package com.brabevel.mall.bean.orderdetail;

/**
 * One product of an order package.
 */
public class PDetail {
}
