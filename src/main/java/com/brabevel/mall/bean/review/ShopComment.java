/*
 * Plain holder for one shop's record: vendor and business names, ids and numbers, several date
 * strings, status flags and four scores. It has no logic, and every getter returns its field
 * exactly as last set. The four scores are primitive doubles and read 0.0 when never set, so an
 * unset score cannot be told apart from a real zero. Dates, flags and ids are all kept as raw
 * strings with no parsing or checks, so callers must compare and convert them themselves.
 */
package com.brabevel.mall.bean.review;

public class ShopComment {
    private String venderName;
    /**
     * The score fields are primitive doubles, so a missing value becomes 0.0 rather than null.
     */
    private double shopServiceScore;
    private String sapNo;
    private String secret;
    /**
     * The time and date fields are plain strings, and no format is assumed or enforced here.
     */
    private String chanageSecretTime;
    private String erpNo;
    private String createSecretDate;
    private String businessName;
    /**
     * shopCommentStatus and status are separate string fields, and setting one does not touch the
     * other.
     */
    private String shopCommentStatus;
    private String venderId;
    private String createDate;
    private double shopSpeedScore;
    private double shopDescScore;
    /**
     * The flag fields are strings rather than booleans, so a check must compare the text itself.
     * null means the flag was never set.
     */
    private String isDefaultInvoice;
    private String group;
    private String status;
    private double shopConsultScore;
    private String settingId;
    private String nickName;
    private String shopUrl;
    /**
     * id and venderId are distinct strings, and nothing here links them.
     */
    private String id;
    private String isAddedTax;

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    /**
     * Returns the stored double. It returns 0.0 both when the score is unset and when it was set
     * to zero.
     */
    public double getShopServiceScore() {
        return shopServiceScore;
    }

    public void setShopServiceScore(double shopServiceScore) {
        this.shopServiceScore = shopServiceScore;
    }

    public String getSapNo() {
        return sapNo;
    }

    public void setSapNo(String sapNo) {
        this.sapNo = sapNo;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getChanageSecretTime() {
        return chanageSecretTime;
    }

    public void setChanageSecretTime(String chanageSecretTime) {
        this.chanageSecretTime = chanageSecretTime;
    }

    public String getErpNo() {
        return erpNo;
    }

    public void setErpNo(String erpNo) {
        this.erpNo = erpNo;
    }

    public String getCreateSecretDate() {
        return createSecretDate;
    }

    public void setCreateSecretDate(String createSecretDate) {
        this.createSecretDate = createSecretDate;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getShopCommentStatus() {
        return shopCommentStatus;
    }

    public void setShopCommentStatus(String shopCommentStatus) {
        this.shopCommentStatus = shopCommentStatus;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    /**
     * Returned unparsed, so ordering or comparing dates needs the caller to parse them first.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public double getShopSpeedScore() {
        return shopSpeedScore;
    }

    public void setShopSpeedScore(double shopSpeedScore) {
        this.shopSpeedScore = shopSpeedScore;
    }

    public double getShopDescScore() {
        return shopDescScore;
    }

    public void setShopDescScore(double shopDescScore) {
        this.shopDescScore = shopDescScore;
    }

    public String getIsDefaultInvoice() {
        return isDefaultInvoice;
    }

    public void setIsDefaultInvoice(String isDefaultInvoice) {
        this.isDefaultInvoice = isDefaultInvoice;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getShopConsultScore() {
        return shopConsultScore;
    }

    public void setShopConsultScore(double shopConsultScore) {
        this.shopConsultScore = shopConsultScore;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw string unchanged, and callers decide what its value means.
     */
    public String getIsAddedTax() {
        return isAddedTax;
    }

    public void setIsAddedTax(String isAddedTax) {
        this.isAddedTax = isAddedTax;
    }
}
