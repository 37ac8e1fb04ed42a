/*
 * Response wrapper extending BaseSerializable whose public Data carries a single drugMerchantFlag
 * boolean.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.home.BaseSerializable;

public class RspDrugMerchantFlag extends BaseSerializable {
    public Data data;

    public class Data {
        /**
         * true 表示有该标识 false 表示没有该标识
         */
        public boolean drugMerchantFlag;
    }
}
