/*
 * Holds one product to review: pId, order and order detail ids, name, mainimg6 and an int
 * isCommented, plus lists of CommentLabel for effects and symptoms.
 */
package com.brabevel.mall.bean.review;

import java.util.List;

/**
 * A product of an order to review.
 */
public class Product {

    private int pId;
    private String orderId;
    private int orderDetailId;
    private String productName;
    private String mainimg6;
    private int isCommented;
    private List<CommentLabel> effects;
    private List<CommentLabel> symptoms;

    /**
     * The getter for pId is getpId, with a lower-case p after get.
     */
    public int getpId() {
        return pId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderDetailId() {
        return orderDetailId;
    }

    public String getProductName() {
        return productName;
    }

    public String getMainimg6() {
        return mainimg6;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public List<CommentLabel> getEffects() {
        return effects;
    }

    public List<CommentLabel> getSymptoms() {
        return symptoms;
    }
}
