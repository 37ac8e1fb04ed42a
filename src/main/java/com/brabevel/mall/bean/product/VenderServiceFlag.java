/*
 * Holds one service flag as a name and an image string.
 */
package com.brabevel.mall.bean.product;

public class VenderServiceFlag {

    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
