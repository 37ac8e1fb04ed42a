/*
 * Describes one gift scheme attached to a cart line: how many gifts there are, whether the
 * condition is met, and the text describing it. All fields are ints or one String, read and
 * written directly with no checks.
 */
package com.brabevel.sdk.bean;

/**
 *
 * 赠品
 */
public class ShoppingCartPromotion {

    private int giftCount; //赠品
    private int giftSize; //N件赠品
    private int giftStatus; //赠品状态
    /**
     * Per the field comment, 0 means satisfied, so an instance whose flag was never set reads as
     * satisfied.
     */
    private int isSatisfy; //是否满足赠送条件 0：满足 1：不满足
    private int promotionId; //赠品ID
    private String prompt; //方案描述
    /**
     * No meaning for scheme or schemeType is defined here. Both are plain ints that read 0 when
     * unset.
     */
    private int scheme;
    private int schemeType;

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(int giftSize) {
        this.giftSize = giftSize;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public int getIsSatisfy() {
        return isSatisfy;
    }

    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }
}
