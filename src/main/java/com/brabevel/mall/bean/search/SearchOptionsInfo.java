/*
 * Extends the sdk search options with coupon, delivery place, self-merchant and store filters. The
 * added fields can only be written, and this class never reads them back. storeId is an int, so an
 * unset store is 0 rather than null.
 */
package com.brabevel.mall.bean.search;

import java.util.List;

/**
 * The sdk's search options, with the filters the mall search adds.
 */
public class SearchOptionsInfo extends com.brabevel.sdk.bean.SearchOptionsInfo {

    private String couponCode;
    private List<Integer> deliveryPlaceIds;
    private String selfMerchantFlag;
    private int storeId;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDeliveryPlaceIds(List<Integer> deliveryPlaceIds) {
        this.deliveryPlaceIds = deliveryPlaceIds;
    }

    public void setSelfMerchantFlag(String selfMerchantFlag) {
        this.selfMerchantFlag = selfMerchantFlag;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
