/*
 * Bean for one promotion entry: type and id, a name, begin, end and current-date strings, product
 * fields, and several set fields, all private and reached through getters and setters.
 * PromotionData reads promotionType, promotionId and proMjsets from these entries to select
 * matches and build tier text.
 */
package com.brabevel.mall.bean.product.promotion;

import java.util.List;

public class PromotionDiscountInfo {

    private String redemptionItems;
    /**
     * PromotionData selects an entry when this value equals the caller's type plus 11; for
     * example, type 1 matches entries holding 12.
     */
    private int promotionType;
    private String proMfsets;
    /**
     * proGifts and proMzsets are typed Object, so callers receive their content untyped and must
     * cast or inspect it before use.
     */
    private Object proGifts;
    private Object proMzsets;
    /**
     * The only set field held as a typed list; PromotionData formats each ProMjset's quantity and
     * price into tier text, skipping entries where this is null or empty.
     */
    private List<ProMjset> proMjsets;
    /**
     * The accessors keep the same spelling, getPromptionName and setPromptionName.
     */
    private String promptionName;
    private String redemptions;
    /**
     * begin, end and currentDate are stored as raw strings, and this class never parses or
     * compares them.
     */
    private String begin;
    private String end;
    private String currentDate;
    private String products;
    private int schemeStatusOfSecKill;
    private String totalProduct;
    /**
     * PromotionData.getActivityId returns this value for the first matching entry, and it returns
     * 0 when nothing matches, so a stored 0 cannot be told apart from no match.
     */
    private int promotionId;
    private String giftName;


    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Object getProGifts() {
        return proGifts;
    }

    public void setProGifts(Object proGifts) {
        this.proGifts = proGifts;
    }

    public List<ProMjset> getProMjsets() {
        return proMjsets;
    }

    public void setProMjsets(List<ProMjset> proMjsets) {
        this.proMjsets = proMjsets;
    }

    public String getRedemptionItems() {
        return redemptionItems;
    }

    public void setRedemptionItems(String redemptionItems) {
        this.redemptionItems = redemptionItems;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getProMfsets() {
        return proMfsets;
    }

    public void setProMfsets(String proMfsets) {
        this.proMfsets = proMfsets;
    }

    public Object getProMzsets() {
        return proMzsets;
    }

    public void setProMzsets(Object proMzsets) {
        this.proMzsets = proMzsets;
    }

    public String getPromptionName() {
        return promptionName;
    }

    public void setPromptionName(String promptionName) {
        this.promptionName = promptionName;
    }

    public String getRedemptions() {
        return redemptions;
    }

    public void setRedemptions(String redemptions) {
        this.redemptions = redemptions;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public int getSchemeStatusOfSecKill() {
        return schemeStatusOfSecKill;
    }

    public void setSchemeStatusOfSecKill(int schemeStatusOfSecKill) {
        this.schemeStatusOfSecKill = schemeStatusOfSecKill;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
