/*
 * Pairs an int count with a double lowest price, both zero until set. Only plain accessors are
 * provided.
 */
package com.brabevel.sdk.bean;

public class OtherVenderInfo {
    private int countNum;

    private double lowestPrice;

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
