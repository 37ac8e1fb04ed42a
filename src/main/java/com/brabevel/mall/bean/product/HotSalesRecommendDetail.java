/*
 * Holds one image and the URL that goes with it.
 */
package com.brabevel.mall.bean.product;

public class HotSalesRecommendDetail {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
