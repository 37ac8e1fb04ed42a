/*
 * Wraps a list of editor-recommended news items in a BaseBean. Each item has an itemType plus flat
 * news fields, written with underscores as the fields are named, and carries no logic beyond
 * getters and setters. The list and any item's strings or image list stay null when unset, and the
 * ints stay 0.
 */
package com.brabevel.doctor.bean;

import java.util.List;

/**
 * 描述信息 ：编辑推荐使用的bean
 */

public class EditorRecommendBean extends BaseBean{

    /**
     * Null until set. An empty list and a missing list are different states for callers.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity
    {
        /**
         * itemType has its own accessors, declared apart from the news fields, and a default of 0
         * until set.
         */
        private int itemType;
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * page_url can be written through both setPage_url and setPag_url, and read through both
         * getPage_url and getPag_url, because all four touch this one field.
         */
        private String page_url;
        private int id;
        private int source_id;
        private int news_type;
        private String news_title;
        private String summary;
        private int image_type;
        private String image_path;
        /**
         * publish_time and end_time are ints, stored as given with no conversion here.
         */
        private int publish_time;
        private int end_time;
        private int view_count;
        private String tag;
        /**
         * Holds several image paths next to the single image_path. Both are kept as given, and
         * this list stays null when never set.
         */
        private List<String> images_path;

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setImage_type(int image_type) {
            this.image_type = image_type;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public void setPag_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setImages_path(List<String> images_path) {
            this.images_path = images_path;
        }

        public String getPage_url() {
            return page_url;
        }

        public int getId() {
            return id;
        }

        public int getSource_id() {
            return source_id;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_title() {
            return news_title;
        }

        public String getSummary() {
            return summary;
        }

        public int getImage_type() {
            return image_type;
        }

        public String getImage_path() {
            return image_path;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getView_count() {
            return view_count;
        }

        public String getPag_url() {
            return page_url;
        }

        public String getTag() {
            return tag;
        }

        public List<String> getImages_path() {
            return images_path;
        }
    }
}
