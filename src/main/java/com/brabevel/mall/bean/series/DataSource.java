/*
 * Holds one series option: its attribute text, original price, product number and stock count.
 * Only the attribute can be changed after the object is filled.
 */
package com.brabevel.mall.bean.series;

public class DataSource {

    private String attribute;
    private double originalprice;
    private String pno;
    private int stock;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public double getOriginalprice() {
        return originalprice;
    }

    public String getPno() {
        return pno;
    }

    public int getStock() {
        return stock;
    }
}
