package com.brabevel.mall.bean.product.combo;

/**
 * One picture of a product combination.
 */
public class ComboPicture {
}
