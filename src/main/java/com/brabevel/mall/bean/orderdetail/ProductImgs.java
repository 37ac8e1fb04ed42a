/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.brabevel.mall.bean.orderdetail;

public class ProductImgs {
}
