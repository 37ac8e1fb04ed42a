/*
 * Search options as public strings; pageNo and activityId start null, the rest have defaults.
 */
package com.brabevel.sdk.bean;

// 搜索选项
public class SearchOptionInfo {

    public String area = "0";// 地区
    public String pageNo;
    public String pageSize = "20";
    public String sort = "0";
    public String isDesc = "1";
    public String activityId;

}
