/*
 * Models a child category answer: TabulationChild holds Data, whose categoryList holds DataSe
 * groups, each with a name and a list of ChildCategory entries. Every level is a read-only static
 * nested class, and each list is returned as held.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;
import java.util.List;

/**
 * Answer of category.childCategoryList.
 */
public class TabulationChild extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends BaseData {

        private List<DataSe> categoryList;

        public List<DataSe> getCategoryList() {
            return categoryList;
        }
    }

    public static class DataSe {

        private String name;
        /**
         * May be null for a group without children, so iterate only after a check.
         */
        private List<ChildCategory> childCategory;

        public String getName() {
            return name;
        }

        public List<ChildCategory> getChildCategory() {
            return childCategory;
        }
    }

    public static class ChildCategory {

        private String name;
        private String icon;
        private String content;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }
    }
}
