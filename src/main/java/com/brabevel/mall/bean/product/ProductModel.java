/*
 * Wraps one Product as data next to the BaseModel fields.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.BaseModel;

public class ProductModel extends BaseModel {

    private Product data;

    public Product getData() {
        return data;
    }
}
