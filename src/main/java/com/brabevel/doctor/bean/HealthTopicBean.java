/*
 * Wraps a list of recommended health topics in a BaseBean. Each item carries two numeric ids, a
 * title, a page URL, a publish time, an image path, a summary and a help count, with plain getters
 * and setters only. Unset strings read as null and unset ints read as 0.
 */
package com.brabevel.doctor.bean;

import java.util.List;

/**
 * 描述信息 ：推荐健康专题
 */

public class HealthTopicBean extends BaseBean{

    /**
     * Null until setData is called, so callers should check it before iterating.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * news360_lid and health_report_id are separate int ids with no link between them enforced
         * here.
         */
        private int news360_lid;
        private int health_report_id;
        private String news_title;
        private String page_url;
        /**
         * An int stored as given. This class neither converts nor formats it.
         */
        private int publish_time;
        private String image_path;
        private String summary;
        /**
         * Defaults to 0, so a missing count looks the same as a count of zero.
         */
        private int help_count;

        public void setNews360_lid(int news360_lid) {
            this.news360_lid = news360_lid;
        }

        public void setHealth_report_id(int health_report_id) {
            this.health_report_id = health_report_id;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setHelp_count(int help_count) {
            this.help_count = help_count;
        }

        public int getNews360_lid() {
            return news360_lid;
        }

        public int getHealth_report_id() {
            return health_report_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public String getPage_url() {
            return page_url;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getSummary() {
            return summary;
        }

        public int getHelp_count() {
            return help_count;
        }
    }
}
