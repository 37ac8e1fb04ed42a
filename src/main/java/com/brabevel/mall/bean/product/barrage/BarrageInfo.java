/*
 * Holds one barrage entry as two strings, its content text and an image, each with a plain getter
 * and setter and no validation.
 */
package com.brabevel.mall.bean.product.barrage;

public class BarrageInfo {
    private String barrageContent;
    private String barrageImage;

    public String getBarrageContent() {
        return barrageContent;
    }

    public void setBarrageContent(String barrageContent) {
        this.barrageContent = barrageContent;
    }

    public String getBarrageImage() {
        return barrageImage;
    }

    public void setBarrageImage(String barrageImage) {
        this.barrageImage = barrageImage;
    }
}
