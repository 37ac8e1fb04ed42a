/*
 * Carries the result of a prescription check on top of BaseData: the user address, the summed
 * discount, the goods total, the delivery fee and a list of OrderInfo entries. The accessors only
 * store and return values, and nothing here checks that the totals agree with the per-order list.
 */
package com.brabevel.mall.bean.checkprescription;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.address.Address;
import com.brabevel.mall.bean.checkorder.OrderInfo;

import java.util.List;

public class CheckPrescriptionData extends BaseData {
    private Address userAddress;

    private double promotionDiscount;//	":0,	//	本次结算所享受到的促销，优惠券等优惠累加之和
    private double allGoodsMoney;//		":0,	//	订单商品总额

    private double orderDeliveryFee;//		":0//	配送费用

    /**
     * The setter keeps the given list reference, and the field is null until it is set.
     */
    private List<OrderInfo> orderListInfo;// []	//	具体信息请参考OrderInfo定义

    public Address getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Address userAddress) {
        this.userAddress = userAddress;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public double getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(double orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public List<OrderInfo> getOrderListInfo() {
        return orderListInfo;
    }

    public void setOrderListInfo(List<OrderInfo> orderListInfo) {
        this.orderListInfo = orderListInfo;
    }
}
