/*
 * Holds one hot-selling product's display and sales fields with plain getters and setters; nothing
 * is computed, checked or converted.
 */
package com.brabevel.mall.bean.hotproduct;

/**
 * 热销商品
 */
public class HotProduct {

    private String productName;
    private String image;
    /**
     * Primitive int fields like this one default to 0 when never set, so a 0 cannot be told apart
     * from a missing value.
     */
    private int stockCount;
    private String merchantName;
    /**
     * The price is kept as text while pcSalePrice is a double, so any comparison or sum between
     * the two needs a conversion first.
     */
    private String price;
    /**
     * No range check is applied; the value is stored exactly as the setter receives it.
     */
    private double rebatePercent;
    private int promotionSend;
    private int promotionCut;
    private int drugType;
    private int id;
    private int sellerCount;
    /**
     * priceSpare is another price kept as text and is independent of price; setting one does not
     * change the other.
     */
    private String priceSpare;
    private String subTitle;
    private double pcSalePrice;
    /**
     * saleCount and sellerCount are separate counters; neither is derived from stockCount or from
     * each other.
     */
    private int saleCount;
    
    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public int getStockCount() {
        return stockCount;
    }
    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }
    public String getMerchantName() {
        return merchantName;
    }
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public double getRebatePercent() {
        return rebatePercent;
    }
    public void setRebatePercent(double rebatePercent) {
        this.rebatePercent = rebatePercent;
    }
    public int getPromotionSend() {
        return promotionSend;
    }
    public void setPromotionSend(int promotionSend) {
        this.promotionSend = promotionSend;
    }
    public int getPromotionCut() {
        return promotionCut;
    }
    public void setPromotionCut(int promotionCut) {
        this.promotionCut = promotionCut;
    }
    public int getDrugType() {
        return drugType;
    }
    public void setDrugType(int drugType) {
        this.drugType = drugType;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getSellerCount() {
        return sellerCount;
    }
    public void setSellerCount(int sellerCount) {
        this.sellerCount = sellerCount;
    }
    public String getPriceSpare() {
        return priceSpare;
    }
    public void setPriceSpare(String priceSpare) {
        this.priceSpare = priceSpare;
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public double getPcSalePrice() {
        return pcSalePrice;
    }
    public void setPcSalePrice(double pcSalePrice) {
        this.pcSalePrice = pcSalePrice;
    }
    public int getSaleCount() {
        return saleCount;
    }
    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }
    /**
     * Declared after the accessors, but it is an ordinary field like the others and stays null
     * until set.
     */
    private String mainimg3;

    public String getMainimg3() {
        return mainimg3;
    }

    public void setMainimg3(String mainimg3) {
        this.mainimg3 = mainimg3;
    }
}
