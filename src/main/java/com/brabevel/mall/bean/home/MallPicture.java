/*
 * Holds one picture's id, width, height, name and URL, plus a triggerType with its triggerValue;
 * all fields are read-only.
 */
package com.brabevel.mall.bean.home;

public class MallPicture {

    private int id;
    private int width;
    private int height;
    private String pictureName;
    private String pictureUrl;
    /**
     * A primitive, so an absent value reads as 0 rather than null.
     */
    private int triggerType;
    private String triggerValue;

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public String getTriggerValue() {
        return triggerValue;
    }
}
