/*
 * Holds a count and a lowest price as a plain int and double, both 0 until set; Product exposes
 * one through getOtherVenderInfo.
 */
package com.brabevel.mall.bean.product;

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
