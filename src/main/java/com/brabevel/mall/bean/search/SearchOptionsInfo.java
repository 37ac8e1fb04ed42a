package com.brabevel.mall.bean.search;

/**
 * The sdk's search options, with the filters the mall search adds.
 */
public class SearchOptionsInfo extends com.brabevel.sdk.bean.SearchOptionsInfo {

    private String couponCode;
    private String deliveryPlaceIds;
    private String selfMerchantFlag;
    private String storeId;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDeliveryPlaceIds(String deliveryPlaceIds) {
        this.deliveryPlaceIds = deliveryPlaceIds;
    }

    public void setSelfMerchantFlag(String selfMerchantFlag) {
        this.selfMerchantFlag = selfMerchantFlag;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
