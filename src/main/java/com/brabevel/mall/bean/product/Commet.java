/*
 * Holds one product review as read-only values: author, text and date, optional age and sex, lists
 * of effects and symptoms, a grade and counts, and its Reply list. It has two ids: id is a string
 * and reviewId an int.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.product.review.Reply;
import java.util.List;

/**
 * A product review with its replies.
 */
public class Commet {

    private String id;
    private int reviewId;
    private String username;
    private String userImg;
    private String content;
    private String postdate;
    /**
     * age and sex are Integer, so a review without them reads null; unbox only after a check.
     */
    private Integer age;
    private Integer sex;
    private String useTime;
    private List<String> effects;
    private List<String> symptoms;
    private int productGrade;
    private int praiseCount;
    /**
     * replyCount is stored apart from replies, so nothing makes it equal the size of that list.
     */
    private int replyCount;
    /**
     * Returned as held, not copied, and null when absent.
     */
    private List<Reply> replies;

    public String getId() {
        return id;
    }

    public int getReviewId() {
        return reviewId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getPostdate() {
        return postdate;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getSex() {
        return sex;
    }

    public String getUseTime() {
        return useTime;
    }

    public List<String> getEffects() {
        return effects;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public int getProductGrade() {
        return productGrade;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<Reply> getReplies() {
        return replies;
    }
}
