/*
 * Holds the promotion search result, a PresentSerachResult stored under promotionResponse.
 */
package com.brabevel.mall.bean.product.promotion;

public class PresentProductData {
    public PresentSerachResult promotionResponse;

}
