/*
 * Holds one order as plain fields: ids, date, counts, status codes, payment details, product,
 * package and gift lists, and a comment flag. Each is read and written through a getter and setter
 * that do no checking. Counts and lists sit side by side but are never derived from each other, so
 * keeping them consistent falls to whoever fills the object. It extends BaseSerializable.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class Order extends BaseSerializable {

    private String orderId;
    private String orderDate;
    /**
     * productNum is not computed from productInfos, so the two can disagree if only one of them is
     * set.
     */
    private int productNum;
    private String splitOrderId;

    /**
     * The getter takes the boolean form isMain() while the setter is setIsMain, so code that pairs
     * accessors by name must allow for the two forms.
     */
    private boolean isMain;

    /**
     * packages likewise stands apart from orderPackages; neither is updated when the other
     * changes.
     */
    private int packages;
    private List<ProductInfo> productInfos;
    /**
     * orderStatus, currentStatus, isSplit and payStatus are raw ints with no range check, and what
     * each code means is not defined in this class.
     */
    private int orderStatus;
    private int currentStatus;
    private int isSplit;
    private String paymentId;
    private String venderId;
    private List<OrderPackage> orderPackages;
    private String payMethodName;
    private String cashierCode;

    public int getPackages() {
        return packages;
    }

    public void setPackages(int packages) {
        this.packages = packages;
    }

    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    /**
     * List setters keep the caller's list reference, so later changes to that list show through
     * the getters.
     */
    public void setProductInfos(List<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    /**
     * These fields are declared partway down the class; Java allows this, and where they sit has
     * no effect on behaviour.
     */
    private int payStatus;
    private String bankName;

    /**
     * The total is a double, so it is subject to binary floating-point rounding when added or
     * compared.
     */
    private double theAllMoney;
    private int payMethodId;

    /**
     * Gift lines reuse SearchProduct rather than ProductInfo.
     */
    private List<SearchProduct> giftDetails;//赠品List

    public List<SearchProduct> getGiftDetails() {
        return giftDetails;
    }

    public void setGiftDetails(List<SearchProduct> giftDetails) {
        this.giftDetails = giftDetails;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String prescriptionFlag;

    public String getPrescriptionFlag() {
        return prescriptionFlag;
    }

    public void setPrescriptionFlag(String prescriptionFlag) {
        this.prescriptionFlag = prescriptionFlag;
    }

    public List<OrderPackage> getOrderPackages() {
        return orderPackages;
    }

    public void setOrderPackages(List<OrderPackage> orderPackages) {
        this.orderPackages = orderPackages;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }



    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public double getTheAllMoney() {
        return theAllMoney;
    }

    public void setTheAllMoney(double theAllMoney) {
        this.theAllMoney = theAllMoney;
    }
    private int isCommented;

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public String getCashierCode() {
        return cashierCode;
    }

    public void setCashierCode(String cashierCode) {
        this.cashierCode = cashierCode;
    }
}
