/*
 * Holds one reply to a review: its id, the replying and replied-to user names, its text and date,
 * a userType, a title and hospital, and a praise count.
 */
package com.brabevel.mall.bean.product.review;

public class Reply {

    private String id;
    private String reuserName;
    private String byReplyUserName;
    private String recontent;
    private String redate;
    /**
     * userType and praiseCount are ints and read 0 when absent; the string fields read null.
     */
    private int userType;
    private String title;
    private String hospital;
    private int praiseCount;

    public String getId() {
        return id;
    }

    public String getReuserName() {
        return reuserName;
    }

    public String getByReplyUserName() {
        return byReplyUserName;
    }

    public String getRecontent() {
        return recontent;
    }

    public String getRedate() {
        return redate;
    }

    public int getUserType() {
        return userType;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
