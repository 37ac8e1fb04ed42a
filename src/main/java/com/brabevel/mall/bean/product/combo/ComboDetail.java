/*
 * Serves as the element type of ComboInfo's details list and is a flat record of int, double and
 * String fields, each with a getter and setter and no other logic. Its fields mirror ComboInfo's,
 * except that it lacks jump and showType and keeps pictures and details as plain Strings rather
 * than lists, so the nesting stops at this level. Setters store values without checks. Any field
 * never set keeps Java's default: 0 for int, 0.0 for double and null for String.
 */
package com.brabevel.mall.bean.product.combo;

public class ComboDetail {

    private int detailStatus;
    /**
     * An int, separate from the String field sellType; the two are set and read independently and
     * are never converted into each other here.
     */
    private int saleType;
    /**
     * Plain int with no range check: a negative value is stored as given, and an unset limit reads
     * as 0.
     */
    private int limitCount;
    private String venderName;
    private int detailType;
    /**
     * The six mainimg fields are separate Strings, not an array, so code that reads all of them
     * must call each getter by name, and another image slot would need its own field, getter and
     * setter.
     */
    private String mainimg5;
    private String mainimg2;
    private int status;
    /**
     * An unset stock reads as 0, which cannot be told apart from a real zero stock; no lower bound
     * is enforced.
     */
    private int stockCount;
    private String productNo;
    private int sellStatus;
    /**
     * Prices are doubles, so arithmetic on them carries binary floating-point error, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private double originalPrice;
    private String mainimg4;
    private String mainimg3;
    private int redirectFlag;
    private String productName;
    private String sellType;
    private int areaItemId;
    private String specialAttributes;
    /**
     * Like the other int ids, an unset id reads as 0, and nothing here distinguishes that from an
     * id that is really 0.
     */
    private int id;
    private String mainimg6;
    private String mainimg1;
    private int detailPriority;
    private int specialStatus;
    private int itemId;
    private int detailCount;
    private int detailId;
    /**
     * A String, unlike the int ids around it, so an absent value reads as null rather than 0.
     */
    private String venderId;
    /**
     * Stored independently of originalPrice and detailPrice; no method here derives one price from
     * the others, so changing one leaves the rest as they were.
     */
    private double minusPrice;
    private double detailPrice;
    /**
     * Nothing here ties this value to the comboId of the ComboInfo whose list holds this object;
     * the setter accepts any int, so keeping them equal is up to whoever fills both.
     */
    private int comboId;
    private String gift;
    /**
     * A single String here, whereas ComboInfo keeps pictures as List<ComboPicture>; copying
     * between the two types needs a conversion step, not a direct set.
     */
    private String pictures;
    private String materialType;
    /**
     * Also a plain String, so a ComboDetail cannot itself hold further ComboDetail objects.
     */
    private String details;

    public int getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(int detailStatus) {
        this.detailStatus = detailStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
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

    public int getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(int redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public int getAreaItemId() {
        return areaItemId;
    }

    public void setAreaItemId(int areaItemId) {
        this.areaItemId = areaItemId;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getDetailPriority() {
        return detailPriority;
    }

    public void setDetailPriority(int detailPriority) {
        this.detailPriority = detailPriority;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(int detailCount) {
        this.detailCount = detailCount;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public double getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(double minusPrice) {
        this.minusPrice = minusPrice;
    }

    public double getDetailPrice() {
        return detailPrice;
    }

    public void setDetailPrice(double detailPrice) {
        this.detailPrice = detailPrice;
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    /**
     * Returns the raw String exactly as stored, or null if it was never set.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
