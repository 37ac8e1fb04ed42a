/*
 * Models a nearby-doctor response. fromJson passes the JSON string to JSONHelper.getObject, which
 * yields a code, a message and a list of DataEntity entries, each describing one doctor.
 * DataEntity is Serializable and holds the doctor's names, hospital and title text, links, allow
 * flags and ranking values. Counts, fees, distance, age and weights are kept as Strings, while the
 * ids, diagnosis_count and the allow flags are ints. Accessors only store and return values.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.List;

/**
 * code and data are independent fields: code reads 0 when absent, and data stays null when never
 * set.
 */
public class NearbyDoctorBean {

    private int code;
    private String message;
    /**
     * Stored and returned by reference with no copy, so edits through getData change this bean.
     */
    private List<DataEntity> data;

    /**
     * Builds the whole tree with one call to JSONHelper.getObject and this class literal. Input
     * checking is left to JSONHelper.
     */
    public static NearbyDoctorBean fromJson(String json) {
        return JSONHelper.getObject(json, NearbyDoctorBean.class);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or renaming members changes that id, and earlier serialized forms no longer match.
     */
    public static class DataEntity implements Serializable {

        /**
         * A String, like distance, the fee, the weights and work_age below. Sorting or arithmetic
         * on these needs parsing first, because text order differs from number order: "10" sorts
         * before "9".
         */
        private String help_count;
        /**
         * doctor_id and doctor_global_id are two separate int ids, and nothing here ties them
         * together.
         */
        private int doctor_id;
        private int diagnosis_count;
        private String level_weights;
        /**
         * page_url and gua_hao_page_url are separate link strings, each null when absent.
         */
        private String page_url;
        private String type_name;
        private String real_name;
        /**
         * allow_ask, allow_guahao and allow_tezhen are ints that default to 0 when their keys are
         * missing.
         */
        private int allow_ask;
        private String doctor_image;
        private String distance;
        /**
         * A single String, not a list like honor below. Any splitting into separate diseases is up
         * to the caller.
         */
        private String disease_list;
        private int allow_guahao;
        private String hospital_name;
        private int doctor_global_id;
        private String job_title;
        private int allow_tezhen;
        private String job_name;
        private String tezhen_fee;
        /**
         * For an entry to serialize, the List object assigned here must itself be serializable.
         * The declared type List does not guarantee that.
         */
        private List<String> honor;
        private String entry_year;
        private String work_age;
        private String job_title_weights;
        private String gua_hao_page_url;

        public String getGua_hao_page_url() {
            return gua_hao_page_url;
        }

        public void setGua_hao_page_url(String gua_hao_page_url) {
            this.gua_hao_page_url = gua_hao_page_url;
        }

        public String getWork_age() {
            return work_age;
        }

        public void setWork_age(String work_age) {
            this.work_age = work_age;
        }

        public String getEntry_year() {
            return entry_year;
        }

        public void setEntry_year(String entry_year) {
            this.entry_year = entry_year;
        }

        public List<String> getHonor() {
            return honor;
        }

        public void setHonor(List<String> honor) {
            this.honor = honor;
        }

        public String getTezhen_fee() {
            return tezhen_fee;
        }

        public void setTezhen_fee(String tezhen_fee) {
            this.tezhen_fee = tezhen_fee;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public void setHelp_count(String help_count) {
            this.help_count = help_count;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setDiagnosis_count(int diagnosis_count) {
            this.diagnosis_count = diagnosis_count;
        }

        public void setLevel_weights(String level_weights) {
            this.level_weights = level_weights;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setAllow_ask(int allow_ask) {
            this.allow_ask = allow_ask;
        }

        public void setDoctor_image(String doctor_image) {
            this.doctor_image = doctor_image;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDisease_list(String disease_list) {
            this.disease_list = disease_list;
        }

        public void setAllow_guahao(int allow_guahao) {
            this.allow_guahao = allow_guahao;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setDoctor_global_id(int doctor_global_id) {
            this.doctor_global_id = doctor_global_id;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public void setAllow_tezhen(int allow_tezhen) {
            this.allow_tezhen = allow_tezhen;
        }

        public String getHelp_count() {
            return help_count;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public int getDiagnosis_count() {
            return diagnosis_count;
        }

        public String getLevel_weights() {
            return level_weights;
        }

        public String getPage_url() {
            return page_url;
        }

        public String getType_name() {
            return type_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getAllow_ask() {
            return allow_ask;
        }

        public String getDoctor_image() {
            return doctor_image;
        }

        public String getDistance() {
            return distance;
        }

        public String getDisease_list() {
            return disease_list;
        }

        public int getAllow_guahao() {
            return allow_guahao;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public int getDoctor_global_id() {
            return doctor_global_id;
        }

        public String getJob_title() {
            return job_title;
        }

        public int getAllow_tezhen() {
            return allow_tezhen;
        }

        public String getJob_title_weights() {
            return job_title_weights;
        }

        public void setJob_title_weights(String job_title_weights) {
            this.job_title_weights = job_title_weights;
        }
    }
}
