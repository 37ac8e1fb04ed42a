/*
 * Holds one order line as a plain mutable bean. It keeps private fields for identity, pricing,
 * promotion, stock, payment and display data, and each field has its own get/set pair. No method
 * computes, checks or links values. Every setter stores its argument as given and every getter
 * returns the stored value, so callers decide which fields to fill and in what order. Fields never
 * set keep Java defaults: 0 for int, 0.0 for double and null for String.
 */
package com.brabevel.mall.bean.checkorder;

/**
 * No constructor is declared, so only the implicit no-argument one exists. An instance starts with
 * all fields at their defaults and is filled one setter at a time. No field is final or
 * synchronized, so an instance shared between threads gets no coordination from this class.
 */
public class OrderDetail {
    /**
     * A primitive int, so an unset id reads as 0 and cannot be told apart from an id that was set
     * to 0.
     */
    private int orderDetailId;
    private int userId;
    /**
     * The order id is a String while orderDetailId and userId are int, so comparing ids across
     * these fields needs an explicit conversion.
     */
    private String orderId;
    /**
     * Held separately from itemSkuId further down; no method keeps the two in step.
     */
    private String skuId;//商品编号
    private String tag;
    /**
     * The setter does no bounds check, so a zero or negative count is stored as given.
     */
    private int productCount;//商品数量
    /**
     * Prices and money amounts in this class are double, so they carry binary rounding: 0.1 + 0.2
     * evaluates to 0.30000000000000004, and a sum over many lines can differ slightly from a
     * decimal total.
     */
    private double productPrice;//商品售价
    private double promotionAmount;//促销优惠
    private double voucherMoney;//优惠金额
    /**
     * Nothing here assigns or checks this number, so order and uniqueness among the lines of one
     * order rest entirely on the caller.
     */
    private int lineNum;
    private String userName;
    private String userIp;
    /**
     * The promotion ids are int and read 0 until set. Nothing in the class ties any of them to
     * promotionAmount, promotionSendAmount or the other amounts.
     */
    private int promotionId;
    private int promotionCutId;
    /**
     * This int status is distinct from the String stockStatus, payStatus and orderStatus fields
     * below. Each setter accepts any value, so no order of state changes is enforced.
     */
    private int status;
    private int goodsType;
    private int orderClass;
    private int promotionReturnId;//返现ID
    private int promotionSendId;//赠送ID
    private double promotionSendAmount;
    /**
     * venderId, storeId and warehouseId are Strings and stay null until their setters are called.
     */
    private String venderId;
    private String storeId;
    private int productScore;
    /**
     * This flag is an int with no named values defined here, so any int is accepted and stored.
     */
    private int isPos;
    private int promotionRushId;
    private String goodsId;
    private String goodsName;
    /**
     * theFei and weight are double like the money fields; the class applies no unit, scale or
     * rounding to either.
     */
    private double theFei;
    private double weight;
    private String splitOrderId;
    private String reseverNum;
    /**
     * Stored independently of productPrice and productCount; no method derives it from them. A
     * caller who changes either one must also set this field for the values to stay consistent.
     */
    private double orderPriceCount;
    private String warehouseId;
    private int comboNum;
    private int taoCanId;
    /**
     * Kept as a String rather than a boolean, so it is null on a fresh instance and must be
     * compared with equals, not ==.
     */
    private String isDeleted;//删除标记
    private String storeScheme;
    /**
     * stockStatus, payStatus and orderStatus are all Strings that start as null; none of their
     * setters checks or orders the values.
     */
    private String stockStatus;//出库单状态
    private String payStatus;//付款单状态
    private String orderStatus;//订单状态


    private String siteId;


    private String catName;//类目名称

