/*
 * Pairs a template header with its content entries, as HomePageTemplate does, but declares its own
 * HomePageTemplateInfo and HomePageTemplateContent as inner classes instead of importing them.
 * getTemplateType maps the header's template id to a CMSType, and getTitle returns the header's
 * floor name. Both return null while no header is set.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.CMSType;

import java.util.List;

public class MallTemplate {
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
     * A linear scan in CMSType declaration order: the first constant whose getType() equals id
     * wins, and an id with no match yields null. Example: if no constant reports 7, a header with
     * templateId 7 makes getTemplateType return null.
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


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing MallTemplate
     * and can only be created through one, as in outer.new HomePageTemplateInfo(). Any code that
     * builds it by reflection needs that outer instance too.
     */
    public class HomePageTemplateInfo{

        private int id;
        /**
         * This is the value matched against CMSType.getType(); the separate templateType field
         * plays no part in that lookup.
         */
        private int templateId;
        private String floorName;
        private int isActive;
        private int templateType;
        private String versionFlag;
        private String templateName;
        /**
         * Only stored and returned; nothing in this class orders templates by it.
         */
        private int orderId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setVersionFlag(String versionFlag) {
            this.versionFlag = versionFlag;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public int getIsActive() {
            return isActive;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getVersionFlag() {
            return versionFlag;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }


    /**
     * Also a non-static inner class, with the same need for an enclosing MallTemplate instance.
     */
    public class HomePageTemplateContent {

        private int id;
        private String pic;
        private String content;
        private String title;
        private int platId;
        private int buttonId;
        /**
         * A primitive int here, so an unset value reads as 0, unlike the nullable Integer in
         * MallCarousels.
         */
        private int triggerType;
        private int areaId;

        private String spaceCode;

        public String getSpaceCode() {
            return spaceCode;
        }

        public void setSpaceCode(String spaceCode) {
            this.spaceCode = spaceCode;
        }



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPlatId() {
            return platId;
        }

        public void setPlatId(int platId) {
            this.platId = platId;
        }

        public int getButtonId() {
            return buttonId;
        }

        public void setButtonId(int buttonId) {
            this.buttonId = buttonId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }
    }

}
