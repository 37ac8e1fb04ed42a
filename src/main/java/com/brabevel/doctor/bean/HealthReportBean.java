/*
 * Holds a list of health report entries from a response, with the shared response fields in
 * BaseBean. Each HealthReportEntity only stores and returns values, except that two of its setters
 * write the same target_id field.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class HealthReportBean extends BaseBean {

    /**
     * Null until set; getData returns this list itself, not a copy.
     */
    private List<HealthReportEntity> data;

    public List<HealthReportEntity> getData() {
        return data;
    }

    public void setData(List<HealthReportEntity> data) {
        this.data = data;
    }

    /**
     * One report entry. The two times and collect_count are longs while the other counts and ids
     * are ints, so changing a type here changes what a setter accepts and a getter returns. Fields
     * with no value stay 0 or null.
     */
    public static class HealthReportEntity {

        private int id;
        private int self_type;
        /**
         * add_time and publish_time are plain long numbers; this class attaches no unit or time
         * zone to them and does no conversion.
         */
        private long add_time;
        private String doctor_image;
        private long collect_count;
        private int help_count;
        private String keshi_name;
        /**
         * health_report_type_id is a field of its own and is not touched by setType_id.
         */
        private int health_report_type_id;
        private String title;
        private String doctor;
        private long publish_time;
        private String content;
        private String small_image_url;
        /**
         * health_report_id is a long and id is an int; they are separate fields, and neither is
         * set from the other.
         */
        private long health_report_id;
        private String page_url;
        private int target_id;

        public int getSelf_type() {
            return self_type;
        }

        public void setSelf_type(int self_type) {
            this.self_type = self_type;
        }

        public String getKeshi_name() {
            return keshi_name;
        }

        public void setKeshi_name(String keshi_name) {
            this.keshi_name = keshi_name;
        }

        public String getDoctor_image() {
            return doctor_image;
        }

        public void setDoctor_image(String doctor_image) {
            this.doctor_image = doctor_image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public int getTarget_id() {
            return target_id;
        }

        /**
         * Writes target_id, the same field as setTarget_id, since there is no type_id field.
         * Whichever of the two runs last decides what getTarget_id returns: setTarget_id(5)
         * followed by setType_id(7) leaves 7.
         */
        public void setType_id(int target_id) {
            this.target_id = target_id;
        }


        public int getHelp_count() {
            return help_count;
        }

        public void setHelp_count(int help_count) {
            this.help_count = help_count;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public long getHealth_report_id() {
            return health_report_id;
        }

        public void setHealth_report_id(long health_report_id) {
            this.health_report_id = health_report_id;
        }

        public long getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(long collect_count) {
            this.collect_count = collect_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public void setSmall_image_url(String small_image_url) {
            this.small_image_url = small_image_url;
        }

        public void setHealth_report_type_id(int health_report_type_id) {
            this.health_report_type_id = health_report_type_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDoctor() {
            return doctor;
        }

        public String getSmall_image_url() {
            return small_image_url;
        }

        public int getHealth_report_type_id() {
            return health_report_type_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
