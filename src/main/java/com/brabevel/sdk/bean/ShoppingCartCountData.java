/*
 * Carries two separate cart counts, shoppingCartCount and shoppingCartCountRX, each 0 until set;
 * neither is derived from the other, and nothing here adds them together.
 */
package com.brabevel.sdk.bean;

public class ShoppingCartCountData {
    private int shoppingCartCount;
    private int shoppingCartCountRX;

    public int getShoppingCartCount() {
        return shoppingCartCount;
    }

    public void setShoppingCartCount(int shoppingCartCount) {
        this.shoppingCartCount = shoppingCartCount;
    }

    public int getShoppingCartCountRX() {
        return shoppingCartCountRX;
    }

    public void setShoppingCartCountRX(int shoppingCartCountRX) {
        this.shoppingCartCountRX = shoppingCartCountRX;
    }
}
