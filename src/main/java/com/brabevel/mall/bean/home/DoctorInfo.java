/*
 * Holds a doctor's read-only profile: names and picture, rank, register and qualification ids,
 * counts and scores kept as strings, the merchant's name and URL, and an online flag. No setters
 * exist, so values arrive only through reflection or stay at their defaults.
 */
package com.brabevel.mall.bean.home;

public class DoctorInfo {

    private String name;
    private String firstName;
    private String picture;
    private String rank;
    private String qualificatId;
    private String registerId;
    /**
     * Satisfaction, counts and score are strings, so numeric use needs parsing and must allow for
     * null.
     */
    private String satisfaction;
    private String regeneration;
    private String onlineCount;
    private String adviceCount;
    private String score;
    private String merchantName;
    private String merchantUrl;
    private String commounicatId;
    private String serviceTime;
    /**
     * A primitive boolean, so an absent value reads as false.
     */
    private boolean onLineStatus;

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPicture() {
        return picture;
    }

    public String getRank() {
        return rank;
    }

    public String getQualificatId() {
        return qualificatId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getRegeneration() {
        return regeneration;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getAdviceCount() {
        return adviceCount;
    }

    public String getScore() {
        return score;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public String getCommounicatId() {
        return commounicatId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public boolean isOnLineStatus() {
        return onLineStatus;
    }
}
