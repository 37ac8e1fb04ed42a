package com.brabevel.mall.bean.splash;

/**
 * Holds the picture URL of the start-screen ad, read-only once filled.
 */
public class StartAD {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
