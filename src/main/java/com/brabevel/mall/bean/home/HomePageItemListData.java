/*
 * Payload that extends BaseData with one list of HomePageItemBeanList entries, which stays null
 * until it is set.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class HomePageItemListData extends BaseData
{
    private List<HomePageItemBeanList> itemListInfo;

    public List<HomePageItemBeanList> getItemListInfo() {
        return itemListInfo;
    }

    public void setItemListInfo(List<HomePageItemBeanList> itemListInfo) {
        this.itemListInfo = itemListInfo;
    }
}
