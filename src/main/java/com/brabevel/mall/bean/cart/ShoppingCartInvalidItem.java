/*
 * Holds one cart entry's data as plain mutable fields, each with a getter and a setter:
 * identifiers, counts, prices, promotion ids, status codes, an error message, and nested item and
 * promotion lists. Nothing is validated or derived here. Every setter stores its argument as given
 * and every getter returns it. Numbers that are never set read as 0, and strings and lists that
 * are never set read as null.
 */
package com.brabevel.mall.bean.cart;

import java.util.List;

/**
 * No constructor is declared, so an instance starts from the implicit no-argument constructor and
 * is filled in afterwards through the setters.
 */
public class ShoppingCartInvalidItem {

    /**
     * Kept as a String, unlike the int ids further down, so comparisons against it need equals
     * rather than ==.
     */
    private String catalogId;
    /**
     * Defaults to 0 until set; the setter accepts any int, including negatives.
     */
    private int catalogLimitNum;
    private String catalogName;
    private int comboItemCount;
    private String comboProductNo;
    /**
     * Stored as raw text with no parsing or format check, so callers must interpret the format
     * themselves.
     */
    private String createTime;
    private int ecardItemTag;
    /**
     * Null until a caller sets it; nothing in this class fills it in.
     */
    private String errorMsg;
    private String firstCatalogId;
    private int freightTemplateId;
    private int hasPromotionSendId;
    /**
     * Plain int with a default of 0, so an unset id cannot be told apart from an explicit 0.
     */
    private int id;
    /**
     * No bounds are enforced; a negative or zero count is stored as is.
     */
    private int itemCount;
    private int itemId;
    private String itemImage;
    private String itemName;
    /**
     * Prices are binary doubles, so arithmetic on them is inexact: 0.1 + 0.2 gives
     * 0.30000000000000004. Totals built from these fields need rounding before display or
     * comparison.
     */
    private double itemOriginalPrice;
    /**
     * Set independently of itemOriginalPrice; nothing here keeps the two prices consistent with
     * each other.
     */
    private double itemPrice;
    private int itemType;
    private double itemWeight;
    /**
     * Stored without any check against itemCount or minimumBuy; the setters impose no ordering
     * between these limits.
     */
    private int limitCount;
    private int minimumBuy;
    private int prescription;
    /**
     * Same floating-point caveat as the price fields when summed or compared.
     */
    private double promotionAmount;
    /**
     * Like the other promotion ids, this reads as 0 when never set, which is the same value as an
     * explicit 0.
     */
    private int promotionDiscountId;
    private int promotionRashId;
    private int promotionRetemptionId;
    private int promotionReturnId;
    private int promotionSendId;
    private int refMainItemId;
    private int saleStatus;
    private int saleType;
    private String sellType;
    private String smallCatalogId;
    private String specialAttributes;
    private int specialStatus;
    private int status;
    private int storeCount;
    private String venderId;
    /**
     * The list reference is shared rather than copied: setItems keeps the caller's list and
     * getItems hands it back. Changes made through either side affect this object, and the field
     * stays null until it is set.
     */
    private List<ShoppingCartItem> items;
    /**
     * Shared by reference in the same way as items, and null until set.
     */
    private List<ShoppingCartPromotion> cartPromotionList;
    private String norms;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getCatalogLimitNum() {
        return catalogLimitNum;
    }

    public void setCatalogLimitNum(int catalogLimitNum) {
        this.catalogLimitNum = catalogLimitNum;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getComboItemCount() {
        return comboItemCount;
    }

    public void setComboItemCount(int comboItemCount) {
        this.comboItemCount = comboItemCount;
    }

    public String getComboProductNo() {
        return comboProductNo;
    }

    public void setComboProductNo(String comboProductNo) {
        this.comboProductNo = comboProductNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEcardItemTag() {
        return ecardItemTag;
    }

    public void setEcardItemTag(int ecardItemTag) {
        this.ecardItemTag = ecardItemTag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFirstCatalogId() {
        return firstCatalogId;
    }

    public void setFirstCatalogId(String firstCatalogId) {
        this.firstCatalogId = firstCatalogId;
    }

    public int getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(int freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public int getHasPromotionSendId() {
        return hasPromotionSendId;
    }

    public void setHasPromotionSendId(int hasPromotionSendId) {
        this.hasPromotionSendId = hasPromotionSendId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemOriginalPrice() {
        return itemOriginalPrice;
    }

    public void setItemOriginalPrice(double itemOriginalPrice) {
        this.itemOriginalPrice = itemOriginalPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public double getItemWeight() {
        return itemWeight;
    }

    public void setItemWeight(double itemWeight) {
        this.itemWeight = itemWeight;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getMinimumBuy() {
        return minimumBuy;
    }

    public void setMinimumBuy(int minimumBuy) {
        this.minimumBuy = minimumBuy;
    }

    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public int getPromotionDiscountId() {
        return promotionDiscountId;
    }

    public void setPromotionDiscountId(int promotionDiscountId) {
        this.promotionDiscountId = promotionDiscountId;
    }

    public int getPromotionRashId() {
        return promotionRashId;
    }

    public void setPromotionRashId(int promotionRashId) {
        this.promotionRashId = promotionRashId;
    }

    public int getPromotionRetemptionId() {
        return promotionRetemptionId;
    }

    public void setPromotionRetemptionId(int promotionRetemptionId) {
        this.promotionRetemptionId = promotionRetemptionId;
    }

    public int getPromotionReturnId() {
        return promotionReturnId;
    }

    public void setPromotionReturnId(int promotionReturnId) {
        this.promotionReturnId = promotionReturnId;
    }

    public int getPromotionSendId() {
        return promotionSendId;
    }

    public void setPromotionSendId(int promotionSendId) {
        this.promotionSendId = promotionSendId;
    }

    public int getRefMainItemId() {
        return refMainItemId;
    }

    public void setRefMainItemId(int refMainItemId) {
        this.refMainItemId = refMainItemId;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getSmallCatalogId() {
        return smallCatalogId;
    }

    public void setSmallCatalogId(String smallCatalogId) {
        this.smallCatalogId = smallCatalogId;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    /**
     * May return null, so callers must check before iterating.
     */
    public List<ShoppingCartItem> getItems() {
        return items;
    }

    /**
     * Keeps the passed reference; later edits the caller makes to that list show through this
     * object.
     */
    public void setItems(List<ShoppingCartItem> items) {
        this.items = items;
    }

    public List<ShoppingCartPromotion> getCartPromotionList() {
        return cartPromotionList;
    }

    public void setCartPromotionList(List<ShoppingCartPromotion> cartPromotionList) {
        this.cartPromotionList = cartPromotionList;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }
}
