/*
 * One cms popup entry: image, title and url, each read-only and null when not given.
 */
package com.brabevel.mall.bean.cms;

public class CmsPop {

    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
