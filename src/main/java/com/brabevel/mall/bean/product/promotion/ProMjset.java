/*
 * Holds a quantity and a price, both doubles, read-only and 0 when absent.
 */
package com.brabevel.mall.bean.product.promotion;

public class ProMjset {

    private double quantity;
    private double price;

    public double getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
