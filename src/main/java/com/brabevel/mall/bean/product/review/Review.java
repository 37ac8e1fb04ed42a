/*
 * Review summary holding total, good, middle and poor counts plus the list of Commet entries, each
 * with a plain getter and setter; nothing here checks that the three category counts add up to
 * allCount.
 */
package com.brabevel.mall.bean.product.review;

import com.brabevel.mall.bean.product.Commet;

import java.util.List;

public class Review {
    private int allCount;  //全部

    private int goodCount;  //好评

    private int middleCount;  //中评

    private int poorCount;  //差评

    /**
     * Stays null until set, because no default list is assigned.
     */
    private List<Commet> details;  //评论内容


    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public List<Commet> getDetails() {
        return details;
    }

    public void setDetails(List<Commet> details) {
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
}
