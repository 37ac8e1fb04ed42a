/*
 * Adds to the inherited fields a single string, read through getOriginalPrice.
 */
package com.brabevel.mall.bean.product;

/**
 * The sdk's product list bean, with the original price that the mall lists show.
 */
public class ProductBean extends com.brabevel.sdk.bean.ProductBean {

    private String originalPrice;

    public String getOriginalPrice() {
        return originalPrice;
    }
}
