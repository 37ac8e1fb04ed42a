/*
 * Read-only holder of the share title, the summary and the start-tab flag. Nothing here sets the
 * fields, so each is null unless it is filled when the object is built from data.
 */
package com.brabevel.mall.bean;

/**
 * Share settings of the domain configuration (title and summary of the app's share); flag is the
 * start tab that MainActivity opens.
 */
public class AppShareInfo {

    private String flag;
    private String title;
    private String summary;

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
