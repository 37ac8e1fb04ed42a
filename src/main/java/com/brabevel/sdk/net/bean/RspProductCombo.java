/*
 * Extends MResponse with a ProductComboData payload, which getData returns unchanged; it is null
 * until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ProductComboData;
import com.brabevel.sdk.net.MResponse;

public class RspProductCombo extends MResponse {
    private ProductComboData data;

    public ProductComboData getData() {
        return data;
    }

    public void setData(ProductComboData data) {
        this.data = data;
    }

}
