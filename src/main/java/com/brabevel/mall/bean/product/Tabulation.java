/*
 * Models a category list answer in three levels: Tabulation holds Data, whose categoryList holds
 * Category entries. Category alone is writable, through setCheck, so callers can mark entries
 * after filling.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;
import java.util.List;

/**
 * Answer of category.categoryList.
 */
public class Tabulation extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends BaseData {

        private List<Category> categoryList;

        public List<Category> getCategoryList() {
            return categoryList;
        }
    }

    public static class Category {

        private Integer id;
        private String name;
        private String icon;
        /**
         * A primitive, so every category starts unchecked when the answer omits it.
         */
        private boolean check;
        /**
         * id and triggerType are Integer and null when absent; unbox them only after a check.
         */
        private Integer triggerType;
        private String triggerContent;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public Integer getTriggerType() {
            return triggerType;
        }

        public String getTriggerContent() {
            return triggerContent;
        }
    }
}
