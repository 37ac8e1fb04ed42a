/*
 * Mirrors the two-level labels reply, in which the outer data is an object and the inner data is
 * the list of labels.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user's health labels: {"code":200,"data":{"tag_source":n,"data":[{"id","tag_name"}]}}.
 */
public class HomeLabelBean extends BaseBean {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /** Where the labels come from (the user's own or the defaults). */
        public int tag_source;
        /**
         * Has the same name as the outer field, one level down, so the labels are read as
         * getData().getData().
         */
        public List<LableContent> data;

        public int getTag_source() {
            return tag_source;
        }

        public List<LableContent> getData() {
            return data;
        }
    }

    public static class LableContent implements Serializable {
        /**
         * The label id is kept as text, not as a number.
         */
        public String id;
        public String tag_name;

        public String getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
