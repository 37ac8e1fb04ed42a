/*
 * Holds the URL of one picture, read through its only getter.
 */
package com.brabevel.mall.bean.home;

public class IconBackGround {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
