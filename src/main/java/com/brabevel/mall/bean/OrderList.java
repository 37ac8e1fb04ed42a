/*
 * Models an order-list response as nested inner classes: data holds a list of OrderInfo, and each
 * OrderInfo holds its list of OrderItem. The data field and both lists start as empty instances,
 * so a fresh OrderList can be iterated without null checks unless a later assignment replaces
 * them.
 */
package com.brabevel.mall.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * OrderInfo's boxed Double total can be null when absent, so unboxing it into a double would throw
 * a NullPointerException.
 */
public class OrderList extends BaseModel {

    /**
     * 订单中商品列表
     *
     */
    public class OrderItem {
        /**
         * 商品图片
         */
        public String goodsImg;

        /**
         * 商品名称
         */
        public String goodsName;

    }

    /**
     * 订单列表项
     *
     */
    public class OrderInfo {

        /**
         * 信息行 现在是邮费模板
         */
        public String packageCount;
        /**
         * 订单总金额 PAY_AMOUNT
         */
        public Double theAllMoney;

        /**
         * 用户ID
         */
        public String userId;

        /**
         * 订单ID
         */
        public String orderId;
        /**
         * 订单状态
         */
        public int orderStatus;
        /**
         * 是否需要显示的字段 0显示 1不显示
         */
        public int isPrescription;
        /**
         * 是否需要显示的字段 0显示 1不显示
         */
        public int isCancel;
        /**
         * 是否需要显示的字段 0显示 1不显示
         */
        public int isShowPay;
        /**
         * 是否需要显示的字段 0显示 1不显示
         */
        public int isShowDelete;
        /**
         * 处方ID
         */
        public String prescriptionId;

        /**
         * 支付方式ID
         */
        public int payMethodId;

        /**
         * 订单中商品列表
         */
        public List<OrderItem> orderItems = new ArrayList<OrderItem>();

    }

    /**
     * 订单列表
     *
     */
    public class Data {

        /**
         * 订单列表
         */
        public List<OrderInfo> orderInfo = new ArrayList<OrderInfo>();

    }

    /**
     * Data is a non-static inner class, so this initializer creates it with the enclosing
     * OrderList as its outer instance.
     */
    public Data data = new Data();
}
