/*
 * Adds mall list fields to the sdk search product. All of them are read through getters, except
 * selfMerchantFlag, which is a public field that is read and written directly. Int fields missing
 * from the answer stay 0.
 */
package com.brabevel.mall.bean.search;

/**
 * The sdk's search product, with the fields the mall lists show.
 */
public class SearchProduct extends com.brabevel.sdk.bean.SearchProduct {

    private int advisoryCount;
    private int cartFlag;
    private int globalBuy;
    private int limit;
    private String priceSpareSlogan;
    private int showType;
    private String skuId;
    private String venderId;
    /**
     * An int here, while SearchOptionsInfo keeps its selfMerchantFlag as a String.
     */
    public int selfMerchantFlag;

    public int getAdvisoryCount() {
        return advisoryCount;
    }

    public int getCartFlag() {
        return cartFlag;
    }

    public int getGlobalBuy() {
        return globalBuy;
    }

    public int getLimit() {
        return limit;
    }

    public String getPriceSpareSlogan() {
        return priceSpareSlogan;
    }

    public int getShowType() {
        return showType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getVenderId() {
        return venderId;
    }
}
