/*
 * Parses the carousel reply through JSONHelper into a list of slides.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the famous doctors' carousel: each slide's image, title and link.
 */
public class CarouselBean extends BaseBean {
    /**
     * No default list, so a reply without data leaves this null and readers must check it.
     */
    public List<DataEntity> data;

    public static CarouselBean fromJson(String json) {
        return JSONHelper.getObject(json, CarouselBean.class);
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public String image_path;
        public String title;
        /**
         * The address linked to the slide, kept as text; it may be null.
         */
        public String link;

        public String getImage_path() {
            return image_path;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
