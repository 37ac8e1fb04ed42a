/*
 * Collects the values for an order of one item: item id, count and type, address, payment method
 * and sub-code, coupon and balance use, amounts, vendor, phone and vendor coupon ids. Every field
 * except freight is private behind a getter and setter; freight is public with no accessors, so it
 * is read and written directly. Money, balance and coupon values are kept as Strings, so any
 * parsing or formatting is left to the code using this class. Unset int fields read as 0, and
 * unset Strings as null.
 */
package com.brabevel.mall.bean.orderdetail;

public class FastBuyOrderCreateInfo {
    /**
     * The four promotion ids are plain ints with no link between them here. An unset id reads as
     * 0, so a 0 cannot be told apart from one that was never set.
     */
    private int promotionBuyId;
    private int promotionCutId;
    private int promotionSendId;
    private int promotionRashId;
    private int itemId;//Int	6516567	商品编码
    private int itemNum;//Int	2	商品数量
    private int itemType;//Int	1	商品类型（1商品；2赠品）
    private int addressId;//Int	3	收货地址
    private String useCouponCode;//String		使用的优惠券
    private int payMethodId;//Int	1	支付方式
    private String payBankCode;//String		支付方式子级
    /**
     * Text, not a boolean or a number, so a value such as the False shown beside it stays a String
     * until something parses it.
     */
    private String useBalanceAccount;//String	False	使用的余额
    private String productAmount;//String		商品总额
    private String orderDeliveryFee;//String		运费
    private String venderId;//String		商家编码
    /**
     * The only public field in this class; it stays null until it is assigned.
     */
    public String freight;//商家运费
    private String mobile;
    /**
     * Held as one String rather than a list of ids.
     */
    private String selectedVenderCouponIds;

    public int getPromotionBuyId() {
        return promotionBuyId;
    }

    public void setPromotionBuyId(int promotionBuyId) {
        this.promotionBuyId = promotionBuyId;
    }

    public int getPromotionCutId() {
        return promotionCutId;
    }

    public void setPromotionCutId(int promotionCutId) {
        this.promotionCutId = promotionCutId;
    }

    public int getPromotionSendId() {
        return promotionSendId;
    }

    public void setPromotionSendId(int promotionSendId) {
        this.promotionSendId = promotionSendId;
    }

    public int getPromotionRashId() {
        return promotionRashId;
    }

    public void setPromotionRashId(int promotionRashId) {
        this.promotionRashId = promotionRashId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getItemType() {
        return itemType;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getUseCouponCode() {
        return useCouponCode;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public String getPayBankCode() {
        return payBankCode;
    }

    public String getUseBalanceAccount() {
        return useBalanceAccount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public String getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setUseCouponCode(String useCouponCode) {
        this.useCouponCode = useCouponCode;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public void setPayBankCode(String payBankCode) {
        this.payBankCode = payBankCode;
    }

    public void setUseBalanceAccount(String useBalanceAccount) {
        this.useBalanceAccount = useBalanceAccount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public void setOrderDeliveryFee(String orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSelectedVenderCouponIds() {
        return selectedVenderCouponIds;
    }

    public void setSelectedVenderCouponIds(String selectedVenderCouponIds) {
        this.selectedVenderCouponIds = selectedVenderCouponIds;
    }
}
