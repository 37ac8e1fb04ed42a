/*
 * Free-shipping answer: whether shipping is free and the list of free products. freeShipping reads
 * false and the list null when the answer leaves them out.
 */
package com.brabevel.mall.bean.cart.freeshipping;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

public class FreeShippingData extends BaseData {

    private boolean freeShipping;
    private List<FreeProduct> freeProducts;

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public List<FreeProduct> getFreeProducts() {
        return freeProducts;
    }
}
