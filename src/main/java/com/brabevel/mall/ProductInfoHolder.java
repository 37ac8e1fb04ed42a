/*
 * Holds the display fields of the last opened product in one static slot that any screen can read.
 * The value stays until it is replaced and is null before the first product is set.
 */
package com.brabevel.mall;

/**
 * The product the user has open last: the product page sets it when its data arrives.
 */
public class ProductInfoHolder {

    private static ProductInfo current;

    public static ProductInfo getCurrent() {
        return current;
    }

    public static void setCurrent(ProductInfo info) {
        current = info;
    }

    /**
     * Immutable: every field is final and set only in the constructor, so a shared value cannot
     * change later. Prices are kept as text.
     */
    public static class ProductInfo {
        public final String title;
        public final String venderId;
        public final String itemId;
        public final String productName;
        public final String imageUrl;
        public final String originalPrice;
        public final String price;

        public ProductInfo(String title, String venderId, String itemId, String productName,
                           String imageUrl, String originalPrice, String price) {
            this.title = title;
            this.venderId = venderId;
            this.itemId = itemId;
            this.productName = productName;
            this.imageUrl = imageUrl;
            this.originalPrice = originalPrice;
            this.price = price;
        }
    }
}
