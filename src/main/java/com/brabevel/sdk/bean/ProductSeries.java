/*
 * One entry in a product series, holding a code, an item id, an attribute string, stock, a price
 * and an image. Accessors only read or write fields. Lists of these are held by ProductSeriesData.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class ProductSeries extends BaseSerializable {
    /**
     * A string code, distinct from the int itemid.
     */
    private String pno;
    private int itemid;
    private String attribute;
    /**
     * Reads 0 when never set; no lower bound is enforced.
     */
    private int stock;
    /**
     * A double, so decimal prices are approximate.
     */
    private double originalprice;
    private String mainimg3;

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(double originalprice) {
        this.originalprice = originalprice;
    }

    public String getMainimg3() {
        return mainimg3;
    }

    public void setMainimg3(String mainimg3) {
        this.mainimg3 = mainimg3;
    }
}
