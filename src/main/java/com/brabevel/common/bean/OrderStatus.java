/*
 * Button state value with two constructors: one sets text, color and enabled flag, the other only
 * statusId and text, leaving btnColor 0 and isEnable false.
 */
package com.brabevel.common.bean;

public class OrderStatus {

    public String btnText;
    public int btnColor;
    public boolean isEnable;

    public OrderStatus(String btnText, int btnColor, boolean isEnable) {
        this.btnText = btnText;
        this.btnColor = btnColor;
        this.isEnable = isEnable;
    }

    public OrderStatus(int statusId, String btnText) {
        this.statusId = statusId;
        this.btnText = btnText;
    }

    public int statusId;
}
