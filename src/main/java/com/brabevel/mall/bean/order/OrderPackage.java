/*
 * Holds one order package: package type and id, gift and out-of-stock details, money fields,
 * weight, vendor, comment state, a linked OrderSplit and a list of split logs. Every member is a
 * plain field with a getter and setter, and no method derives one value from another. Most amounts
 * are Strings, while allGoodsMoney and weight are doubles.
 */
package com.brabevel.mall.bean.order;

import java.util.List;

/**
 * 订单包裹信息
 */
public class OrderPackage {
    //商品套装 {packageType} {packageId}

    //套装类型
    private int packageType = 0;
    //套装ID
    private String packageId;
    //赠品明细
    private String giftDetails;
    //商品总金额
    private double allGoodsMoney;
    // 缺货商品明细   {商品名称,商品编码,数量,价格,合计}
    private String noStockDetails;
    //运费
    private String theFei;
    //单个商品对应的订单
    private OrderSplit orderSplit;

    /**
     * A single OrderSplit, kept apart from the orderSplitLogs list further down; setting one does
     * not touch the other.
     */
    public OrderSplit getOrderSplit() {
        return orderSplit;
    }

    public void setOrderSplit(OrderSplit orderSplit) {
        this.orderSplit = orderSplit;
    }

    //订单的主要信息

    //应付总额
    private String reciveMoney;
    //优惠金额
    private String promotionAmount;
    //使用余额
    private String useBalance;
    //使用返利余额
    private String useRebateBalance;
    //优惠卡
    private String coupon;

    //商品重量
    private double weight;

    /**
     * The payable total is held as text, and no code here sums it from allGoodsMoney, theFei,
     * promotionAmount or coupon, so each must be set on its own.
     */
    public String getReciveMoney() {
        return reciveMoney;
    }

    public void setReciveMoney(String reciveMoney) {
        this.reciveMoney = reciveMoney;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    /**
     * packageType starts at 0 through its explicit initialiser, the same value as the int default.
     */
    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getNoStockDetails() {
        return noStockDetails;
    }

    public void setNoStockDetails(String noStockDetails) {
        this.noStockDetails = noStockDetails;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * venderId is declared below its accessors and is distinct from venderName; neither is looked
     * up from the other.
     */
    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    private String venderId;

    public String getUseRebateBalance() {
        return useRebateBalance;
    }

    public void setUseRebateBalance(String useRebateBalance) {
        this.useRebateBalance = useRebateBalance;
    }

    private List<OrderSplitLog> orderSplitLogs;

    public List<OrderSplitLog> getOrderSplitLogs() {
        return orderSplitLogs;
    }

    public void setOrderSplitLogs(List<OrderSplitLog> orderSplitLogs) {
        this.orderSplitLogs = orderSplitLogs;
    }

    //商家名称
    private String venderName;

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getTheFei() {
        return theFei;
    }

    public void setTheFei(String theFei) {
        this.theFei = theFei;
    }

    /**
     * This is the only amount kept as a double, so callers combining it with the textual amounts
     * must parse those first.
     */
    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public String getGiftDetails() {
        return giftDetails;
    }

    public void setGiftDetails(String giftDetails) {
        this.giftDetails = giftDetails;
    }

    /**
     * The commented state is a String rather than a boolean, so callers compare text values.
     */
    public String getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(String isCommented) {
        this.isCommented = isCommented;
    }

    //是否已经点评
    private String isCommented;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * name is declared last, but it is an ordinary String field and stays null until set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
}
