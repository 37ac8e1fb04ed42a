/*
 * Models a response whose payload is nested three levels deep: data holds a DataEntity, which
 * holds a tezhen block, which holds a total and a list of TezhenContentEntity doctor entries.
 * Callers reach an entry through getData().getTezhen().getData(), and each level stays null until
 * its setter runs, so every step needs a check. Each doctor entry pairs text fields such as
 * real_name, hospital_name and page_url with int counters, three allow_ values and a list of honor
 * strings. All classes here are plain holders with getters and setters and no logic of their own.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class TeZhenBean extends BaseBean {

    /**
     * The only field this class adds to BaseBean; it stays null until setData runs.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Exists only to wrap the tezhen block, mirroring how the source data nests it.
     */
    public static class DataEntity {

        private TezhenEntity tezhen;

        public void setTezhen(TezhenEntity tezhen) {
            this.tezhen = tezhen;
        }

        public TezhenEntity getTezhen() {
            return tezhen;
        }

        public static class TezhenEntity {

            /**
             * total is stored apart from the list and nothing ties it to data.size(), so it may
             * count more entries than one list holds.
             */
            private int total;
            private List<TezhenContentEntity> data;

            public void setTotal(int total) {
                this.total = total;
            }

            public void setData(List<TezhenContentEntity> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public List<TezhenContentEntity> getData() {
                return data;
            }

            /**
             * One doctor entry. Setters come first and getters last, except tezhen_fee, whose
             * getter sits beside its setter.
             */
            public static class TezhenContentEntity {

                /**
                 * Kept as a String unlike the int counters, so it must be parsed before any
                 * arithmetic.
                 */
                private String tezhen_fee;
                private int doctor_global_id;
                private int doctor_id;
                private String real_name;
                private String content;
                private String hospital_name;
                private String type_name;
                private String hospital_type_name;
                private int job_title;
                private String job_name;
                /**
                 * disease_list is a single String, not a List, unlike honor below.
                 */
                private String disease_list;
                private int entry_year;
                private int help_count;
                private String doctor_image;
                private int diagnosis_count;
                /**
                 * The three allow_ values are ints, not booleans, and this class gives no meaning
                 * to their values.
                 */
                private int allow_ask;
                private int allow_guahao;
                private int allow_tezhen;
                private String page_url;
                /**
                 * Stays null until setHonor runs; getHonor returns this same list, so changes
                 * through it show in the entry.
                 */
                private List<String> honor;

                public String getTezhen_fee() {
                    return tezhen_fee;
                }

                public void setTezhen_fee(String tezhen_fee) {
                    this.tezhen_fee = tezhen_fee;
                }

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

                public void setHospital_type_name(String hospital_type_name) {
                    this.hospital_type_name = hospital_type_name;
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

                public void setHonor(List<String> honor) {
                    this.honor = honor;
                }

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

                public String getHospital_type_name() {
                    return hospital_type_name;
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

                public List<String> getHonor() {
                    return honor;
                }
            }
        }
    }
}
