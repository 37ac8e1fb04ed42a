/*
 * Holds a decoded home list reply. The outer object carries one DataEntity, which pairs a list of
 * integer tab values with a list of DataContent entries; each entry is a flat record of strings,
 * ints and string lists. Callers reach an entry through getData().getData(), so both levels must
 * be non-null before indexing. None of the lists starts initialised, so an object built without
 * them returns null from every list getter.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class HomeListBean extends BaseBean {
    /**
     * Null until setData runs or a decoder fills it; nothing here creates a default DataEntity.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Integer tab values kept separately from the entries; nothing here links a tab value to a
         * particular entry.
         */
        private List<Integer> tab;
        /**
         * Shares the name data with the outer field. With a mapper that binds by field name, such
         * as Gson, the nested key data lands here and the outer key data lands in
         * HomeListBean.data.
         */
        private List<DataContent> data;

        public void setTab(List<Integer> tab) {
            this.tab = tab;
        }

        public void setData(List<DataContent> data) {
            this.data = data;
        }

        public List<Integer> getTab() {
            return tab;
        }

        public List<DataContent> getData() {
            return data;
        }

        /**
         * One entry of the list. Text fields such as price and help_count stay strings, so any
         * numeric use needs parsing and must handle null or non-numeric text.
         */
        public static class DataContent {
            private String title;
            private String job_title;
            private String content;
            private String user_name;
            /**
             * An int, so an absent value reads as 0 rather than null; callers cannot tell a
             * missing id from a real 0.
             */
            private int target_id;
            private String on_sale;
            private String image;
            private String price;
            private String page_url;
            private String help_count;
            /**
             * Like target_id, this reads as 0 when unset.
             */
            private int type;
            private String disease;
            /**
             * Elements are ImportantTypeEntity objects, the same element type that
             * MedicineBean.important_type uses.
             */
            private List<ImportantTypeEntity> type_list;
            /**
             * service, property and honor are plain string lists, and each is null until set.
             */
            private List<String> service;
            private List<String> property;
            private List<String> honor;

            public String getHelp_count() {
                return help_count;
            }

            public void setHelp_count(String help_count) {
                this.help_count = help_count;
            }

            public void setTarget_id(int target_id) {
                this.target_id = target_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setOn_sale(String on_sale) {
                this.on_sale = on_sale;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPage_url(String page_url) {
                this.page_url = page_url;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setService(List<String> service) {
                this.service = service;
            }

            public void setProperty(List<String> property) {
                this.property = property;
            }

            public void setHonor(List<String> honor) {
                this.honor = honor;
            }

            public int getTarget_id() {
                return target_id;
            }

            public String getTitle() {
                return title;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getContent() {
                return content;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getOn_sale() {
                return on_sale;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getPage_url() {
                return page_url;
            }

            public int getType() {
                return type;
            }

            public List<ImportantTypeEntity> getType_list() {
                return type_list;
            }

            public void setType_list(List<ImportantTypeEntity> type_list) {
                this.type_list = type_list;
            }

            public List<String> getService() {
                return service;
            }

            public List<String> getProperty() {
                return property;
            }

            public List<?> getHonor() {
                return honor;
            }

            public String getDisease() {
                return disease;
            }

            public void setDisease(String disease) {
                this.disease = disease;
            }
        }
    }
}
