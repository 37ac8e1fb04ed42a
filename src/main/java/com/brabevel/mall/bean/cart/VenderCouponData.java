/*
 * Data part of one seller's coupon answer: the seller name and that seller's coupon list, plus the
 * result code and message from BaseData.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseData;
import java.util.List;

public class VenderCouponData extends BaseData {

    private String venderName;
    private List<VenderCouponInfo> venderCouponList;

    public String getVenderName() {
        return venderName;
    }

    public List<VenderCouponInfo> getVenderCouponList() {
        return venderCouponList;
    }
}