    private String isCanModify;
    /**
     * Not computed from the line's price or count fields; it holds whatever the caller last set.
     */
    private double goodsAmountTotal;
    private String brandName;// 品牌名称
    private String mainimg6;// 主图
    /**
     * No range check is applied, so any double, including a negative one, is stored.
     */
    private double brokerageRate;// 代理费率
    private String isArrive;
    private int goodsStatus;
    private String auditing;
    private String selltype;// 下柜标识
    /**
     * An int, unlike the double voucher amounts, so a caller casting a double into it loses the
     * fraction: (int) 9.9 stores 9.
     */
    private int useCouponValue;
    private String mainId;
    private String outOrderId;
    private String outProductNo;
    private String outGoodsId;
    private String productNo;
    /**
     * Separate from goodsVoucherMoney; setting one leaves the other unchanged.
     */
    private double outGoodsVoucherMoney;
    private int validateFlag;// 验证标识
    private String comboOutProductNo;
    private String category;
    private String productMarque;
    /**
     * Time values here and in orderDate are Strings, so no parsing, format check or time-zone
     * handling takes place in this class.
     */
    private String goodsStatusUpdateTime;// 商品状态更新时间
    private int isCommented;// 是否已评论
    private int countryWide;// 全国购标识
    private double backMoney;
    private double useBalance;
    private double useRebateBalance;
    private double freight;
    private int specialStatus;// 特殊主单标识
    /**
     * Spelled with a lowercase i, and its accessors follow that spelling as getCityid and
     * setCityid.
     */
    private int cityid;
    private String itemSkuId;
    private int payMethodId;
    private int isCOD;
    private int catalogId;
    private int itemStatus;// 商品状态
    private String freightTemplateId;
    private String catId;
    private double itemPrice;
    private int brandId;
    /**
     * The accessors keep the lowercase p of this name, as getpId and setpId.
     */
    private int pId;
    private String voucherNo;
    private double goodsVoucherMoney;
    private String orderDate;


    /**
     * Getters return the field directly, so a String getter returns null for any field that was
     * never set.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getTaoCanId() {
        return taoCanId;
    }

    public void setTaoCanId(int taoCanId) {
        this.taoCanId = taoCanId;
    }

    public double getOrderPriceCount() {
        return orderPriceCount;
    }

    public void setOrderPriceCount(double orderPriceCount) {
        this.orderPriceCount = orderPriceCount;
    }

    public int getPromotionReturnId() {
        return promotionReturnId;
    }

    public void setPromotionReturnId(int promotionReturnId) {
        this.promotionReturnId = promotionReturnId;
    }

    public String getIsArrive() {
        return isArrive;
    }

    public void setIsArrive(String isArrive) {
        this.isArrive = isArrive;
    }

    public double getGoodsAmountTotal() {
        return goodsAmountTotal;
    }

    public void setGoodsAmountTotal(double goodsAmountTotal) {
        this.goodsAmountTotal = goodsAmountTotal;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getIsPos() {
        return isPos;
    }

    public void setIsPos(int isPos) {
        this.isPos = isPos;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getPromotionSendAmount() {
        return promotionSendAmount;
    }

    public void setPromotionSendAmount(double promotionSendAmount) {
        this.promotionSendAmount = promotionSendAmount;
    }

    /**
     * Named with a lowercase p after "get" to match the field, not as getPId. Anything that
     * derives property names from accessor names sees these method names exactly as written.
     */
    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Reads carrierId, which is declared further down among the accessors; where a field is
     * declared does not affect access to it inside the class.
     */
    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getProductCount() {
        return productCount;
    }

