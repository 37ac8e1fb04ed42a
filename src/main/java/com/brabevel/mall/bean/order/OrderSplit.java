/*
 * Holds one split order record: its own id and split number, the parent order id, the vendor,
 * status in three forms, warehouse and station details, waybill and delivery data, time strings
 * and money amounts. It has only getters and setters, and nothing here computes, validates or
 * cross-checks one field against another. Times are kept as Strings and amounts as doubles.
 * Several fields are declared among or after the accessors, which Java allows, so declaration
 * position has no effect on behaviour.
 */
package com.brabevel.mall.bean.order;

public class OrderSplit {

    /**
     * useRebateBalance is a double here, defaulting to 0.0, while OrderPackage keeps a field of
     * the same name as a String, so moving a value between them needs parsing or formatting.
     */
    private double useRebateBalance;
    // 拆单id
    private int id;
    
    //************************基本信息************************//
    // 快递公司
    private String carrier;
    // 拆分订单号
    private String splitOrderId;
    // 商家编号
    private String venderId;
    // 状态
    private String statusCode;
    //订单状态
    private int status;
    // 订单状态描述
    private String orderStatus;
    
    //************************仓库信息************************//
    // 操作人
    private String operator;
    // 仓库
    private String wareHouse;
    // 站点
    private String station;
    // 站点配送人员
    private String stationPerson;
    // 站点联系方式
    private String stationMobile;
    
    //************************配送信息************************//
    // 运单号
    private String waybillCode;
    // 配送方式
    private String carryType;
    // 包裹数
    private String waybillPack;
    // 站点时间
    private String stationTime;
    // 完成时间
    private String finishTime;
    
    //************************商品金额信息************************//
    // 商品金额
    private double goodsAmount;
    // 使用余额
    private double useBalance;
    // 运费
    private double theFei;
    // 优惠卡
    private double couponAmount;
    
    //************************订单信息************************//
    // 用户ID
    private int userId;
    // 父订单号
    private String orderId;
    // 商家全称
    private String fullName;
    // 订单创建时间
    private String addTime;
    // 出库时间
    private String wareHousingTime;

    /**
     * cancelReason and cancelTime, declared at the end, are plain Strings that default to null;
     * nothing here ties them to the status fields.
     */
    private String cancelReason;
    /**
     * oldStatus is an Integer, so unlike status it can be null; code that unboxes it into an int
     * must check for null first or it throws NullPointerException.
     */
    private Integer oldStatus;
    /**
     * orderDate is a String kept separately from addTime; it is never parsed here, so its format
     * is whatever the setter receives.
     */
    private String orderDate;
    public String getCancelReason() {
        return cancelReason;
    }
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
    public Integer getOldStatus() {
        return oldStatus;
    }
    public void setOldStatus(Integer oldStatus) {
        this.oldStatus = oldStatus;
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
    /**
     * splitOrderType is a primitive int, so it reads 0 when never set.
     */
    public int getSplitOrderType() {
        return splitOrderType;
    }
    public void setSplitOrderType(int splitOrderType) {
        this.splitOrderType = splitOrderType;
    }


    // 拆单类型
    private int splitOrderType;
    /**
     * netDetailKey is stored and returned verbatim, with no lookup or check.
     */
    private String netDetailKey;
    public String getNetDetailKey() {
        return netDetailKey;
    }
    public void setNetDetailKey(String netDetailKey) {
        this.netDetailKey = netDetailKey;
    }
    public String getVenderId() {
        return venderId;
    }
    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }
    /**
     * receivedAmount is never derived from goodsAmount, theFei, couponAmount, useBalance or
     * useRebateBalance; changing any of those leaves it untouched.
     */
    public double getReceivedAmount() {
        return receivedAmount;
    }
    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }
    private double receivedAmount;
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
    /**
     * id is an int while splitOrderId is a String; they are two separate identifiers, and neither
     * is derived from the other.
     */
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
    /**
     * status is an int defaulting to 0, while statusCode and orderStatus are Strings; all three
     * are set independently, so nothing here keeps them consistent.
     */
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
    /**
     * The package count is held as a String, so arithmetic on it requires parsing first.
     */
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
    /**
     * userId is a primitive int, so an unset user reads as 0.
     */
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
    /**
     * theFei is a double here, whereas OrderPackage stores its theFei as a String.
     */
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
    /**
     * Read by getCancelTime above; it is declared last and defaults to null.
     */
    private String cancelTime;
}
