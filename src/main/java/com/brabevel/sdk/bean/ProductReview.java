/*
 * A review summary with good, middle, poor and total counts and a list of Detail entries. Each
 * Detail holds one review's id, grade, text, author, date and two reply strings. All accessors
 * only read or write their fields.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class ProductReview extends BaseSerializable {
    private int goodCount;
    private int middleCount;
    private int poorCount;
    /**
     * Stored as given; nothing checks it equals goodCount + middleCount + poorCount, so 3 + 1 + 0
     * with an allCount of 5 is kept as is.
     */
    private int allCount;

    /**
     * Null until setDetails runs; its size need not match allCount.
     */
    private List<Detail> details;

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public int getPoorCount() {
        return poorCount;
    }

    public void setPoorCount(int poorCount) {
        this.poorCount = poorCount;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ProductReview and is
     * created in code as review.new Detail().
     */
    public class Detail {
        private int reviewId;
        /**
         * No range check; any int is stored.
         */
        private int productGrade;
        private String content;
        private String username;
        /**
         * Kept as text and never parsed here, so callers handle its format.
         */
        private String postdate;
        /**
         * venderReplay and yaoReplay are two separate reply strings, each null when absent.
         */
        private String venderReplay;
        private String yaoReplay;

        public int getReviewId() {
            return reviewId;
        }

        public void setReviewId(int reviewId) {
            this.reviewId = reviewId;
        }

        public String getYaoReplay() {
            return yaoReplay;
        }

        public void setYaoReplay(String yaoReplay) {
            this.yaoReplay = yaoReplay;
        }

        public String getVenderReplay() {
            return venderReplay;
        }

        public void setVenderReplay(String venderReplay) {
            this.venderReplay = venderReplay;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getProductGrade() {
            return productGrade;
        }

        public void setProductGrade(int productGrade) {
            this.productGrade = productGrade;
        }
    }
}
