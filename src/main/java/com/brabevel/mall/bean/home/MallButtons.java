/*
 * Holds one button as read-only values: title and content texts, an image URL, an int triggerType,
 * and its block position given by blockIndex and blockId.
 */
package com.brabevel.mall.bean.home;

public class MallButtons {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * triggerType and blockIndex are primitives, so absent values read as 0.
     */
    private int triggerType;
    private int blockIndex;
    private String blockId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public String getBlockId() {
        return blockId;
    }
}
