/*
 * Pairs a title with a list of the mall ProductBean, the subclass that adds originalPrice; the
 * list is returned as held.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.product.ProductBean;
import java.util.List;

public class HomePageItemBeanList {

    private String title;
    private List<ProductBean> products;

    public String getTitle() {
        return title;
    }

    public List<ProductBean> getProducts() {
        return products;
    }
}
