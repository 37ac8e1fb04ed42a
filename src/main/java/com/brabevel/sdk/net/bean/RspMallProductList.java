/*
 * Holds a list of HomePageItemBeanList sections and reads two of them by position: index 0 is the
 * hot-sell section and index 1 is the recommend-for-you section. The public getters delegate to
 * getItemList and getItemTitle. Those return null instead of throwing when the list is null, too
 * short, or holds a null entry. The title getters replace a null or blank title with a fixed
 * default string.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.bean.Product;

import java.util.List;

public class RspMallProductList extends BaseSerializable {
    private List<HomePageItemBeanList> itemListInfo;

    public void setItemListInfo(List<HomePageItemBeanList> itemListInfo) {
        this.itemListInfo = itemListInfo;
    }

    public List<HomePageItemBeanList> getItemListInfo() {
        return itemListInfo;
    }

    public List<Product> getRecommendHotSellItemList() {
        List<Product> itemList = getItemList(0);
        return itemList;
    }

    public List<Product> getRecommendForYouItemList() {
        List<Product> itemList = getItemList(1);
        return itemList;
    }

    public String getRecommendHotSellItemTitle() {
        String title = getItemTitle(0);
        // trim() makes a whitespace-only title count as blank, so a title of "  " also yields the
        // default.
        return title == null || title.trim().length() == 0 ? "热门商品" : title;
    }

    public String getRecommendForYouItemTitle() {
        String title = getItemTitle(1);
        return title == null || title.trim().length() == 0 ? "为您推荐" : title;
    }

    private List<Product> getItemList(int typePosition) {
        List<HomePageItemBeanList> itemListInfo = getItemListInfo();
        if (itemListInfo == null)
            return null;
        // Guards the index. With one section, position 1 gives 1 < 2, so the method returns null
        // instead of hitting an IndexOutOfBoundsException.
        if (itemListInfo.size() < typePosition + 1)
            return null;
        HomePageItemBeanList bean = itemListInfo.get(typePosition);
        List<Product> list = bean == null ? null : bean.getItemList();
        return list;
    }

    private String getItemTitle(int typePosition) {
        List<HomePageItemBeanList> itemListInfo = getItemListInfo();
        if (itemListInfo == null)
            return null;
        if (itemListInfo.size() < typePosition + 1)
            return null;
        HomePageItemBeanList bean = itemListInfo.get(typePosition);
        String title = bean == null ? null : bean.getTitle();
        return title;
    }

    /**
     * Non-static inner class, so constructing an instance requires an enclosing
     * RspMallProductList.
     */
    public class HomePageItemBeanList {
        private String title;
        private List<Product> itemList;
        private int type;
        private int sort;
        private int showType;

        public List<Product> getItemList() {
            return itemList;
        }

        public void setItemList(List<Product> itemList) {
            this.itemList = itemList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
