/*
 * Describes one entry of ComboData's list: a flat set of int, double and String fields plus two
 * nested lists, pictures of ComboPicture and details of ComboDetail. Apart from jump and showType,
 * its scalar fields match ComboDetail's in name and type, so an entry and its details can be read
 * with the same getter names. Getters return the stored values as they are, and setters assign
 * them without checks. An unset list or String reads as null, while an unset number reads as 0.
 */
package com.brabevel.mall.bean.product.combo;

import java.util.List;

public class ComboInfo {

    /**
     * Present only on ComboInfo, not on ComboDetail; any int is stored without a range check, and
     * an unset value reads as 0.
     */
    private int jump;
    private int detailStatus;
    /**
     * An int, distinct from the String field sellType; the two are stored separately and nothing
     * here keeps them consistent.
     */
    private int saleType;
    private int limitCount;
    private String venderName;
    private int detailType;
    private String mainimg5;
    private String mainimg2;
    private int status;
    private int stockCount;
    private String productNo;
    private int sellStatus;
    /**
     * A double, so sums of prices can drift slightly, e.g. 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double originalPrice;
    private String mainimg4;
    private String mainimg3;
    private int redirectFlag;
    private String productName;
    private String sellType;
    private int areaItemId;
    /**
     * Like jump, held only at this level and not on ComboDetail; an unset value reads as 0.
     */
    private int showType;
    private String specialAttributes;
    private int id;
    private String mainimg6;
    /**
     * The six mainimg fields are independent Strings; none falls back to another when null.
     */
    private String mainimg1;
    /**
     * Only stored; this class never sorts anything by it, and details keeps whatever order the
     * list had when it was set.
     */
    private int detailPriority;
    private int specialStatus;
    private int itemId;
    private int detailCount;
    private int detailId;
    /**
     * A String id, so a missing value reads as null, unlike the int ids that read as 0.
     */
    private String venderId;
    private double minusPrice;
    private double detailPrice;
    /**
     * Kept separately from the comboId of each ComboDetail in details; nothing here keeps them
     * equal.
     */
    private int comboId;
    private String gift;
    private String materialType;
    /**
     * Held as a List<ComboPicture>, whereas ComboDetail keeps pictures as a String, so the same
     * getter name returns different types on the two classes.
     */
    private List<ComboPicture> pictures;
    /**
     * The only link to ComboDetail. The list is stored by reference, so changes made through the
     * list passed to setDetails, or the one returned by getDetails, show up in this object.
     */
    private List<ComboDetail> details;

    public void setJump(int jump) {
        this.jump = jump;
    }

    public int getJump() {
        return jump;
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

    /**
     * Returns the stored list itself or null; callers looping over it need a null check, and an
     * empty list and a missing list are different cases.
     */
    public List<ComboPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<ComboPicture> pictures) {
        this.pictures = pictures;
    }

    public String getSpecialAttributes() {
        return specialAttributes;
    }

    public void setSpecialAttributes(String specialAttributes) {
        this.specialAttributes = specialAttributes;
    }

    public int getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(int redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public int getDetailPriority() {
        return detailPriority;
    }

    public void setDetailPriority(int detailPriority) {
        this.detailPriority = detailPriority;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public double getDetailPrice() {
        return detailPrice;
    }

    public void setDetailPrice(double detailPrice) {
        this.detailPrice = detailPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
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

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public int getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(int detailStatus) {
        this.detailStatus = detailStatus;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public double getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(double minusPrice) {
        this.minusPrice = minusPrice;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public List<ComboDetail> getDetails() {
        return details;
    }

    /**
     * Null is accepted and replaces any earlier list; no copy is made, and no entry's comboId is
     * checked against this object's comboId.
     */
    public void setDetails(List<ComboDetail> details) {
        this.details = details;
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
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

    public int getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(int detailCount) {
        this.detailCount = detailCount;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public int getAreaItemId() {
        return areaItemId;
    }

    public void setAreaItemId(int areaItemId) {
        this.areaItemId = areaItemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
