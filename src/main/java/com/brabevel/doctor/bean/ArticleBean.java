/*
 * Carries an article's ids, title, summary, links, image path and help count in public fields,
 * plus a data list of further articles of the same type. The getters just read the fields, except
 * getUrl, which chooses between two links.
 */
package com.brabevel.doctor.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleBean extends BaseBean {
    /**
     * Starts as an empty list rather than null, so it can be iterated before anything fills it.
     */
    public List<ArticleBean> data = new ArrayList<ArticleBean>();
    public String content_image_length;

    public int id;
    public int type_id;

    public String title;
    public String summary;//摘要
    public String url;
    public String page_url;
    public String image_path;
    public String help_count;

    public String getContent_image_length() {
        return content_image_length;
    }

    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }


    /**
     * Falls back to page_url when url is null or empty. For example, url "" with page_url set
     * returns page_url. When both are empty, page_url is returned as it is.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? page_url : url;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getHelp_count() {
        return help_count;
    }
}
