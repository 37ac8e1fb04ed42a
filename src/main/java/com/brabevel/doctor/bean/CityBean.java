/*
 * One bean type serves both the flat city lists and the recursive region tree, because DataEntity
 * can hold child DataEntity rows. groupTitle is set through its setter on rows that head a group,
 * and isGroup tells those rows apart from real regions.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the region list: hot cities and all cities for the city picker, or a region tree
 * (local_name with its child regions) for the region selector.
 */
public class CityBean extends BaseBean {
    public DataEntity data;

    public static CityBean fromJson(String json) {
        return JSONHelper.getObject(json, CityBean.class);
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        public String id;
        public String local_name;
        public List<CityListEntity> hot_list;
        public List<CityListEntity> city_list;
        /**
         * Each child is again a DataEntity, so the tree can nest to any depth. A branch ends where
         * child is null or empty.
         */
        public List<DataEntity> child;
        /** Set on the rows that only head a group of regions. */
        private String groupTitle;

        public String getId() {
            return id;
        }

        public String getLocal_name() {
            return local_name;
        }

        public List<CityListEntity> getHot_list() {
            return hot_list;
        }

        public List<CityListEntity> getCity_list() {
            return city_list;
        }

        public List<DataEntity> getChild() {
            return child;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        /**
         * Only null means a real region; a row whose groupTitle is an empty string still counts as
         * a group.
         */
        public boolean isGroup() {
            return groupTitle != null;
        }
    }
}
