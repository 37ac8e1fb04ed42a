/*
 * Carries one product line of a checkout order as a mutable bean: ids, prices, counts, promotion,
 * stock and payment data, each in a private field behind a get and set pair that stores and
 * returns the value unchanged. Field declarations are mixed in among the accessors; none has an
 * initializer, so their position has no effect. Nothing is computed or checked, so amounts such as
 * goodsAmountTotal and orderPriceCount keep no fixed link to productPrice or productCount. A fresh
 * instance holds 0 for numbers and null for strings.
 */
package com.brabevel.mall.bean.checkorder;

/**
 * 结算中心-产品
 */
public class ProductDetail {

    // 订单详情id
    private int orderDetailId;
    // 订单id
    private String orderId;
    // 订单明细行SKU id
    private String itemSkuId;
    // 拆分后子订单id
    private String splitOrderId;
    // 库存状态
    private String stockStatus;
    // 承运商id
    private String carrierId;
    // 商品id
    private String goodsId;
    // 商品SKU id
    private String skuId;
    // 商品名称
    private String goodsName;
    // 商品标签
    private String tag;
    /**
     * Kept as a String, so the time format is whatever the caller supplies; the class neither
     * parses nor checks it.
     */
    private String goodsStatusUpdateTime;// 商品状态更新时间
    // 商品价格
    private double productPrice;
    // 商品在订单中的单价
    private double itemPrice;
    // 商品数量
    private int productCount;
    // 商品规格
    private String norms;
    // 站点id
    private String siteId;
    // 仓库id
    private String warehouseId;


    // 优惠券金额
    private double voucherMoney;
    /**
     * useCouponValue is an int while voucherMoney and goodsVoucherMoney are doubles; storing a
     * double amount here needs a cast that drops the fraction, so 12.5 becomes 12.
     */
    private int useCouponValue;// 使用优惠券金额
    /**
     * Same name and type as the package-level field in OrderPackage, but nothing in this class
     * adds line values into the package.
     */
    private double useRebateBalance;// 使用返利余额

    private String category;
    /**
     * theFei and freight are separate doubles with their own accessors; setting one leaves the
     * other unchanged.
     */
    private double theFei;// 快递费
    private double weight;// 重量

    // 外部订单id
    private String outOrderId;
    // 订单日期
    private String orderDate;
    // 运费
    private double freight;
    // 物流运费模板ID
    private String freightTemplateId;

    private int brandId;
    private String catId;
    /**
     * venderId is a String, as in OrderPackage, so a line and its package compare with equals;
     * both start null.
     */
    private String venderId;
    private String outGoodsId;
    private String outProductNo;
    /**
     * productNo, outProductNo and comboOutProductNo are independent Strings; setting one never
     * fills the others.
     */
    private String productNo;// 基础productNo

    private String isArrive;
    private int status;
    private int lineNum;
    private int userId;
    private String userName;// 买家名字
    /**
     * The lowercase i is kept in the field and in getCityid and setCityid, so the bean property
     * name is cityid.
     */
    private int cityid;
    private int catalogId;
    private String orderStatus;
    private int orderClass;
    private int goodsType;// 商品类型
    /**
     * An int id reads 0 when never set, so callers testing whether a set id is present have only
     * that 0 to check.
     */
    private int taoCanId;// 套餐id
    private String selltype;

    private String isDeleted;

    /**
     * stock is an int count held apart from the String stockStatus; updating one does not change
     * the other.
     */
    private int stock;// 库存
    private int goodsStatus;
    private String auditing;
    private String mainimg6;
    private String userIp;
    /**
     * isCOD and isPos are int flags rather than booleans, so any int is accepted and a fresh line
     * reads 0.
     */
    private int isCOD;// 是否货到付款
    private String brandName;

    private String productMarque;

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getMainimg6() {
        return mainimg6;
    }

