/*
 * Models a nearby-hospital response in the same shape as the doctor bean. fromJson sends the JSON
 * string to JSONHelper.getObject, producing a code, a message and a list of Serializable
 * DataEntity entries, each describing one hospital. Each entry pairs int ids and flags with text
 * fields and carries a list of ImportantTypeEntity items. Accessors only store and return values.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.List;

public class NearbyHospitalBean {

    private int code;
    private String message;
    /**
     * Stored by reference and null until set.
     */
    private List<DataEntity> data;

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
     * Declared after the accessors but works as in the other beans: one call to
     * JSONHelper.getObject with this class literal.
     */
    public static NearbyHospitalBean fromJson(String json) {
        return JSONHelper.getObject(json, NearbyHospitalBean.class);
    }

    /**
     * With no serialVersionUID declared, Java derives the id from the class structure, so any
     * member change alters it.
     */
    public static class DataEntity implements Serializable {

        private String level_weights;
        /**
         * hospital_id, level_id and hospital_type_id are ints defaulting to 0. The related text
         * lives in separate String fields such as hospital_level and type_name, and nothing keeps
         * each pair in step.
         */
        private int hospital_id;
        private int level_id;
        private String hospital_property;
        private int has_strategy;
        private String name;
        private String page_url;
        /**
         * allow_medicare is an int while hospital_medicare is a String. They are set
         * independently.
         */
        private int allow_medicare;
        private String hospital_level;
        /**
         * Distance is text, so parse it before comparing: as strings, "10" sorts before "9".
         */
        private String distance;
        private String hospital_medicare;
        private String type_name;
        /**
         * A String, so nothing here limits it to one character.
         */
        private String initial;
        private int hospital_type_id;
        /**
         * Serializing an entry also requires ImportantTypeEntity and the list object assigned here
         * to be serializable.
         */
        private List<ImportantTypeEntity> important_type;

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public int getHas_strategy() {
            return has_strategy;
        }

        public void setHas_strategy(int has_strategy) {
            this.has_strategy = has_strategy;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setLevel_weights(String level_weights) {
            this.level_weights = level_weights;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setLevel_id(int level_id) {
            this.level_id = level_id;
        }

        public void setHospital_property(String hospital_property) {
            this.hospital_property = hospital_property;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAllow_medicare(int allow_medicare) {
            this.allow_medicare = allow_medicare;
        }

        public void setHospital_level(String hospital_level) {
            this.hospital_level = hospital_level;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHospital_medicare(String hospital_medicare) {
            this.hospital_medicare = hospital_medicare;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setHospital_type_id(int hospital_type_id) {
            this.hospital_type_id = hospital_type_id;
        }

        public String getLevel_weights() {
            return level_weights;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public int getLevel_id() {
            return level_id;
        }

        public String getHospital_property() {
            return hospital_property;
        }

        public String getName() {
            return name;
        }

        public int getAllow_medicare() {
            return allow_medicare;
        }

        public String getHospital_level() {
            return hospital_level;
        }

        public String getDistance() {
            return distance;
        }

        public String getHospital_medicare() {
            return hospital_medicare;
        }

        public String getType_name() {
            return type_name;
        }

        public int getHospital_type_id() {
            return hospital_type_id;
        }

        public List<ImportantTypeEntity> getImportant_type() {
            return important_type;
        }

        public void setImportant_type(List<ImportantTypeEntity> important_type) {
            this.important_type = important_type;
        }
    }
}
