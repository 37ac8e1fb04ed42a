/*
 * Extends the gallery library's photo model with one extra string, realUrl, exposed through a
 * plain getter and setter.
 */
package com.brabevel.cobra;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class ImageInfo extends PhotoInfo {
    private String realUrl;

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }
}
