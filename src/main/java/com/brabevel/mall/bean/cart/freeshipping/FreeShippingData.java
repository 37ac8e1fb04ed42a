package com.brabevel.mall.bean.cart.freeshipping;

import com.brabevel.mall.bean.BaseData;

public class FreeShippingData extends BaseData {

    private boolean freeShipping;
    private FreeProduct freeProducts;

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public FreeProduct getFreeProducts() {
        return freeProducts;
    }
}
