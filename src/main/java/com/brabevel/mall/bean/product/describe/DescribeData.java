/*
 * Holds two strings, a description URL and specification parameters, each with a plain getter and
 * setter, alongside whatever BaseData contributes.
 */
package com.brabevel.mall.bean.product.describe;

import com.brabevel.mall.bean.BaseData;

public class DescribeData extends BaseData {

    private String descUrl;
    private String specificationParams;

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public String getSpecificationParams() {
        return specificationParams;
    }

    public void setSpecificationParams(String specificationParams) {
        this.specificationParams = specificationParams;
    }

}
