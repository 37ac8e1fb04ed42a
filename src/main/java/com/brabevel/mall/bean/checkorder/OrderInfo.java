/*
 * Gathers order-level data into one mutable bean: totals for count, money and weight, the chosen
 * and listed addresses, package, vender-package and carrier lists, coupon, invoice, stock and
 * payment switches, and user, store and site context. Each field has a plain get/set pair with no
 * checks and no derived values, so the totals are not recomputed when packageList or
 * venderPackages change. Lists and nested objects are held by reference, and getters return the
 * same instance that was set.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.address.Address;

import java.util.List;

/**
 * No constructor is declared, so the list fields start as null rather than empty, and code that
 * iterates them must handle null.
 */
public class OrderInfo {
    /**
     * Not derived from packageList; a caller who edits the packages must also set this count.
     */
    private int allGoodsCount;//商品总数量
    /**
     * A double, so it carries binary rounding; for example, adding 0.1 and 0.2 gives
     * 0.30000000000000004.
     */
    private double allGoodsMoney;//支付总额
    private int userId;
    private int loginStatus;//用户是否已登录
    private double allGoodsWeight;//总重量
    /**
     * Stored independently of addressList; nothing checks that the selected Address is one of the
     * list's entries.
     */
    private Address userAddress;//用户所选地址
    private List<OrderPackage> packageList;
    private List<Address> addressList;//收货地址列表
    private List<AreaCarrier> areaCarriers;
    private double promotionDiscount;
    private CouponRemoteBean userCouponInfo;
    /**
     * Kept apart from userCouponInfo; neither setter updates the other.
     */
    private int userCounponAvailableCount;
    private List<VenderPackage> venderPackages;
    private String personnel;
    private String newUser;
    /**
     * This int flag and the String fields notStockItemIds and notStockTcIds are set separately, so
     * they can disagree if a caller updates only one.
     */
    private int hasNotStockItem;
    private int enbleCod;
    private int orderInvoiceType;
    /**
     * A double amount; no setter here ties it to allGoodsMoney or orderEnbleUserAccount.
     */
    private double customerAccount;
    private int hasDontInvoiceItem;
    private int isShowInvoiceDesc;
    private String storeIdChenaged;//地址变更的提示
    private String realIp;
    private String orderEnbleUserAccount;
    private String orderEnbleUserCoupon;
    private String provinceId;
    private int enblePos;
    private String storeId;
    private String notStockItemIds;
    private String useTrans;
    private String notStockTcIds;
    private String comeTime; //需要送到的时间
    private int isNotShowInvoiceContent;//是否不显示发票内容
    private String promotionFlag;
    /**
     * Not added into allGoodsMoney by this class; any total that includes it is computed by the
     * caller.
     */
    private double orderDeliveryFee;
    private String loginToken;
    private OrderSite site;
    private String userName;

