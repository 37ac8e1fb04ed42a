/*
 * Reply model for a product looked up by barcode: BaseModel plus a ProductInfoByCodeData payload,
 * with a shortcut for its product name.
 */
package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseModel;

/**
 * describe:条形码获取到的商品信息
 */
public class ProductInfoByBarCodeModel extends BaseModel {

    private ProductInfoByCodeData data;


    public ProductInfoByCodeData getData() {
        return data;
    }

    public void setData(ProductInfoByCodeData data) {
        this.data = data;
    }

    /**
     * 获取商品名称
     */
    public String getProductName(){
        // Returns null when data is absent instead of throwing. Otherwise it passes through
        // whatever the payload returns.
        return data == null ? null:data.getProductName();
    }
}
