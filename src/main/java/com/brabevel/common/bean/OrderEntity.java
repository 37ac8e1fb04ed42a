/*
 * Plain data holder for an order reply built on ResponseData: orderInfo nests totals, the checked
 * address, coupon data, item records and per-merchant packages. Fields typed Object accept any
 * value, so code reading them must check the runtime type before casting.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class OrderEntity extends ResponseData {
    public OrderInfoBean orderInfo;

    public static class OrderInfoBean {
        public int count;
        public double orderPrice;
        public int freight;
        public AddressEntity checkedAddress;
        public CouponInfoBean couponInfo;
        public double userBalance;
        public Object adapterType;
        public int userId;
        public String userName;
        public Object isNeedInvoice;
        public Object newUser;
        public double price;
        public Object discount;
        public List<ItemRecord> itemRecords;
        /**
         * Each package is an OrderPackagesEntity, whose OrderDetailsBean list type is also reused
         * by OrderDetailProductEntity.
         */
        public List<OrderPackagesEntity> orderPackages;
        public Object errorMsg;
        public String prescriptionId;

        /**
         * Several ids and counts here are Object, so a missing value stays null rather than
         * defaulting to 0 as the int itemId does.
         */
        public static class ItemRecord{
            public int itemType;
            public Object gift;//null 赠品 null
            public int itemId;
            public Object itemNum;//null 物品数量
            public Object hgActivityId;//null 活动id null
            public Object qgActivityId;
            public Object mzActivityId;
            public Object mjActivityId;
        }

        public static class CouponInfoBean {
            public Object merchantCouponCount;
            public Object merchantCouponCodes;
            public Object platformCouponCount;
            public String platformCouponCode;
            public Object merchantCouponAmount;
            public Object platformCouponAmount;
            public Object merchantCoupons;
            public List<Object> platformCoupons;
            public Object selectCount;

        }
    }
}