    public List<OrderPackage> getPackageList() {
        return packageList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later add or remove calls on that list change
     * what getPackageList returns.
     */
    public void setPackageList(List<OrderPackage> packageList) {
        this.packageList = packageList;
    }

    public String getNotStockTcIds() {
        return notStockTcIds;
    }

    public void setNotStockTcIds(String notStockTcIds) {
        this.notStockTcIds = notStockTcIds;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    /**
     * Stores the given list reference as is; passing null leaves getAddressList returning null.
     */
    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    public String getStoreIdChenaged() {
        return storeIdChenaged;
    }

    public void setStoreIdChenaged(String storeIdChenaged) {
        this.storeIdChenaged = storeIdChenaged;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public int getHasNotStockItem() {
        return hasNotStockItem;
    }

    public void setHasNotStockItem(int hasNotStockItem) {
        this.hasNotStockItem = hasNotStockItem;
    }

    public int getUserCounponAvailableCount() {
        return userCounponAvailableCount;
    }

    public void setUserCounponAvailableCount(int userCounponAvailableCount) {
        this.userCounponAvailableCount = userCounponAvailableCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(double customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    public int getHasDontInvoiceItem() {
        return hasDontInvoiceItem;
    }

    public void setHasDontInvoiceItem(int hasDontInvoiceItem) {
        this.hasDontInvoiceItem = hasDontInvoiceItem;
    }

    public List<VenderPackage> getVenderPackages() {
        return venderPackages;
    }

    /**
     * Stores the reference without checking that it matches packageList; the two lists are
     * maintained independently.
     */
    public void setVenderPackages(List<VenderPackage> venderPackages) {
        this.venderPackages = venderPackages;
    }

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

    public String getOrderEnbleUserCoupon() {
        return orderEnbleUserCoupon;
    }

    public void setOrderEnbleUserCoupon(String orderEnbleUserCoupon) {
        this.orderEnbleUserCoupon = orderEnbleUserCoupon;
    }

    public int getEnblePos() {
        return enblePos;
    }

    public void setEnblePos(int enblePos) {
        this.enblePos = enblePos;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public String getOrderEnbleUserAccount() {
        return orderEnbleUserAccount;
    }

    public void setOrderEnbleUserAccount(String orderEnbleUserAccount) {
        this.orderEnbleUserAccount = orderEnbleUserAccount;
    }

    public int getOrderInvoiceType() {
        return orderInvoiceType;
    }

    public void setOrderInvoiceType(int orderInvoiceType) {
        this.orderInvoiceType = orderInvoiceType;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public double getAllGoodsWeight() {
        return allGoodsWeight;
    }

    public void setAllGoodsWeight(double allGoodsWeight) {
        this.allGoodsWeight = allGoodsWeight;
    }

    public String getUseTrans() {
        return useTrans;
    }

    public void setUseTrans(String useTrans) {
        this.useTrans = useTrans;
    }

    public String getNotStockItemIds() {
        return notStockItemIds;
    }

    public void setNotStockItemIds(String notStockItemIds) {
        this.notStockItemIds = notStockItemIds;
    }

    public OrderSite getSite() {
        return site;
    }

    /**
     * Holds the OrderSite reference as passed; changes made to that object elsewhere show through
     * getSite.
     */
    public void setSite(OrderSite site) {
        this.site = site;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public CouponRemoteBean getUserCouponInfo() {
        return userCouponInfo;
    }

    public void setUserCouponInfo(CouponRemoteBean userCouponInfo) {
        this.userCouponInfo = userCouponInfo;
    }

    public String getRealIp() {
        return realIp;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    public int getIsNotShowInvoiceContent() {
        return isNotShowInvoiceContent;
    }

    public void setIsNotShowInvoiceContent(int isNotShowInvoiceContent) {
        this.isNotShowInvoiceContent = isNotShowInvoiceContent;
    }

    public int getIsShowInvoiceDesc() {
        return isShowInvoiceDesc;
    }

    public void setIsShowInvoiceDesc(int isShowInvoiceDesc) {
        this.isShowInvoiceDesc = isShowInvoiceDesc;
    }

    public String getComeTime() {
        return comeTime;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }

    public double getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    /**
     * Stores the fee alone; allGoodsMoney and allGoodsWeight are left unchanged.
     */
    public void setOrderDeliveryFee(double orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public int getEnbleCod() {
        return enbleCod;
    }

    public void setEnbleCod(int enbleCod) {
        this.enbleCod = enbleCod;
    }

    public List<AreaCarrier> getAreaCarriers() {
        return areaCarriers;
    }

    public void setAreaCarriers(List<AreaCarrier> areaCarriers) {
        this.areaCarriers = areaCarriers;
    }

    public int getAllGoodsCount() {
        return allGoodsCount;
    }

    public void setAllGoodsCount(int allGoodsCount) {
        this.allGoodsCount = allGoodsCount;
    }

    public Address getUserAddress() {
        return userAddress;
    }

    /**
     * Does not touch addressList, provinceId or storeId, so those stay as they were when the
     * selected address changes.
     */
    public void setUserAddress(Address userAddress) {
        this.userAddress = userAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Does not update storeIdChenaged; any notice about a changed store has to be set separately
     * with setStoreIdChenaged.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
