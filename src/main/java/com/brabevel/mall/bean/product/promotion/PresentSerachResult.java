/*
 * Carries a promotion search's products as SearchProduct entries, in a list that starts out empty.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.search.SearchProduct;

import java.util.ArrayList;
import java.util.List;

public class PresentSerachResult {
    public List<SearchProduct> productList = new ArrayList<>();
}
