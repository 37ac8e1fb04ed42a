/*
 * Holds one order's header values as plain fields: ids and user, money amounts as doubles, payment
 * method and bank code, status codes, split flag, refund links and flags, and rebate details.
 * Nothing here is computed; each getter returns what was set. Unset numbers read as 0, including
 * canRefund, which starts at 0 even though it is a boxed Integer. Status values are raw ints; if
 * they are handed to OrderStatus, isSplit must first be turned into a boolean, since that class
 * takes one.
 */
package com.brabevel.mall.bean.orderdetail;

/**
 * 订单的对象
 */
public class Order {
    /**
     * The int id and the String orderId are separate values; nothing here derives one from the
     * other.
     */
    private int id;
    private int userId;
    private String userName;
    private String orderId;
    private String venderId;
    /**
     * Discount, voucher, total, fee and balance amounts are stored separately and never combined
     * in this class, so any total must be worked out by the code that uses them.
     */
    private double preferentialAmount;
    private double promotionAmount;
    private double voucherMoney;
    private double theAllMoney;
    private double theFei;
    private double useBalance;
    private int payMethodId;
    private double orderPriceCount;
    private int bankCode;
    /**
     * Raw int codes; this class defines no names or ranges for them.
     */
    private int orderStatus;
    private int payStatus;
    private int isSplit;
    private int currentStatus;
    /**
     * The links are kept as plain Strings and are null when unset.
     */
    private String requestRefundUrl;
    private String refundInfoUrl;
    /**
     * Boxed and preset to 0. After setCanRefund(null) the getter returns null, and assigning that
     * to an int throws NullPointerException.
     */
    private Integer canRefund = 0;
    private int global;
    /**
     * Public and without accessors, unlike the private fields above, so they are set and read
     * directly.
     */
    public double rebateAmount;
    public String rebateDec;



    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    public Integer getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(Integer canRefund) {
        this.canRefund = canRefund;
    }

    public String getRequestRefundUrl() {
        return requestRefundUrl;
    }

    public void setRequestRefundUrl(String requestRefundUrl) {
        this.requestRefundUrl = requestRefundUrl;
    }

    public String getRefundInfoUrl() {
        return refundInfoUrl;
    }

    public void setRefundInfoUrl(String refundInfoUrl) {
        this.refundInfoUrl = refundInfoUrl;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public double getOrderPriceCount() {
        return orderPriceCount;
    }

    public void setOrderPriceCount(double orderPriceCount) {
        this.orderPriceCount = orderPriceCount;
    }

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getTheAllMoney() {
        return theAllMoney;
    }

    public void setTheAllMoney(double theAllMoney) {
        this.theAllMoney = theAllMoney;
    }

    public int getBankCode() {
        return bankCode;
    }

    public void setBankCode(int bankCode) {
        this.bankCode = bankCode;
    }

    public double getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(double voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    /**
     * Separate from orderStatus; setting one leaves the other unchanged.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
