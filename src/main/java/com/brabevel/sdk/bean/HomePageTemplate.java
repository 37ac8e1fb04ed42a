/*
 * Pairs a template header with its content list and derives two values from the header: a CMSType
 * looked up by the header's template id, and the floor name used as the title. Both derived
 * getters return null while no header is set.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.HomePageTemplateContent;
import com.brabevel.mall.bean.home.HomePageTemplateInfo;

import com.brabevel.mall.bean.home.CMSType;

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

    public CMSType getTemplateType(){
        if(template == null){
            return null;
        }
        return createCMSTypeByID(template.getTemplateId());
    }

    public String getTitle(){
        if(template == null){
            return null;
        }
        return template.getFloorName();
    }

    /**
     * Scans the CMSType constants in declaration order and returns the first whose getType()
     * equals id. An id that matches no constant gives null, so callers of getTemplateType must
     * handle null even when a header is present.
     */
    private CMSType createCMSTypeByID(int id){
        CMSType[] cmsTypes = CMSType.values();
        for(CMSType type : cmsTypes){
            if(type.getType() == id){
                return type;
            }
        }
        return null;
    }

}
