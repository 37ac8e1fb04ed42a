/*
 * Describes one offer attached to a cart line through ShoppingCartItem.cartPromotionList, as plain
 * int and String fields with a getter and setter each. None of the listed code values is checked,
 * so an unlisted scheme or status passes through unchanged.
 */
package com.brabevel.mall.bean.cart;

public class ShoppingCartPromotion {

    /**
     * 赠品数
     */
    private int giftCount;

    /**
     * 赠品种类(礼品赠品类型 1,品牌赠品 2,分类赠品 3,商品赠品)
     */
    private int giftSize;

    /**
     * 赠品来源（活动状态？ 0 已结束，1，正在进行，2 已抢空，3 未开始）
     */
    private int giftStatus;

    /**
     * 判断当次是否应该匹配该优惠
     */
    private int isSatisfy;

    /**
     * 优惠ID
     */
    private int promotionId;

    /**
     * 标签（例：活动商品在购物车中获得提升，就变成XXX，活动名称自动更改，禁止手工修改）
     */
    private String prompt;

    /**
     * 优惠类型（1，赠品，2，附加商品，3，返券，4，减金额，5，打折，6，加价购）
     */
    private int scheme;

    /**
     * 购物车分组类型 （1：优惠活动外的商品,2：正在进行中的优惠活动,5：未开始优惠活动）
     */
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

    /**
     * An int, not a boolean; read it as a code, since this class defines no mapping to true or
     * false.
     */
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

    /**
     * scheme and schemeType come from separate code lists, and neither is derived from the other
     * here.
     */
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
