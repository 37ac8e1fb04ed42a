/*
 * Holds one shopping-cart line as plain mutable data: what the product is, where it sits in the
 * catalog, quantities and limits, prices, promotion links, stock and sale flags, plus two nested
 * lists. Every accessor reads or writes its field directly, with no checks, conversion or copying,
 * so whatever a caller or data binder sets is exactly what later readers get. Nested lines of this
 * same type and ShoppingCartPromotion entries hang off each instance, so one object can stand for
 * a line together with its attached lines. A field that is never set keeps the Java default of 0,
 * 0.0, false or null.
 */
package com.brabevel.sdk.bean;

import java.util.List;

/**
 * 购物车商品
 */
public class ShoppingCartItem {


    private String productNo; //商品编码
    private String catalogId; //三级分类ID
    /**
     * Nothing here relates this limit to limitCount, minimumBuy or itemCount, so a count above a
     * limit or below a minimum is stored as given.
     */
    private int catalogLimitNum; //最大限购量
    private String catalogName; //三级分类名称
    private int comboItemCount; //捆绑商品数量
    private String comboProductNo; //捆绑商品编码
    private String createTime; //创建时间
    /**
     * A line that never sets this flag reads 0, the first value in the field comment.
     */
    private int ecardItemTag; //购物车上的广告图是否打叉标志 0-为叉标志；1-有叉标志
    private String errorMsg; //错误信息
    private String firstCatalogId; //一级分类ID
    /**
     * This is an int id, so a template that was never set reads 0 and cannot be told apart from an
     * id of 0.
     */
    private int freightTemplateId; //运费模板标识
    private int hasPromotionSendId;
    private int id;
    /**
     * The quantity is a plain int: zero and negative values are accepted, and multiplying it by
     * itemPrice gives a double total that carries double rounding.
     */
    private int itemCount; //数量
    private int itemId;
    private String itemImage;
    private String itemName; //商品名称
    /**
     * Prices are doubles, so a value such as 0.1 is only a binary approximation. For example, 3 *
     * 0.1 evaluates to 0.30000000000000004 rather than 0.3.
     */
    private double itemOriginalPrice;
    private double itemPrice;
    /**
     * Left unset it reads 0, the ordinary-product value in the field comment. Nothing restricts it
     * to the two listed values.
     */
    private int itemType; //商品类型，0：普通商品、1：赠品
    private double itemWeight; //重量
    private int limitCount; //限购数量
    private int minimumBuy; //起买数量
    private int prescription;
    /**
     * This amount is stored as given and is not derived from itemOriginalPrice and itemPrice by
     * this class.
     */
    private double promotionAmount;
    /**
     * The promotion ids are independent ints, so one line can carry several at once. An id that
     * was never set reads 0, the same as an id set to 0.
     */
    private int promotionDiscountId;
    private int promotionRashId;
    private int promotionRetemptionId;
    private int promotionReturnId;
    private int promotionSendId;
    /**
     * The main item is linked by its int id, not by an object reference. The class does not look
     * that item up or check that it exists.
     */
    private int refMainItemId; //主商品ID
    private int saleStatus;
    /**
     * An unset value reads 0, which is the first case in the field comment.
     */
    private int saleType; //商品类型：0：网售，1：院售
    private String sellType;
    private String smallCatalogId; //小分类ID
    /**
     * The code letters are held as a String, so compare them with equals; == on Strings tests
     * identity, not content. The field is null when never set.
     */
    private String specialAttributes; //OTC标识，H:处方药，O：OTC，Z：中药
    private int specialStatus;
    private int status;
    /**
     * Stock is stored on its own and is never compared with itemCount here.
     */
    private int storeCount; //库存
    private String venderId; //仓库ID
    /**
     * Because the list holds this same type, lines can nest to any depth. A recursive walk must
     * handle a null list at each level, and a list that held an ancestor instance would make such
     * a walk loop forever.
     */
    private List<ShoppingCartItem> items;
    /**
     * The list is null until set, so iterate it only after a null check.
     */
    private List<ShoppingCartPromotion> cartPromotionList; //赠品列表
    private String norms; //规格


    public String getProductNo() {
        return productNo;
    }


    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }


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
     * Returns the stored list itself, or null if setItems was never called.
     */
    public List<ShoppingCartItem> getItems() {
        return items;
    }


    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show
     * through getItems, and the reverse is also true.
     */
    public void setItems(List<ShoppingCartItem> items) {
        this.items = items;
    }


    public List<ShoppingCartPromotion> getCartPromotionList() {
        return cartPromotionList;
    }


    /**
     * Like setItems, this stores the given reference as is.
     */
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
