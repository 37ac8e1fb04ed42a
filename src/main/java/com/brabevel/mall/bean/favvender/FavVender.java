/*
 * Describes one followed shop: its ids, name, logo and link, counters, and three rating pairs that
 * each join a double score with an int marker. Getters return fields as stored and setters
 * overwrite them unchecked; nothing is computed, so each pair must be set together by the caller
 * to stay consistent.
 */
package com.brabevel.mall.bean.favvender;

public class FavVender {
    /**
     * An int key kept apart from venderId, which is a String; the two are set independently and
     * the class does not tie them.
     */
    private int venderAttentionId;
    private String venderId;
    private String venderName;
    private String shopLogo;
    private String shopUrl;
    /**
     * Both counter fields default to 0 when not set, so an unfilled record reads 0 for each.
     */
    private int venderAttentionTotal;
    private int itemCount;
    /**
     * Each score has a matching LowOrTop int; setting a score such as 4.8 does not update its
     * marker, which stays 0 until its own setter runs.
     */
    private double shopConsultScore;
    private int shopConsultLowOrTop;
    private double shopDescScore;
    private int shopDescLowOrTop;
    private double shopSpeedScore;
    private int shopSpeedLowOrTop;

    public int getVenderAttentionId() {
        return venderAttentionId;
    }

    public void setVenderAttentionId(int venderAttentionId) {
        this.venderAttentionId = venderAttentionId;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public int getVenderAttentionTotal() {
        return venderAttentionTotal;
    }

    public void setVenderAttentionTotal(int venderAttentionTotal) {
        this.venderAttentionTotal = venderAttentionTotal;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public double getShopConsultScore() {
        return shopConsultScore;
    }

    public void setShopConsultScore(double shopConsultScore) {
        this.shopConsultScore = shopConsultScore;
    }

    /**
     * Returns the int exactly as set; no range or sign is enforced.
     */
    public int getShopConsultLowOrTop() {
        return shopConsultLowOrTop;
    }

    public void setShopConsultLowOrTop(int shopConsultLowOrTop) {
        this.shopConsultLowOrTop = shopConsultLowOrTop;
    }

    public double getShopDescScore() {
        return shopDescScore;
    }

    public void setShopDescScore(double shopDescScore) {
        this.shopDescScore = shopDescScore;
    }

    public int getShopDescLowOrTop() {
        return shopDescLowOrTop;
    }

    public void setShopDescLowOrTop(int shopDescLowOrTop) {
        this.shopDescLowOrTop = shopDescLowOrTop;
    }

    public double getShopSpeedScore() {
        return shopSpeedScore;
    }

    public void setShopSpeedScore(double shopSpeedScore) {
        this.shopSpeedScore = shopSpeedScore;
    }

    public int getShopSpeedLowOrTop() {
        return shopSpeedLowOrTop;
    }

    public void setShopSpeedLowOrTop(int shopSpeedLowOrTop) {
        this.shopSpeedLowOrTop = shopSpeedLowOrTop;
    }
}
