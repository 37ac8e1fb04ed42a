/*
 * Labelled product section: a title, a ProductBean item list and a MallLabel tag list. Each field
 * is set and read on its own and starts null, so callers must check the lists before iterating.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.product.ProductBean;

import java.util.List;

public class MallLabelData
{
    private String title;
    private List<ProductBean> itemList;
    private List<MallLabel> tagList;

    public void setItemList(List<ProductBean> itemList) {
        this.itemList = itemList;
    }

    public void setTagList(List<MallLabel> tagList) {
        this.tagList = tagList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductBean> getItemList() {
        return itemList;
    }

    public List<MallLabel> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

}
