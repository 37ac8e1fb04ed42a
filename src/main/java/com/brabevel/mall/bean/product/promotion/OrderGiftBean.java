/*
 * Public-field record for one product line: id, name, count, picture and special attributes.
 */
package com.brabevel.mall.bean.product.promotion;

public class OrderGiftBean {
    public int productId;
    public String productName;
    public int productCount;
    public String productPicture;
    public String specialAttributes;
}
