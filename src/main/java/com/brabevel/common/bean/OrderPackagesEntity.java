/*
 * Per-merchant package data: each OrderPackagesEntity groups one merchant's totals with two lists
 * of OrderDetailsBean, one for regular lines and one for gift lines. OrderEntity.OrderInfoBean
 * holds a list of these packages, and OrderDetailProductEntity reuses OrderDetailsBean for its own
 * line lists, so changing a field here changes the shape of all three. There is no logic;
 * unassigned primitives read 0 or false and references read null.
 */
package com.brabevel.common.bean;

import java.util.List;

public class OrderPackagesEntity {
    public int itemCount;
    public String merchantName;
    public String shopUrl;
    public Object merchantScore;
    public int weight;
    public int merchantCouponAmount;
    public Object merchantCoupons;
    public int adapterType;
    /**
     * Money amounts are mixed: price, discount and freight are double while merchantCouponAmount
     * is int, so fractions survive only in the double fields.
     */
    public double discount;
    public int merchantType;
    /**
     * No code here sums these lines into price or itemCount; those totals are stored as given.
     */
    public List<OrderDetailsBean> orderDetails;
    public double price;
    public double freight;
    public String merchantId;
    public List<OrderDetailsBean> giftOrderDetails;

    /**
     * One order line. Many of its fields are typed Object, so they start as null and, once set,
     * need a runtime type check before use; int fields read 0 when never assigned, which cannot be
     * told apart from a real zero.
     */
    public static class OrderDetailsBean {
        public String goodsName;
        public String goodsStatusUpdateTime;
        public int brandId;
        public String outProductNo;
        public Object mainimg3;
        public Object orderStatus;
        public String storeId;
        public int productCount;
        public Object specialAttributes;
        public int comboNum;
        public Object splitOrderId;
        public int scoreRatio;
        public Object warehouseId;
        public Object mainimg2;
        public int goodsType;
        public Object outGoodsId;
        public Object productMarque;
        public Object outOrderId;
        public Object reseverNum;
        public int tenantId;
        public String productNo;
        public int storeCount;
        public int isPos;
        public String freightTemplateId;
        public int backMoney;
        public int goodsVoucherMoney;
        public int catalogId;
        /**
         * orderPriceCount, productPrice, weight and useBalance are double while itemPrice, freight
         * and the voucher and coupon amounts are int, so arithmetic mixing them promotes to
         * double.
         */
        public double orderPriceCount;
        public int lineNum;
        public String catName;
        public int useCouponValue;
        public Object comboOutProductNo;
        public int limitCount;
        public Object isArrive;
        public int productScore;
        public int outGoodsVoucherMoney;
        /**
         * isDeleted and stockStatus are Strings, unlike the int flags around them, so a check on
         * them compares text, not numbers.
         */
        public String isDeleted;
        public String stockStatus;
        public String brandName;
        public int goodsStatus;
        public Object auditing;
        public double productPrice;
        public int pId;
        public double weight;
        public int freight;
        public int detailCount;
        public String category;
        public double useBalance;
        public int promotionCutId;
        public Object orderDate;
        public String goodsId;
        public Object orderId;
        public Object payStatus;
        public Object merchantName;
        public int taoCanId;
        public Object firstCatalogId;
        public int invoiceType;
        public int catalogLimitNum;
        public String selltype;
        public Object mainimg1;
        public int splitNo;
        public int promotionReturnId;
        public int couponShareRatio;
        public Object siteId;
        public int goodsAmountTotal;
        public Object isCanModify;
        public int isCommented;
        public int orderDetailId;
        public int promotionId;
        public int promotionAmount;
        public int promotionSendAmount;
        public Object userIp;
        public int validateFlag;
        public int specialStatus;
        public int promotionSendId;
        public int merchantCouponAmount;
        public int voucherMoney;
        public int merchantScore;
        public int cityid;
        public int userId;
        public String norms;
        public int promotionRushId;
        public String itemSkuId;
        public int brokerageRate;
        public Object carrierId;
        public String catId;
        public int countryWide;
        public int isCOD;
        public int itemPrice;
        public int itemStatus;
        public String mainId;
        public String mainItemId;
        public Object mainimg4;
        public Object mainimg5;
        public String mainimg6;
        public int orderClass;
        public int payMethodId;
        /**
         * prescription is the only boolean in the line and defaults to false.
         */
        public boolean prescription;
        public Object skuId;
        public int status;
        public Object storeScheme;
        public Object tag;
        public int theFei;
        public int useRebateBalance;
        public String userName;
        public String venderId;
        public Object voucherNo;
    }
}
