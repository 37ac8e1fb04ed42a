package com.brabevel.mall.bean;

/**
 * Share settings of the domain configuration; flag is the start tab that MainActivity opens,
 * title and summary are the app-wide share text.
 */
public class AppShareInfo {

    private String flag;
    private String title;
    private String summary;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
