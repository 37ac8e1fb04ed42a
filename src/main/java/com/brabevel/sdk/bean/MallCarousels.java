/*
 * Holds one carousel slide: an image URL, a trigger type and a content string.
 */
package com.brabevel.sdk.bean;

public class MallCarousels {
    private String imageUrl;
    /**
     * Boxed Integer, so getTriggerType returns null when unset, and comparing it with an int then
     * throws on unboxing.
     */
    private Integer triggerType;
    private String content;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
