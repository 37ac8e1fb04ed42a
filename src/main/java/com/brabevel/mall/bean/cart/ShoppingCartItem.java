/*
 * Describes one cart line: product identity and catalog, price and weight, quantity rules, sale
 * and status codes, and the promotion data the cart attaches. It nests in two ways: items holds
 * further ShoppingCartItem objects, forming a tree, and cartPromotionList holds the
 * ShoppingCartPromotion offers tied to this line. Every field is a plain value set through its
 * setter; nothing is validated or cross-checked, and numeric fields left unset read as 0 while
 * strings and lists read as null.
 */
package com.brabevel.mall.bean.cart;

import java.util.List;

public class ShoppingCartItem {

    /**
     * 商品数量
     */
    private int itemCount;

    /**
     * 商品最小编号
     */
    private int itemId;

    /**
     * 商品图片
     */
    private String itemImage;

    /**
     * 商品名称
     */
    private String itemName;

    /**
     * 商品原价
     */
    private double itemOriginalPrice;

    /**
     * 商品现价
     */
    private double itemPrice;

    /**
     * Same name and type as LocalShoppingCartItem.itemType; this class assigns the codes no
     * meaning.
     */
    private int itemType;

    /**
     * 商品重量
     */
    private double itemWeight;

    /**
     * 赠品信息
     */
    private List<ShoppingCartItem> items;

    /**
     * 商品编号
     */
    private String productNo;

    /**
     * 商品限购数量
     */
    private int limitCount;

    /**
     * Plain boolean, false unless set; ShoppingCartInfo keeps a separate globalCount, which is not
     * derived from these flags here.
     */
    private boolean globalFlag;

    /**
     * Follows the boolean is-getter convention, so the bean property name is globalFlag.
     */
    public boolean isGlobalFlag() {
        return globalFlag;
    }

    public void setGlobalFlag(boolean globalFlag) {
        this.globalFlag = globalFlag;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    /**
     * 分类ID
     */
    private String catalogId;

    /**
     * 分类限购数量
     */
    private int catalogLimitNum;

    /**
     * 分类名称
     */
    private String catalogName;

    /**
     * 套装商品数
     */
    private int comboItemCount;

    /**
     * 套装商品编号
     */
    private String comboProductNo;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 数字卡券标签 0:实物商品 1:数字卡券
     */
    private int ecardItemTag;

    /**
     * 删除商品时所要显示的错误信息
     */
    private String errorMsg;

    /**
     * 一级分类ID
     */
    private String firstCatalogId;

    /**
     * 运费模板ID
     */
    private int freightTemplateId;

    /**
     * 有优惠送的标识  0:没有，1：有，2：加价购
     */
    private int hasPromotionSendId;

    /**
     * 购物车项ID
     */
    private int id;

    /**
     * 主商品编号
     */
    private int refMainItemId;

    /**
     * 商品状态
     */
    private int status;

    /**
     * 库存数量
     */
    private int storeCount;

    /**
     * Free text held as given; it stays null until set.
     */
    private String norms;

    /**
     * 商家ID
     */
    private String venderId;

    /**
     * 商品限制最低购买数量
     */
    private int minimumBuy;

    /**
     * 是否是处方商品 0 否  1 是
     */
    private int prescription;

    /**
     * 特殊属性, 0:无, 1:放心购
     */
    private int specialStatus;

    /**
     * A string kept alongside the int specialStatus; the two are set independently and nothing
     * keeps them consistent.
     */
    private String specialAttributes;

    /**
     * 活动优惠金额
     */
    private double promotionAmount;

    /** --------------------------------优惠前端标签逻辑字段开始-------------------------------*/
    /**
     * 商品活动查询id，逻辑字段（后台传给前端，前端再传回给后台，此字段前端不用处理）
     */
    private int promotionDiscountId;

    /**
     * 商品活动查询id，逻辑字段（后台传给前端，前端再传回给后台，此字段前端不用处理）
     */
    private int promotionRashId;

    /**
     * 商品活动查询id，逻辑字段（后台传给前端，前端再传回给后台，此字段前端不用处理）
     */
    private int promotionRetemptionId;

    /**
     * 商品活动查询id，逻辑字段（后台传给前端，前端再传回给后台，此字段前端不用处理）
     */
    private int promotionReturnId;

    /**
     * 商品活动查询id，逻辑字段（后台传给前端，前端再传回给后台，此字段前端不用处理）
     */
    private int promotionSendId;

    /**
     * Offers tied to this line; each ShoppingCartPromotion carries its own scheme and status
     * codes, and the list is null until set.
     */
    private List<ShoppingCartPromotion> cartPromotionList;

    /** ---------------------------------优惠前端标签逻辑字段结束--------------------------------*/

    /**
     * 商品销售状态
     */
    private int saleStatus;

    /**
     * 商品销售类型
     */
    private int saleType;

    /**
     * 销售类型
     */
    private String sellType;

    /**
     * 小分类
     */
    private String smallCatalogId;

    /**
     * Returns the raw code; since 2 is a third state beside 0 and 1, compare against a specific
     * code rather than treating it as a boolean.
     */
    public int getHasPromotionSendId() {
        return hasPromotionSendId;
    }

    public void setHasPromotionSendId(int hasPromotionSendId) {
        this.hasPromotionSendId = hasPromotionSendId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * A limit per catalog, distinct from limitCount, which is per item; neither is applied to
     * itemCount here.
     */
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

    /**
     * Only 0 and 1 are described, yet the setter accepts any int, so compare against those codes
     * rather than assume a boolean.
     */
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

    /**
     * Distinct from itemId and productNo; each is stored separately and none is derived from
     * another.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Quantity as stored; it is not compared here with limitCount, minimumBuy, catalogLimitNum or
     * storeCount, so itemCount 5 with limitCount 3 is kept as is.
     */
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

    /**
     * Stored as a double beside itemPrice; their difference is not computed here, and
     * promotionAmount is its own stored value, not itemOriginalPrice minus itemPrice.
     */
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

    /**
     * Not checked against limitCount either, so a minimumBuy above limitCount is stored without
     * complaint.
     */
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

    /**
     * This and the four promotion ids that follow read 0 until set and are never used inside this
     * class; each getter returns its field unchanged.
     */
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

    /**
     * Held as an int, so it reads 0 when unset, which cannot be told apart from a real id of 0.
     */
    public int getRefMainItemId() {
        return refMainItemId;
    }

    public void setRefMainItemId(int refMainItemId) {
        this.refMainItemId = refMainItemId;
    }

    /**
     * saleStatus, saleType, sellType and status are four separate codes, and only sellType is a
     * String; this class maps none of them to a meaning.
     */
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

    /**
     * Stock as stored; it is not lowered when itemCount changes.
     */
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
     * Returns the nested list itself, not a copy; since its elements are ShoppingCartItem too,
     * code that walks the cart must recurse into it and handle null at each level.
     */
    public List<ShoppingCartItem> getItems() {
        return items;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here.
     */
    public void setItems(List<ShoppingCartItem> items) {
        this.items = items;
    }

    /**
     * Returned without copying, and null until set.
     */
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