    public void setMainimg6(String mainimg6) {
        this.mainimg6 = mainimg6;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getProductMarque() {
        return productMarque;
    }

    public void setProductMarque(String productMarque) {
        this.productMarque = productMarque;
    }

    private int validateFlag;
    private String storeId;// 门店id
    private int specialStatus;// 特殊商品类型
    private String payStatus;

    private String voucherNo;

    private double backMoney;
    private String reseverNum;
    private int mainId;
    private int productScore;

    /**
     * payMethodId is an int while payStatus is a String; neither is checked against the other.
     */
    private int payMethodId;
    private int isPos;// 是否POS商品


    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public String getAuditing() {
        return auditing;
    }

    public void setAuditing(String auditing) {
        this.auditing = auditing;
    }

    /**
     * brokerageRate has no range check, so a rate given as 5 and one given as 0.05 are both stored
     * as given.
     */
    private double brokerageRate;

    public double getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(double useBalance) {
        this.useBalance = useBalance;
    }

    /**
     * Declared after its getter and setter; Java finds instance fields anywhere in the class, so
     * this order changes nothing.
     */
    private double useBalance;// 使用余额

    /**
     * Not recomputed from itemPrice and productCount: for 3 items at 20.0 it holds 60.0 only if
     * the caller stores that value.
     */
    private double orderPriceCount;//订单金额


    private String specialAttributes;// 特殊商品属性

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * catName and catId are separate Strings; setting the id does not look up or change the name.
     */
    private String catName;//品类名称


    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public double getOrderPriceCount() {
        return orderPriceCount;
    }

    public void setOrderPriceCount(double orderPriceCount) {
        this.orderPriceCount = orderPriceCount;
    }

    public double getBrokerageRate() {
        return brokerageRate;
    }

    public void setBrokerageRate(double brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public String getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(String itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public double getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(double voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public int getUseCouponValue() {
        return useCouponValue;
    }

    public void setUseCouponValue(int useCouponValue) {
        this.useCouponValue = useCouponValue;
    }

    public String getSplitOrderId() {
        return splitOrderId;
    }

    public void setSplitOrderId(String splitOrderId) {
        this.splitOrderId = splitOrderId;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public int getPromotionSendId() {
        return promotionSendId;
    }

    public void setPromotionSendId(int promotionSendId) {
        this.promotionSendId = promotionSendId;
    }

    public double getGoodsVoucherMoney() {
        return goodsVoucherMoney;
    }

    public void setGoodsVoucherMoney(double goodsVoucherMoney) {
        this.goodsVoucherMoney = goodsVoucherMoney;
    }

    public double getGoodsAmountTotal() {
        return goodsAmountTotal;
    }

    public void setGoodsAmountTotal(double goodsAmountTotal) {
        this.goodsAmountTotal = goodsAmountTotal;
    }

    private double goodsAmountTotal;//商品总金额
    /**
     * promotionSendId, promotionReturnId, promotionId, promotionCutId and promotionRushId are
     * separate ints; setting one does not clear the others, so a line can carry several promotion
     * ids at once.
     */
    private int promotionSendId;
    private double goodsVoucherMoney;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public double getOutGoodsVoucherMoney() {
        return outGoodsVoucherMoney;
    }

    public void setOutGoodsVoucherMoney(double outGoodsVoucherMoney) {
        this.outGoodsVoucherMoney = outGoodsVoucherMoney;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }


    /**
     * outGoodsVoucherMoney is kept apart from goodsVoucherMoney and voucherMoney; no accessor sums
     * or copies between them.
     */
    private double outGoodsVoucherMoney;


    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getIsArrive() {
        return isArrive;
    }

    public void setIsArrive(String isArrive) {
        this.isArrive = isArrive;
    }

    /**
     * itemStatus, status and goodsStatus are ints while orderStatus is a String; none is derived
     * from another.
     */
    private int itemStatus;

    public int getPromotionReturnId() {
        return promotionReturnId;
    }

    public void setPromotionReturnId(int promotionReturnId) {
        this.promotionReturnId = promotionReturnId;
    }

    public String getSelltype() {
        return selltype;
    }

    public void setSelltype(String selltype) {
        this.selltype = selltype;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    private int promotionReturnId;
    private int promotionId;

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * Here siteId is a String while OrderSite.getSiteId returns an int, so moving a value between
     * them needs a conversion such as Integer.parseInt, which throws NumberFormatException on null
     * or non-numeric text.
     */
    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getComboOutProductNo() {
        return comboOutProductNo;
    }

    public void setComboOutProductNo(String comboOutProductNo) {
        this.comboOutProductNo = comboOutProductNo;
    }

    public String getReseverNum() {
        return reseverNum;
    }

    public void setReseverNum(String reseverNum) {
        this.reseverNum = reseverNum;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getIsCOD() {
        return isCOD;
    }

    public void setIsCOD(int isCOD) {
        this.isCOD = isCOD;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public double getUseRebateBalance() {
        return useRebateBalance;
    }

    public void setUseRebateBalance(double useRebateBalance) {
        this.useRebateBalance = useRebateBalance;
    }

    public String getStoreScheme() {
        return storeScheme;
    }

    public void setStoreScheme(String storeScheme) {
        this.storeScheme = storeScheme;
    }

    private String storeScheme;

    /**
     * The accessors keep the lowercase p, so introspection names the property pId, matching the
     * field.
     */
    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    private int pId;// 基础productid

    public int getProductScore() {
        return productScore;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public int getPromotionCutId() {
        return promotionCutId;
    }

    public void setPromotionCutId(int promotionCutId) {
        this.promotionCutId = promotionCutId;
    }

    private int promotionCutId;


    public int getCountryWide() {
        return countryWide;
    }

    public void setCountryWide(int countryWide) {
        this.countryWide = countryWide;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public int getPromotionRushId() {
        return promotionRushId;
    }

    public void setPromotionRushId(int promotionRushId) {
        this.promotionRushId = promotionRushId;
    }

    private int promotionRushId;


    public String getIsCanModify() {
        return isCanModify;
    }

    public void setIsCanModify(String isCanModify) {
        this.isCanModify = isCanModify;
    }

    /**
     * A String, as in OrderPackage, so it is null until set and is not linked to the package's own
     * isCanModify.
     */
    private String isCanModify;

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOutProductNo() {
        return outProductNo;
    }

    public void setOutProductNo(String outProductNo) {
        this.outProductNo = outProductNo;
    }

    /**
     * orderDetailId is an int while orderId and splitOrderId are Strings, so a detail id cannot be
     * compared with an order id without conversion.
     */
    public int getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(int orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(int orderClass) {
        this.orderClass = orderClass;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public int getIsPos() {
        return isPos;
    }

    public void setIsPos(int isPos) {
        this.isPos = isPos;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getValidateFlag() {
        return validateFlag;
    }

    public void setValidateFlag(int validateFlag) {
        this.validateFlag = validateFlag;
    }

    public int getTaoCanId() {
        return taoCanId;
    }

    public void setTaoCanId(int taoCanId) {
        this.taoCanId = taoCanId;
    }

    public String getOutGoodsId() {
        return outGoodsId;
    }

    public void setOutGoodsId(String outGoodsId) {
        this.outGoodsId = outGoodsId;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getGoodsStatusUpdateTime() {
        return goodsStatusUpdateTime;
    }

    public void setGoodsStatusUpdateTime(String goodsStatusUpdateTime) {
        this.goodsStatusUpdateTime = goodsStatusUpdateTime;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * comboNum is stored apart from productCount; neither setter changes the other.
     */
    private int comboNum;// 组合商品数量
    private int isCommented;// 是否已评论
    private String comboOutProductNo;
    /**
     * promotionSendAmount and promotionAmount are separate doubles; neither is subtracted from any
     * price by this class.
     */
    private double promotionSendAmount;// 促销赠送金额
    private double promotionAmount;
    /**
     * limitCount is never compared with productCount here; a line with productCount 5 and
     * limitCount 2 is stored as is.
     */
    private int limitCount;//限购数量
    /**
     * An int flag with no check on its value, so any int is accepted and a fresh line reads 0.
     */
    private int countryWide;//是否全国配送

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }
}
