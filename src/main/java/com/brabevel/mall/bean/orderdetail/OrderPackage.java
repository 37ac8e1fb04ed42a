/*
 * Holds one package of an order as plain fields: vendor id, name and jump value, status code,
 * order and split order ids, money amounts, product detail list, split log list, a comment flag
 * and a setting id. Nothing is computed; getters return what was set. rebateAmount and rebateDec
 * are public with no accessors, while every other field is private behind a getter and setter. The
 * lists stay null until set, so check them before iterating.
 */
package com.brabevel.mall.bean.orderdetail;

import java.util.List;

/**
 * 订单包裹的对象
 */
public class OrderPackage {

    public double rebateAmount;
    public String rebateDec;


    /**
     * These accessors sit above the field they use, which Java allows for fields anywhere in a
     * class.
     */
    public String getXiaoNengSettingId() {
        return xiaoNengSettingId;
    }

    public void setXiaoNengSettingId(String xiaoNengSettingId) {
        this.xiaoNengSettingId = xiaoNengSettingId;
    }

    private String xiaoNengSettingId;
    /**
     * allGoodsMoney, preferentialAmount, theFei, useBalance and reciveMoney are stored separately
     * and never combined here; unset values read as 0.0.
     */
    private double allGoodsMoney;


    private String name;
    private double preferentialAmount;
    private String orderId;
    /**
     * 商家编码
     */
    private String venderId;
    /**
     * 状态
     */
    private int status;

    /**
     * Kept alongside orderId; nothing here derives one from the other.
     */
    private String splitOrderId;

    private double theFei;

    private double useBalance;

    private double reciveMoney;

    /**
     * Its accessors are getpDetail and setpDetail, with a lower-case p after get and set, matching
     * the field name as it stands.
     */
    private List<PDetail> pDetail;

    private String venderName;

    private List<SplitLog> splitLogs;

    private String venderJump;

    /**
     * An int, not a boolean; this class defines no values for it.
     */
    private int isCommented;

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public List<SplitLog> getSplitLogs() {
        return splitLogs;
    }

    public void setSplitLogs(List<SplitLog> splitLogs) {
        this.splitLogs = splitLogs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PDetail> getpDetail() {
        return pDetail;
    }

    public void setpDetail(List<PDetail> pDetail) {
        this.pDetail = pDetail;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    public double getReciveMoney() {
        return reciveMoney;
    }

    public void setReciveMoney(double reciveMoney) {
        this.reciveMoney = reciveMoney;
    }

    public String getVenderJump() {
        return venderJump;
    }

    public void setVenderJump(String venderJump) {
        this.venderJump = venderJump;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }
}
