/*
 * Collects the user's filter picks as plain mutable properties: three lists of filter strings,
 * delivery place ids, a price range and two flags. Every getter returns the stored reference
 * itself, so a list given to a setter stays shared with the caller, and a field that is never set
 * stays null, or false for the two flags.
 */
package com.brabevel.mall.bean.search;

import java.util.List;

/**
 * The filters picked on the search result screen.
 */
public class FilterConditions {

    /**
     * These lists stay null until their setters run, so readers must check for null and not only
     * for an empty list.
     */
    private List<String> brandFilterStrings;
    private List<String> categoryFilterStrings;
    private List<String> filterFilterStrings;
    private List<Integer> deliveryPlaceIds;
    /**
     * An Integer rather than an int, so null can mean that no lower price was given, apart from a
     * real bound of 0.
     */
    private Integer startPrice;
    /**
     * An Integer for the same reason: null means no upper price bound, while 0 is a real bound.
     */
    private Integer endPrice;
    private boolean free_shipping;
    private boolean ziy_shopping;

    public List<String> getBrandFilterStrings() {
        return brandFilterStrings;
    }

    public void setBrandFilterStrings(List<String> brandFilterStrings) {
        this.brandFilterStrings = brandFilterStrings;
    }

    public List<String> getCategoryFilterStrings() {
        return categoryFilterStrings;
    }

    public void setCategoryFilterStrings(List<String> categoryFilterStrings) {
        this.categoryFilterStrings = categoryFilterStrings;
    }

    public List<String> getFilterFilterStrings() {
        return filterFilterStrings;
    }

    public void setFilterFilterStrings(List<String> filterFilterStrings) {
        this.filterFilterStrings = filterFilterStrings;
    }

    public List<Integer> getDeliveryPlaceIds() {
        return deliveryPlaceIds;
    }

    public void setDeliveryPlaceIds(List<Integer> deliveryPlaceIds) {
        this.deliveryPlaceIds = deliveryPlaceIds;
    }

    public Integer getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Integer startPrice) {
        this.startPrice = startPrice;
    }

    public Integer getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(Integer endPrice) {
        this.endPrice = endPrice;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public boolean isZiy_shopping() {
        return ziy_shopping;
    }

    public void setZiy_shopping(boolean ziy_shopping) {
        this.ziy_shopping = ziy_shopping;
    }
}
