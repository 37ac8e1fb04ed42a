package com.brabevel.mall.bean.eventbus;

/**
 * Mutable record for one chat message: user id, setting id, setting name, seller image, content,
 * time and a read flag that starts out false.
 */
public class XNMessage {
    private String userId;//用户id
    /**
     * XNMessageManager drops any message whose settingId is empty each time it returns the list.
     */
    private String settingId;
    private String content;
    private String settingName;
    private String sellerImage;
    private String time;
    private boolean hasRead = false;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSellerImage(String sellerImage) {
        this.sellerImage = sellerImage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public String getSettingId() {
        return settingId;
    }

    public String getContent() {
        return content;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSellerImage() {
        // Swaps a null image for an empty string and stores it, so this getter never returns null,
        // though the setter can still store null again.
        if (sellerImage == null) {
            sellerImage = "";
        }
        return sellerImage;
    }

    public String getTime() {
        return time;
    }
}
