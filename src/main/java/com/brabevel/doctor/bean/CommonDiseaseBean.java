/*
 * Parses a response with a code, a message and a list of common diseases through fromJson and
 * JSONHelper. Each disease entry carries ids, its name and aliases, and counts of related drugs,
 * articles, gua_hao items, hospitals, doctors and questions. It also has eight URL fields, all
 * reached through plain getters and setters.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.util.List;

public class CommonDiseaseBean{

    private int code;

    private String message;
    private List<CommonDiseaseListBean> data;

    /**
     * Delegates to JSONHelper.getObject with this class as the target. The result for empty or
     * malformed text depends on that helper.
     */
    public static CommonDiseaseBean fromJson(String json){
        return JSONHelper.getObject(json,CommonDiseaseBean.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CommonDiseaseListBean> getData() {
        return data;
    }

    public void setData(List<CommonDiseaseListBean> data) {
        this.data = data;
    }

    /**
     * Static, so an entry can be created without a CommonDiseaseBean instance.
     */
    public static class CommonDiseaseListBean {
        private int id;
        private int tag_id;
        private String name;
        private String aliases_name;
        /**
         * The counts are ints and read 0 when never set.
         */
        private int drug_count;
        private int article_count;
        private int gua_hao_count;
        private int hospital_count;
        private int doctor_count;
        private int question_count;
        /**
         * Each of the eight *_url fields holds a link as text and stays null when never set.
         */
        private String bingyin_url;
        private String zhengzhuang_url;
        private String jiancha_url;
        private String zhenduan_url;
        private String zhiliao_url;
        private String baojian_url;
        private String yufang_url;
        private String bingfazheng_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAliases_name() {
            return aliases_name;
        }

        public void setAliases_name(String aliases_name) {
            this.aliases_name = aliases_name;
        }

        public int getDrug_count() {
            return drug_count;
        }

        public void setDrug_count(int drug_count) {
            this.drug_count = drug_count;
        }

        public int getArticle_count() {
            return article_count;
        }

        public void setArticle_count(int article_count) {
            this.article_count = article_count;
        }

        public int getGua_hao_count() {
            return gua_hao_count;
        }

        public void setGua_hao_count(int gua_hao_count) {
            this.gua_hao_count = gua_hao_count;
        }

        public int getHospital_count() {
            return hospital_count;
        }

        public void setHospital_count(int hospital_count) {
            this.hospital_count = hospital_count;
        }

        public int getDoctor_count() {
            return doctor_count;
        }

        public void setDoctor_count(int doctor_count) {
            this.doctor_count = doctor_count;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public String getBingyin_url() {
            return bingyin_url;
        }

        public void setBingyin_url(String bingyin_url) {
            this.bingyin_url = bingyin_url;
        }

        public String getZhengzhuang_url() {
            return zhengzhuang_url;
        }

        public void setZhengzhuang_url(String zhengzhuang_url) {
            this.zhengzhuang_url = zhengzhuang_url;
        }

        public String getJiancha_url() {
            return jiancha_url;
        }

        public void setJiancha_url(String jiancha_url) {
            this.jiancha_url = jiancha_url;
        }

        public String getZhenduan_url() {
            return zhenduan_url;
        }

        public void setZhenduan_url(String zhenduan_url) {
            this.zhenduan_url = zhenduan_url;
        }

        public String getZhiliao_url() {
            return zhiliao_url;
        }

        public void setZhiliao_url(String zhiliao_url) {
            this.zhiliao_url = zhiliao_url;
        }

        public String getBaojian_url() {
            return baojian_url;
        }

        public void setBaojian_url(String baojian_url) {
            this.baojian_url = baojian_url;
        }

        public String getYufang_url() {
            return yufang_url;
        }

        public void setYufang_url(String yufang_url) {
            this.yufang_url = yufang_url;
        }

        public String getBingfazheng_url() {
            return bingfazheng_url;
        }

        public void setBingfazheng_url(String bingfazheng_url) {
            this.bingfazheng_url = bingfazheng_url;
        }
    }
}
