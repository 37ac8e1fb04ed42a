/*
 * Records one split of an order: ids, dates and times, statuses, cancellation details, station and
 * carrier delivery data, warehouse fields and money amounts. OrderPackage holds one of these
 * through getOrderSplit. Fields are only stored and returned. Dates and times are plain Strings
 * with no parsing. Status appears as the ints oldStatus and status and as the Strings orderStatus
 * and statusCode, and nothing here keeps these four in step.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class OrderSplit extends BaseSerializable {
    private int id;

    private String orderId;

    private String orderDate;

    public int getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(int oldStatus) {
        this.oldStatus = oldStatus;
    }

    /**
     * Declared after its getter and setter. Java lets methods use fields declared later in the
     * class body, so this placement is legal, and moving it changes nothing.
     */
    private int oldStatus;

    /**
     * Both status ints default to 0, so a never-set status cannot be told apart from a real status
     * 0.
     */
    private int status;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Also declared after its accessors. Like the other String fields, it stays null until set.
     */
    private String cancelReason;

    private String fullName;

    /**
     * The time fields here are raw Strings. Comparing or sorting them needs parsing in whatever
     * format the data arrived in.
     */
    private String finishTime;

    private String stationTime;

    private String stationPerson;

    private String stationMobile;

    private String operator;

    private String wareHousingTime;

    /**
     * splitOrderType is an int and defaults to 0. splitOrderId is a separate String id.
     */
    private int splitOrderType;

    private String splitOrderId;

    private String wareHouse;


    /**
     * cancelTime is stored independently of cancelReason and the status fields. Setting one does
     * not set the others.
     */
    private String cancelTime;

    /**
     * waybillCode and waybillPack are separate Strings with separate accessors.
     */
    private String waybillCode;

    private String waybillPack;

    private String station;

    private String carrier;

    private String addTime;

    private String venderId;

    private String carryType;

    /**
     * orderStatus and statusCode are Strings beside the int status above. Code that reads status
     * should check which form its data source fills.
     */
    private String orderStatus;

    private String netDetailKey;

    private String statusCode;

    /**
     * userId is an int, while orderId and venderId are Strings.
     */
    private int userId;

    /**
     * The money fields are binary doubles, so sums are not exact. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before display or equality checks.
     */
    private double useRebateBalance;

    private double goodsAmount;

    /**
     * theFei is a double here but a String in OrderPackage.
     */
    private double theFei;

    private double couponAmount;

    private double useBalance;

    private double receivedAmount;

    /**
     * venderId is a String here, matching OrderPackage, and can be compared with it directly.
     */
    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public int getSplitOrderType() {
        return splitOrderType;
    }

    public void setSplitOrderType(int splitOrderType) {
        this.splitOrderType = splitOrderType;
    }

    public String getNetDetailKey() {
        return netDetailKey;
    }

    public void setNetDetailKey(String netDetailKey) {
        this.netDetailKey = netDetailKey;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getWareHousingTime() {
        return wareHousingTime;
    }

    public void setWareHousingTime(String wareHousingTime) {
        this.wareHousingTime = wareHousingTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public double getUseRebateBalance() {
        return useRebateBalance;
    }

    public void setUseRebateBalance(double useRebateBalance) {
        this.useRebateBalance = useRebateBalance;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public String getStationMobile() {
        return stationMobile;
    }

    public void setStationMobile(String stationMobile) {
        this.stationMobile = stationMobile;
    }

    public String getStationPerson() {
        return stationPerson;
    }

    public void setStationPerson(String stationPerson) {
        this.stationPerson = stationPerson;
    }

    public String getCarryType() {
        return carryType;
    }

    public void setCarryType(String carryType) {
        this.carryType = carryType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getWaybillPack() {
        return waybillPack;
    }

    public void setWaybillPack(String waybillPack) {
        this.waybillPack = waybillPack;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStationTime() {
        return stationTime;
    }

    public void setStationTime(String stationTime) {
        this.stationTime = stationTime;
    }

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
