/*
 * One home page floor: a template descriptor plus its content list. getTemplateType maps the
 * descriptor's numeric id to a CMSType constant, and getTitle returns the descriptor's floor name.
 */
package com.brabevel.mall.bean.home;

import java.util.List;

public class HomePageTemplate {
    private HomePageTemplateInfo template;
    private List<HomePageTemplateContent> contents;
    public HomePageTemplateInfo getTemplate() {
        return template;
    }

    public void setTemplate(HomePageTemplateInfo template) {
        this.template = template;
    }

    public List<HomePageTemplateContent> getContents() {
        return contents;
    }

    public void setContents(List<HomePageTemplateContent> contents) {
        this.contents = contents;
    }
    /**
     * Returns null when template is absent or its id matches no constant. For example, id 21 gives
     * AVERAGE_AT_TWO, while id 12 gives null.
     */
    public CMSType getTemplateType() {
        return template == null ? null : createCMSTypeByID(template.getTemplateId());
    }

    public String getTitle() {
        return template == null ? null : template.getFloorName();
    }

    /**
     * Scans CMSType.values() in declaration order and returns the first constant whose type equals
     * the id.
     */
    private CMSType createCMSTypeByID(int templateId) {
        CMSType[] array = CMSType.values();
        for (CMSType cmsType : array) {
            if (cmsType.getType() == templateId) {
                return cmsType;
            }
        }
        return null;
    }
}
