/*
 * Holds a two-level department tree from a response: top-level entries with ids as text, each with
 * children whose ids are ints. Both levels are Serializable. isAllButton picks out the entry whose
 * tag name is exactly 全部.
 */
package com.brabevel.doctor.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean extends BaseBean {

    /**
     * Top-level entries; null until set.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity implements Serializable{

        /**
         * is_hot, type, grade and the ids are kept as text, so they must be compared as strings,
         * not as numbers.
         */
        private String is_hot;
        private String type;
        private String tag_name;
        private String id;
        private String parent_id;
        private String grade;
        private List<ChildEntity> child;

        /**
         * A null or empty tag name gives false. Otherwise only an exact match with 全部 gives true,
         * so 全部 returns true and 全部科室 returns false.
         */
        public boolean isAllButton() {
            String tagName = getTag_name();
            if (TextUtils.isEmpty(tagName)) {
                return false;
            }
            if (tagName.equals("全部")) {
                return true;
            }
            return false;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setChild(List<ChildEntity> child) {
            this.child = child;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public List<ChildEntity> getChild() {
            return child;
        }

        /**
         * Second level of the tree: the same tag fields as its parent, but with an int id and an
         * extra page_url.
         */
        public static class ChildEntity implements Serializable{

            private String is_hot;
            private String grade;
            private int id;
            private String tag_name;
            private String parent_id;
            private String type;
            private String page_url;

            public String getPage_url() {
                return page_url;
            }

            public void setPage_url(String page_url) {
                this.page_url = page_url;
            }

            /**
             * Declared as List<?>, so elements read from it come back as Object and need a cast.
             */
            private List<?> child;

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setIs_hot(String is_hot) {
                this.is_hot = is_hot;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setChild(List<?> child) {
                this.child = child;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public String getGrade() {
                return grade;
            }

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public List<?> getChild() {
                return child;
            }
        }
    }
}
