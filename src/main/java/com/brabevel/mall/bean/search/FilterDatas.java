/*
 * Models the filter answer as nested beans: the response model wraps one DataEntity holding four
 * lists. Every entry is a ValueListEntity except in filterList, whose groups each carry their own
 * valueList of values. Because the reader fills beans through setters, each property must keep its
 * matching public setter, or that field stays at its default. The brand, category and delivery
 * place lists reuse the value type of the filter groups, so a change to ValueListEntity affects
 * all four lists.
 */
package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;
import java.util.List;

/**
 * Answer of search.itemListFilter, read with fastjson (JSONHelper), which fills beans through
 * their setters.
 */
public class FilterDatas extends BaseModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity extends BaseData {

        /**
         * Grouped filters: each group has an id and a name plus its own values, while the three
         * lists below are flat, with no group level.
         */
        private List<FilterListEntity> filterList;
        /**
         * Brand choices as bare values with no group wrapper, of the same type as a group's
         * values.
         */
        private List<FilterListEntity.ValueListEntity> brandList;
        private List<FilterListEntity.ValueListEntity> categoryList;
        private List<FilterListEntity.ValueListEntity> deliveryPlaceList;

        public List<FilterListEntity> getFilterList() {
            return filterList;
        }

        public void setFilterList(List<FilterListEntity> filterList) {
            this.filterList = filterList;
        }

        public List<FilterListEntity.ValueListEntity> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<FilterListEntity.ValueListEntity> brandList) {
            this.brandList = brandList;
        }

        public List<FilterListEntity.ValueListEntity> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<FilterListEntity.ValueListEntity> categoryList) {
            this.categoryList = categoryList;
        }

        public List<FilterListEntity.ValueListEntity> getDeliveryPlaceList() {
            return deliveryPlaceList;
        }

        public void setDeliveryPlaceList(List<FilterListEntity.ValueListEntity> deliveryPlaceList) {
            this.deliveryPlaceList = deliveryPlaceList;
        }

        /**
         * A named filter group: its id and name describe the group itself, and valueList holds the
         * choices listed under it.
         */
        public static class FilterListEntity {

            private int id;
            private String name;
            private List<ValueListEntity> valueList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueListEntity> getValueList() {
                return valueList;
            }

            public void setValueList(List<ValueListEntity> valueList) {
                this.valueList = valueList;
            }

            /**
             * One choice, shared by all four lists; it keeps name and value as separate strings,
             * next to an int id.
             */
            public static class ValueListEntity {

                private int id;
                private String name;
                private String value;
                /**
                 * check has a setter like the other fields, so it is both filled from the answer
                 * and changeable on the parsed object afterwards.
                 */
                private boolean check;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
