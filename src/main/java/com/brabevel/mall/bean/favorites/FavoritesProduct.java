/*
 * Carries one product's listing data as independent fields: prices, stock counts, seller details,
 * status codes and six separately stored image strings. Each getter returns its field as stored
 * and each setter overwrites it with no validation, so no field depends on another and calls may
 * happen in any order. Until set, numeric fields read 0 or 0.0, the boolean reads false and String
 * fields read null, so callers cannot tell an unset number from a real zero.
 */
package com.brabevel.mall.bean.favorites;

public class FavoritesProduct {

    private String areaitemid;
    private String url;

    /**
     * The three prices are doubles while FavoritesInfo stores price as an int, so a value such as
     * 19.9 keeps its fraction here but could not pass unchanged into that int field.
     */
    private double originalPrice;
    /**
     * tcFlag, redirectFlag, showPic and prescription are ints, not booleans, so any integer is
     * accepted, not just 0 and 1.
     */
    private int tcFlag;
    private String activity;
    /**
     * A String here, unlike the int venderId in FavoritesInfo, so a value such as "1024" needs
     * parsing before it can be copied across.
     */
    private String venderId;
    private double pcSalePrice;
    private String productName;
    /**
     * Held as a single String rather than two numbers; nothing in this class splits or checks it.
     */
    private String priceRange;
    /**
     * limit and limitCount are separate int fields with no link between them; setting one leaves
     * the other unchanged.
     */
    private int limit;
    private double seckillPrice;
    private int comments;
    private int saleType;
    private int salesCount;
    private int sellerCount;
    private String productNo;
    private String materialType;
    private String sellType;
    private String venderName;
    private int userGradecount;
    private String gift;
    private String category;
    private int specialStatus;
    private int sellStatus;

    /**
     * stock, stockCount and avaliableQuality are three unrelated int fields, each written only
     * through its own setter, so they can disagree.
     */
    private int stock;
    private int showPic;
    private String time;
    /**
     * The only boolean field; its getter follows the JavaBeans is-prefix, so the property name
     * stays notSaleProvincesFlag.
     */
    private boolean notSaleProvincesFlag;
    /**
     * status, sellStatus, specialStatus and saleType are separate int codes; this class defines no
     * constants for their values.
     */
    private int status;
    private String itemGroupId;
    private int prescription;
    /**
     * Stored as one String alongside the six mainimg fields; the class derives neither from the
     * other.
     */
    private String pictures;
    private String activityDesc;
    private int redirectFlag;
    /**
     * mainimg1 to mainimg6 are declared out of order and are not gathered into an array, so code
     * that wants all images must call the six getters in turn.
     */
    private String mainimg6;
    private String mainimg1;
    /**
     * id and itemId are both int and independent of the String skuId, areaitemid and itemGroupId
     * fields.
     */
    private int id;
    /**
     * A double, while userGradecount is an int; the class keeps both as given and computes nothing
     * from them.
     */
    private double userGrade;
    private int stockCount;
    private String specialAttributes;
    private String skuId;
    private String mainimg5;
    private String mainimg2;
    private int itemId;
    private int limitCount;
    private int avaliableQuality;
    private String mainimg4;
    private String mainimg3;


    /**
     * The property name derived from these accessors is avaliableQuality, with that exact
     * spelling.
     */
    public int getAvaliableQuality() {
        return avaliableQuality;
    }

    public void setAvaliableQuality(int avaliableQuality) {
        this.avaliableQuality = avaliableQuality;
    }

    public String getMainimg4() {
        return mainimg4;
    }

    public void setMainimg4(String mainimg4) {
        this.mainimg4 = mainimg4;
    }

    public String getMainimg3() {
        return mainimg3;
    }

    public void setMainimg3(String mainimg3) {
        this.mainimg3 = mainimg3;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Returns the int itemId; FavoritesInfo keeps its itemId as a String, so matching the two
     * needs a conversion such as String.valueOf.
     */
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    /**
     * Returns false until setNotSaleProvincesFlag(true) is called, since boolean fields default to
     * false.
     */
    public boolean isNotSaleProvincesFlag() {
        return notSaleProvincesFlag;
    }

    public void setNotSaleProvincesFlag(boolean notSaleProvincesFlag) {
        this.notSaleProvincesFlag = notSaleProvincesFlag;
    }

    public String getMainimg5() {
        return mainimg5;
    }

    public void setMainimg5(String mainimg5) {
        this.mainimg5 = mainimg5;
    }

    public String getMainimg2() {
        return mainimg2;
    }

    public void setMainimg2(String mainimg2) {
        this.mainimg2 = mainimg2;
    }

    public double getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(double userGrade) {
        this.userGrade = userGrade;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getItemGroupId() {
        return itemGroupId;
    }

    public void setItemGroupId(String itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public int getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(int redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getMainimg6() {
        return mainimg6;
    }

    public void setMainimg6(String mainimg6) {
        this.mainimg6 = mainimg6;
    }

    public String getMainimg1() {
        return mainimg1;
    }

    public void setMainimg1(String mainimg1) {
        this.mainimg1 = mainimg1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaitemid() {
        return areaitemid;
    }

    public void setAreaitemid(String areaitemid) {
        this.areaitemid = areaitemid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getTcFlag() {
        return tcFlag;
    }

    public void setTcFlag(int tcFlag) {
        this.tcFlag = tcFlag;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    /**
     * No relation to originalPrice or seckillPrice is enforced; a sale price above the original
     * price is stored as given.
     */
    public double getPcSalePrice() {
        return pcSalePrice;
    }

    public void setPcSalePrice(double pcSalePrice) {
        this.pcSalePrice = pcSalePrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public double getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(double seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public int getSellerCount() {
        return sellerCount;
    }

    public void setSellerCount(int sellerCount) {
        this.sellerCount = sellerCount;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public int getUserGradecount() {
        return userGradecount;
    }

    public void setUserGradecount(int userGradecount) {
        this.userGradecount = userGradecount;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getShowPic() {
        return showPic;
    }

    public void setShowPic(int showPic) {
        this.showPic = showPic;
    }

    /**
     * time is a raw String; the class neither parses nor formats it, so its layout is whatever the
     * setter received.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
