/*
 * Holds a ShopComment and the list of Product entries, each read through its own getter; the list
 * may be null.
 */
package com.brabevel.mall.bean.review;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

public class ReviewData extends BaseData {

    private ShopComment shopComment;
    private List<Product> products;

    public ShopComment getShopComment() {
        return shopComment;
    }

    public List<Product> getProducts() {
        return products;
    }
}
