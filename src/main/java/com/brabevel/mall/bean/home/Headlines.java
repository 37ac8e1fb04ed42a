/*
 * Headline block that extends BaseSerializable, so it also carries the success flag, status code
 * and description. On top of these it holds a list of CmsElement items, an icon string and a
 * triggerType and triggerValue pair.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.cms.CmsElement;

import java.util.List;

public class Headlines extends BaseSerializable {

    private List<CmsElement> headLineItems;
    private String triggerValue;
    /**
     * Boxed, so it may be null when not supplied; unboxing it without a check throws.
     */
    private Integer triggerType;
    private String headLineIcon;

    public List<CmsElement> getHeadLineItems() {
        return headLineItems;
    }

    public void setHeadLineItems(List<CmsElement> headLineItems) {
        this.headLineItems = headLineItems;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    public String getHeadLineIcon() {
        return headLineIcon;
    }

    public void setHeadLineIcon(String headLineIcon) {
        this.headLineIcon = headLineIcon;
    }
}
