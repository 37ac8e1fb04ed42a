/*
 * Holds a floor's templateId, which is 0 when absent, and its floorName.
 */
package com.brabevel.mall.bean.home;

public class HomePageTemplateInfo {

    private int templateId;
    private String floorName;

    public int getTemplateId() {
        return templateId;
    }

    public String getFloorName() {
        return floorName;
    }
}
