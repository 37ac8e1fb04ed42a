/*
 * Wraps a response in three nested levels. GuaHaoBean.getData() gives a DataEntity, its
 * getGuahao() gives a GuahaoEntity, and that object holds a total plus the list of GuaHaoContent
 * entries, one per doctor. Any level can be null when the input leaves it out, so reading the
 * entries takes a null check at each of the three steps. No part derives or validates a value, and
 * every field is only set and read.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class GuaHaoBean extends BaseBean{

    /**
     * Null until set; the shared response fields come from BaseBean.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Middle level that holds only the guahao object; it adds one level of nesting and no
     * behavior.
     */
    public static class DataEntity {

        private GuahaoEntity guahao;

        public void setGuahao(GuahaoEntity guahao) {
            this.guahao = guahao;
        }

        public GuahaoEntity getGuahao() {
            return guahao;
        }

        public static class GuahaoEntity {
            /**
             * total is stored as received and is not computed from data, so it can differ from
             * data.size(). For example, a total of 20 can sit beside a list of 10 entries, so use
             * data.size() for what is actually present.
             */
            private int total; // 总数
            /**
             * Null, not empty, until set. getData returns this same list, so edits made through it
             * change the bean.
             */
            private List<GuaHaoContent> data;

            public void setTotal(int total) {
                this.total = total;
            }

            public void setData(List<GuaHaoContent> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public List<GuaHaoContent> getData() {
                return data;
            }

            /**
             * One doctor entry. Numbers are plain ints that default to 0 when absent, Strings
             * default to null, and no field is checked or derived from another.
             */
            public static class GuaHaoContent {
                private int doctor_global_id;
                private int doctor_id;
                private String real_name;
                private String content;
                private String hospital_name;
                private String type_name;
                /**
                 * job_title is an int and job_name is a separate String, and neither is computed
                 * from the other.
                 */
                private int job_title;
                private String job_name;
                /**
                 * disease_list is a single String, not a list, so splitting it into items is up to
                 * the caller.
                 */
                private String disease_list;
                private int entry_year;
                private int help_count;
                private String doctor_image;
                private int diagnosis_count;
                /**
                 * allow_ask, allow_guahao and allow_tezhen are int flags rather than booleans,
                 * each 0 unless set; nothing here gives any value a meaning.
                 */
                private int allow_ask;
                private int allow_guahao;
                private int allow_tezhen;
                private String page_url;
                /**
                 * tezhen_fee is a bare int, and this class attaches no unit or scale to it.
                 */
                private int tezhen_fee;
                /**
                 * honor is the only list in the entry, and it is null when absent.
                 */
                private List<String> honor;

                public void setDoctor_global_id(int doctor_global_id) {
                    this.doctor_global_id = doctor_global_id;
                }

                public void setDoctor_id(int doctor_id) {
                    this.doctor_id = doctor_id;
                }

                public void setReal_name(String real_name) {
                    this.real_name = real_name;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setHospital_name(String hospital_name) {
                    this.hospital_name = hospital_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public void setJob_title(int job_title) {
                    this.job_title = job_title;
                }

                public void setJob_name(String job_name) {
                    this.job_name = job_name;
                }

                public void setDisease_list(String disease_list) {
                    this.disease_list = disease_list;
                }

                public void setEntry_year(int entry_year) {
                    this.entry_year = entry_year;
                }

                public void setHelp_count(int help_count) {
                    this.help_count = help_count;
                }

                public void setDoctor_image(String doctor_image) {
                    this.doctor_image = doctor_image;
                }

                public void setDiagnosis_count(int diagnosis_count) {
                    this.diagnosis_count = diagnosis_count;
                }

                public void setAllow_ask(int allow_ask) {
                    this.allow_ask = allow_ask;
                }

                public void setAllow_guahao(int allow_guahao) {
                    this.allow_guahao = allow_guahao;
                }

                public void setAllow_tezhen(int allow_tezhen) {
                    this.allow_tezhen = allow_tezhen;
                }

                public void setPage_url(String page_url) {
                    this.page_url = page_url;
                }

                public void setTezhen_fee(int tezhen_fee) {
                    this.tezhen_fee = tezhen_fee;
                }

                public void setHonor(List<String> honor) {
                    this.honor = honor;
                }

                /**
                 * Getters return fields as stored with no defaults added, so callers see 0 or null
                 * for missing values.
                 */
                public int getDoctor_global_id() {
                    return doctor_global_id;
                }

                public int getDoctor_id() {
                    return doctor_id;
                }

                public String getReal_name() {
                    return real_name;
                }

                public String getContent() {
                    return content;
                }

                public String getHospital_name() {
                    return hospital_name;
                }

                public String getType_name() {
                    return type_name;
                }

                public int getJob_title() {
                    return job_title;
                }

                public String getJob_name() {
                    return job_name;
                }

                public String getDisease_list() {
                    return disease_list;
                }

                public int getEntry_year() {
                    return entry_year;
                }

                public int getHelp_count() {
                    return help_count;
                }

                public String getDoctor_image() {
                    return doctor_image;
                }

                public int getDiagnosis_count() {
                    return diagnosis_count;
                }

                public int getAllow_ask() {
                    return allow_ask;
                }

                public int getAllow_guahao() {
                    return allow_guahao;
                }

                public int getAllow_tezhen() {
                    return allow_tezhen;
                }

                public String getPage_url() {
                    return page_url;
                }

                public int getTezhen_fee() {
                    return tezhen_fee;
                }

                public List<String> getHonor() {
                    return honor;
                }
            }
        }
    }
}