    /**
     * Stores the count as given and leaves orderPriceCount and goodsAmountTotal unchanged; callers
     * recompute those if they depend on it.
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public double getGoodsVoucherMoney() {
        return goodsVoucherMoney;
    }

    public void setGoodsVoucherMoney(double goodsVoucherMoney) {
        this.goodsVoucherMoney = goodsVoucherMoney;
    }

    public String getOutGoodsId() {
        return outGoodsId;
    }

    public void setOutGoodsId(String outGoodsId) {
        this.outGoodsId = outGoodsId;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * Returns 0 when setOrderDetailId was never called.
     */
    public int getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(int orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getIsCanModify() {
        return isCanModify;
    }

    public void setIsCanModify(String isCanModify) {
        this.isCanModify = isCanModify;
    }

    public int getPromotionSendId() {
        return promotionSendId;
    }

    public void setPromotionSendId(int promotionSendId) {
        this.promotionSendId = promotionSendId;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * Declared among the accessors rather than with the other fields; like them, it is null until
     * setCarrierId is called.
     */
    private String carrierId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOutProductNo() {
        return outProductNo;
    }

    public void setOutProductNo(String outProductNo) {
        this.outProductNo = outProductNo;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getSelltype() {
        return selltype;
    }

    public void setSelltype(String selltype) {
        this.selltype = selltype;
    }

    public int getCountryWide() {
        return countryWide;
    }

    public void setCountryWide(int countryWide) {
        this.countryWide = countryWide;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public double getUseRebateBalance() {
        return useRebateBalance;
    }

    public void setUseRebateBalance(double useRebateBalance) {
        this.useRebateBalance = useRebateBalance;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProductMarque() {
        return productMarque;
    }

    public void setProductMarque(String productMarque) {
        this.productMarque = productMarque;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getMainimg6() {
        return mainimg6;
    }

    public void setMainimg6(String mainimg6) {
        this.mainimg6 = mainimg6;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public int getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(int validateFlag) {
        this.validateFlag = validateFlag;
    }

    public String getGoodsStatusUpdateTime() {
        return goodsStatusUpdateTime;
    }

    public void setGoodsStatusUpdateTime(String goodsStatusUpdateTime) {
        this.goodsStatusUpdateTime = goodsStatusUpdateTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(double voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getReseverNum() {
        return reseverNum;
    }

    public void setReseverNum(String reseverNum) {
        this.reseverNum = reseverNum;
    }

    public double getProductPrice() {
        return productPrice;
    }

    /**
     * Does not update orderPriceCount, goodsAmountTotal or itemPrice; each is set on its own.
     */
    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getBrokerageRate() {
        return brokerageRate;
    }

    public void setBrokerageRate(double brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public String getStoreScheme() {
        return storeScheme;
    }

    public void setStoreScheme(String storeScheme) {
        this.storeScheme = storeScheme;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getUseCouponValue() {
        return useCouponValue;
    }

    public void setUseCouponValue(int useCouponValue) {
        this.useCouponValue = useCouponValue;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public int getPromotionRushId() {
        return promotionRushId;
    }

    public void setPromotionRushId(int promotionRushId) {
        this.promotionRushId = promotionRushId;
    }

    /**
     * Returns the date String exactly as it was set, with no formatting applied.
     */
    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getProductScore() {
        return productScore;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public int getIsCOD() {
        return isCOD;
    }

    public void setIsCOD(int isCOD) {
        this.isCOD = isCOD;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public String getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(String itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    /**
     * Leaves goodsStatusUpdateTime untouched; a caller that changes the status sets that time
     * separately if it should follow the change.
     */
    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public String getComboOutProductNo() {
        return comboOutProductNo;
    }

    public void setComboOutProductNo(String comboOutProductNo) {
        this.comboOutProductNo = comboOutProductNo;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    /**
     * itemStatus and goodsStatus are separate ints; setting one does not change the other.
     */
    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    /**
     * itemPrice is kept apart from productPrice; nothing here copies one into the other.
     */
    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public double getOutGoodsVoucherMoney() {
        return outGoodsVoucherMoney;
    }

    public void setOutGoodsVoucherMoney(double outGoodsVoucherMoney) {
        this.outGoodsVoucherMoney = outGoodsVoucherMoney;
    }

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    public String getAuditing() {
        return auditing;
    }

    public void setAuditing(String auditing) {
        this.auditing = auditing;
    }

    public int getPromotionCutId() {
        return promotionCutId;
    }

    public void setPromotionCutId(int promotionCutId) {
        // Like the other promotion id setters, this stores only the id; promotionAmount and the
        // other amounts keep their values.
        this.promotionCutId = promotionCutId;
    }
}
