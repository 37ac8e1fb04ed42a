/*
 * Home page payload that extends BaseData and holds three lists: index_lb banners, buttons and
 * HomePageTemplate floors. Each template resolves its own CMSType through getTemplateType.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class HomePageData extends BaseData {
    /**
     * The underscored field name gives the accessors getIndex_lb and setIndex_lb; renaming the
     * field means renaming them too.
     */
    private List<HomePageBanner> index_lb;
    private List<HomePageButton> button;
    private List<HomePageTemplate> templates;


    public List<HomePageBanner> getIndex_lb() {
        return index_lb;
    }

    public void setIndex_lb(List<HomePageBanner> index_lb) {
        this.index_lb = index_lb;
    }

    public List<HomePageButton> getButton() {
        return button;
    }

    public void setButton(List<HomePageButton> button) {
        this.button = button;
    }

    public List<HomePageTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(List<HomePageTemplate> templates) {
        this.templates = templates;
    }
}
