/*
 * Wraps a HomePageItemListData payload and reads its item-list entries by position. Entry 0
 * supplies the hot-sell products and title, and entry 1 supplies the for-you products and title.
 * Both lookups return null at any missing link, and the title getters then fall back to fixed
 * default text.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseModel;
import com.brabevel.mall.bean.product.ProductBean;

import java.util.List;

public class HomePageItemList extends BaseModel {

    private HomePageItemListData data;

    public HomePageItemListData getData() {
        return data;
    }

    public void setData(HomePageItemListData data) {
        this.data = data;
    }

    //热门商品列表
    public List<ProductBean> getRecommendHotSellItemList() {
        return getItemList(0);
    }

    //为您推荐
    public List<ProductBean> getRecommendForYouItemList() {
        return getItemList(1);
    }

    //热门商品列表标题
    public String getRecommendHotSellItemTitle() {
        String title = getItemTitle(0);
        // Null and blank titles are both replaced: a title of "   " trims to length 0.
        if (title == null || title.trim().length() == 0) title = "热门商品";
        return title;
    }

    //为您推荐列表标题
    public String getRecommendForYouItemTitle() {
        String title = getItemTitle(1);
        if (title == null || title.trim().length() == 0) title = "为您推荐";
        return title;
    }

    private List<ProductBean> getItemList(int index) {
        if (data == null) return null;
        List<HomePageItemBeanList> itemLists = data.getItemListInfo();
        if (itemLists == null) return null;
        // A size below index + 1 means the position is out of range. For example, a one-entry list
        // asked for index 1 gives 1 < 2, so the method returns null instead of get throwing.
        if (itemLists.size() < index + 1) return null;
        HomePageItemBeanList itemList = itemLists.get(index);
        if (itemList == null) return null;
        return itemList.getProducts();
    }

    private String getItemTitle(int index) {
        if (data == null) return null;
        List<HomePageItemBeanList> itemLists = data.getItemListInfo();
        if (itemLists == null) return null;
        if (itemLists.size() < index + 1) return null;
        HomePageItemBeanList itemList = itemLists.get(index);
        if (itemList == null) return null;
        return itemList.getTitle();
    }
}
