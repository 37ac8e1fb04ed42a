/*
 * Carries extra values passed along when an order is submitted: a shopping cart item, vendor id
 * text and a flag for overseas products, all readable and replaceable through accessors.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.cart.LocalShoppingCartItem;

/**
 * 提交订单时传递额外参数
 */
public class OrderExtra {
    //商家ID
    private String venderIds;
    //购物车商品
    private LocalShoppingCartItem item;
    //是否有海外商品 true 有 false 没有
    private boolean hasGlobalProducts;

    /**
     * Leaves item and venderIds null and hasGlobalProducts false until the setters run.
     */
    public OrderExtra(){

    }

    /**
     * Arguments come item first, then venderIds, which differs from the order the fields are
     * declared in.
     */
    public OrderExtra(LocalShoppingCartItem item,String venderIds,boolean hasGlobalProducts){
        this.item = item;
        this.venderIds = venderIds;
        this.hasGlobalProducts = hasGlobalProducts;
    }

    public boolean isHasGlobalProducts() {
        return hasGlobalProducts;
    }

    public void setHasGlobalProducts(boolean hasGlobalProducts) {
        this.hasGlobalProducts = hasGlobalProducts;
    }

    public LocalShoppingCartItem getItem() {
        return item;
    }

    public void setItem(LocalShoppingCartItem item) {
        this.item = item;
    }

    public String getVenderIds() {
        return venderIds;
    }

    public void setVenderIds(String venderIds) {
        this.venderIds = venderIds;
    }
}
