/*
 * Holds one package of a checkout order as a mutable bean: amounts, weight, flags and vendor data
 * sit in private fields behind get and set pairs. The package's lines are kept in four lists,
 * three of OrderDetail and one of ReturnOrReplaceOrder, next to an OrderSplit and its
 * OrderSplitLog entries. No method computes anything: each setter stores its argument unchanged
 * and each getter returns it. A new instance holds 0 for numbers and null for strings, lists and
 * orderSplit.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.order.OrderSplit;
import com.brabevel.mall.bean.order.OrderSplitLog;

import java.util.List;

/**
 * 结算中心-订单-包裹
 */
public class OrderPackage {

    // 包裹id
    private String packageId;
    // 包裹名称
    private String name;
    // 重量
    private double weight;
    // 优惠券金额
    private double coupon;
    // 快递费用金额
    private double theFei;
    // 促销优惠金额
    private double promotionAmount;
    // 使用余额
    private double useBalance;
    // 使用返利余额
    private double useRebateBalance;
    // 实收款
    private double reciveMoney;
    // 包裹产品总金额
    private double allGoodsMoney;
    // 包裹类型
    private int packageType;
    // 商家id
    private String venderId;
    // 商家名称
    private String venderName;
    // 是否已评论
    private int isCommented;
    // 是否支持退货
    private int isSupportReturn;
    // 是否支持退款
    private int isSupportRefund;
    // 是否可修改
    private String isCanModify;

    // 订单包裹信息
    private OrderSplit orderSplit;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getSplitLogs.
     */
    private List<OrderSplitLog> splitLogs;

    /**
     * pDetail, giftDetails and noStockDetails share the OrderDetail type, and this class never
     * checks or moves items between them, so one line can sit in more than one list.
     */
    private List<OrderDetail> pDetail;
    private List<OrderDetail> giftDetails;
    private List<OrderDetail> noStockDetails;
    /**
     * ReturnOrReplaceOrder and OrderDetail are not imported, so Java resolves them from this same
     * package.
     */
    private List<ReturnOrReplaceOrder> returnOrReplaceDetails;

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public double getCoupon() {
        return coupon;
    }

    /**
     * Money amounts are plain doubles and pick up binary rounding, for example 0.1 plus 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    public double getUseRebateBalance() {
        return useRebateBalance;
    }

    public void setUseRebateBalance(double useRebateBalance) {
        this.useRebateBalance = useRebateBalance;
    }

    public double getReciveMoney() {
        return reciveMoney;
    }

    /**
     * reciveMoney is not derived from allGoodsMoney, coupon, theFei, promotionAmount or the
     * balances; changing any of those leaves it as it was last set.
     */
    public void setReciveMoney(double reciveMoney) {
        this.reciveMoney = reciveMoney;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public int getIsSupportReturn() {
        return isSupportReturn;
    }

    public void setIsSupportReturn(int isSupportReturn) {
        this.isSupportReturn = isSupportReturn;
    }

    public int getIsSupportRefund() {
        return isSupportRefund;
    }

    public void setIsSupportRefund(int isSupportRefund) {
        this.isSupportRefund = isSupportRefund;
    }

    /**
     * Unlike the int flags, isCanModify is a String that starts as null, so calling equals on this
     * getter's result throws NullPointerException before it is set.
     */
    public String getIsCanModify() {
        return isCanModify;
    }

    public void setIsCanModify(String isCanModify) {
        this.isCanModify = isCanModify;
    }

    public OrderSplit getOrderSplit() {
        return orderSplit;
    }

    public void setOrderSplit(OrderSplit orderSplit) {
        this.orderSplit = orderSplit;
    }

    public List<OrderSplitLog> getSplitLogs() {
        return splitLogs;
    }

    public void setSplitLogs(List<OrderSplitLog> splitLogs) {
        this.splitLogs = splitLogs;
    }

    /**
     * The accessors keep the lowercase p, so JavaBeans introspection reports the property as
     * pDetail; renaming them to getPDetail would change the name reflection-based mappers see.
     */
    public List<OrderDetail> getpDetail() {
        return pDetail;
    }

    public void setpDetail(List<OrderDetail> pDetail) {
        this.pDetail = pDetail;
    }

    public List<OrderDetail> getGiftDetails() {
        return giftDetails;
    }

    public void setGiftDetails(List<OrderDetail> giftDetails) {
        this.giftDetails = giftDetails;
    }

    public List<OrderDetail> getNoStockDetails() {
        return noStockDetails;
    }

    public void setNoStockDetails(List<OrderDetail> noStockDetails) {
        this.noStockDetails = noStockDetails;
    }

    public List<ReturnOrReplaceOrder> getReturnOrReplaceDetails() {
        return returnOrReplaceDetails;
    }

    public void setReturnOrReplaceDetails(List<ReturnOrReplaceOrder> returnOrReplaceDetails) {
        this.returnOrReplaceDetails = returnOrReplaceDetails;
    }
}
