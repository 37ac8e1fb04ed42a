/*
 * Wraps a HomePageData payload and adds shortcut getters for its banner, button and template
 * lists. Each shortcut returns null instead of throwing when no payload has been set.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseModel;

import java.util.List;

public class HomePage extends BaseModel {

    private HomePageData data;

    public HomePageData getData() {
        return data;
    }

    public void setData(HomePageData data) {
        this.data = data;
    }

    public List<HomePageBanner> getBanner() {
        if (data == null) return null;
        return data.getIndex_lb();
    }

    public List<HomePageButton> getButtons() {
        if (data == null) return null;
        return data.getButton();
    }

    public List<HomePageTemplate> getTemplate() {
        if (data == null) return null;
        return data.getTemplates();
    }
}
