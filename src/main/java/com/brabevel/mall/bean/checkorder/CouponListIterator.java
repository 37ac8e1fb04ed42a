/*
 * Has no fields or methods, so instances carry no state.
 */
package com.brabevel.mall.bean.checkorder;

public class CouponListIterator {
}
