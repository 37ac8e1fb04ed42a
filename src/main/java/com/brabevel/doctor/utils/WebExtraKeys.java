/*
 * Holds the string keys under which screens pass values around a web view, such as ids, counts,
 * title and share flags, and the page URL. Sender and receiver must use the same constant, so
 * changing a value breaks any reader that still expects the old text.
 */
package com.brabevel.doctor.utils;

public class WebExtraKeys {

    //常用的key
    public static final String questionIdKey = "question_id";
    public static final String idKey = "id";
    public static final String sourceIdKey = "source_id";
    public static final String collectNumKey = "collect_num";
    public static final String usefulNumKey = "useful_num";

    public static final String webTitleKey = "web_title";
    public static final String imageKey = "image";
    public static final String showWebTitleKey = "show_web_title";
    public static final String isShowTitleKey = "is_show_title";

    public static final String selectNumKey = "select_num";
    //url
    public static final String urlKey = "url";
    //webview监听返回事件
    public static final String listerBackPressKey = "lister_back_press";
    //判断是否应该显示头部返回栏的分享
    public static final String isShowTitleHasShareKey = "is_show_title_has_share";
}
