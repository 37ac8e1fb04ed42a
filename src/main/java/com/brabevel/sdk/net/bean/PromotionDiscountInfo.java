/*
 * Holds one promotion's data as plain fields with getters and setters and has no logic of its own.
 * ProductDiscounData reads three of them: promotionType to select entries, promotionId as the
 * result of getActivityId, and proMjsets as the tier list for getActivityDesc. The dates begin,
 * end and currentDate are kept as strings and are never parsed here. proMzsets and proGifts are
 * typed Object, so their shape is left to whoever reads them.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.bean.RspPromotion.ProMjset;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class PromotionDiscountInfo extends BaseSerializable {
    /**
     * May be null or empty; getActivityDesc skips the entry in either case rather than failing.
     */
    private List<ProMjset> proMjsets;
    private Object proMzsets;
    private Object proGifts;
    private String proMfsets;
    /**
     * An int field reads 0 when never set. An unset promotionType therefore matches a lookup only
     * when type + 11 equals 0. An unset promotionId makes getActivityId return 0, the same value
     * it returns when there is no match.
     */
    private int promotionType;
    private int schemeStatusOfSecKill;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Declared after its accessors; Java field order has no effect on access, so moving this line
     * changes nothing.
     */
    private String giftName;
    private String totalProduct;
    private String promptionName;
    private String products;
    private String redemptions;
    private String redemptionItems;
    private String begin;
    private String end;
    private int promotionId;
    private String currentDate;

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
