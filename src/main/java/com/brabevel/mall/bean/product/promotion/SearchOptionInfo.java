/*
 * String-typed search parameters; only activityId and pageNo start null, and the rest have
 * defaults.
 */
package com.brabevel.mall.bean.product.promotion;

public class SearchOptionInfo {
    public String activityId;
    public String pageNo;
    public String area = "0";
    public String isDesc = "1";
    public String pageSize = "20";
    public String sort = "0";
}
