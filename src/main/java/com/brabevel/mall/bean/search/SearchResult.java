/*
 * Holds one page of results: the total record count, this page's product list and extra terms. The
 * category name is typed as Object, so callers must check or cast it before use.
 */
package com.brabevel.mall.bean.search;

import java.util.List;

/**
 * One page of search.itemList.
 */
public class SearchResult {

    private int recordCount;
    private Object categoryName;
    private List<String> multiTerms;
    private List<SearchProduct> productList;

    public int getRecordCount() {
        return recordCount;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public List<String> getMultiTerms() {
        return multiTerms;
    }

    public List<SearchProduct> getProductList() {
        return productList;
    }
}
