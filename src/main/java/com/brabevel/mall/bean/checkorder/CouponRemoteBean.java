/*
 * Holds a coupon list with its counts, and boolean flags marking whether the list, expired count,
 * total count and available count were set. Setters store values as given, and no method keeps
 * flags, counts and list in step, so callers set each flag themselves.
 */
package com.brabevel.mall.bean.checkorder;

import java.util.List;

public class CouponRemoteBean {
    /**
     * Stays false until setSetCouponList is called, because setCouponList does not touch it.
     */
    private boolean setCouponList;
    private List<Coupon> couponList;
    private int availableCount;
    /**
     * Stored apart from couponList, so it can differ from couponList.size() unless a caller
     * updates both.
     */
    private int couponListSize;
    private boolean setExpiredCount;
    private int expiredCount;
    private boolean setTotaleCount;
    private boolean setAvailableCount;
    private int totaleCount;
    /**
     * Stored as given; CouponListIterator declares no members, so it holds no state of its own.
     */
    private CouponListIterator couponListIterator;

    /**
     * Leaves every count at zero, every flag false and both references null.
     */
    public CouponRemoteBean() {
        super();
    }

    public boolean isSetCouponList() {
        return setCouponList;
    }

    public void setSetCouponList(boolean setCouponList) {
        this.setCouponList = setCouponList;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCouponList.
     */
    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public int getCouponListSize() {
        return couponListSize;
    }

    public void setCouponListSize(int couponListSize) {
        this.couponListSize = couponListSize;
    }

    public boolean isSetExpiredCount() {
        return setExpiredCount;
    }

    public void setSetExpiredCount(boolean setExpiredCount) {
        this.setExpiredCount = setExpiredCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }

    public boolean isSetTotaleCount() {
        return setTotaleCount;
    }

    public void setSetTotaleCount(boolean setTotaleCount) {
        this.setTotaleCount = setTotaleCount;
    }

    public boolean isSetAvailableCount() {
        return setAvailableCount;
    }

    public void setSetAvailableCount(boolean setAvailableCount) {
        this.setAvailableCount = setAvailableCount;
    }

    public int getTotaleCount() {
        return totaleCount;
    }

    public void setTotaleCount(int totaleCount) {
        this.totaleCount = totaleCount;
    }

    public CouponListIterator getCouponListIterator() {
        return couponListIterator;
    }

    public void setCouponListIterator(CouponListIterator couponListIterator) {
        this.couponListIterator = couponListIterator;
    }
}
