/*
 * Holds one disease entry as it relates to drugs: identity (id, name, aliases_name, tag_id), a
 * page_url, a type code and a set of int counts. It implements Serializable so it can go through
 * Java serialization; all accessors store and return values as given.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

public class DrugDiseaseBean implements Serializable{
    private int    id;
    private String name;
    private String aliases_name;
    private int    tag_id;
    /**
     * The counts are int here, while DiseaseMainPageBean.DiseaseDataEntity keeps same-named counts
     * as Strings; copying between them needs parsing, and an unset count here reads 0 rather than
     * null.
     */
    private int drug_count;
    private int article_count;
    private int gua_hao_count;
    private int hospital_count;
    private int doctor_count;
    private int question_count;
    /**
     * relate_disease_count has its own accessor pair and is not computed from anything else in the
     * class.
     */
    private int relate_disease_count;
    private String page_url;
    /**
     * type is a bare int; no constants in this class name its values, and setType accepts any int.
     */
    private int    type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelate_disease_count() {
        return relate_disease_count;
    }

    public void setRelate_disease_count(int relate_disease_count) {
        this.relate_disease_count = relate_disease_count;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAliases_name(String aliases_name) {
        this.aliases_name = aliases_name;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setDrug_count(int drug_count) {
        this.drug_count = drug_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public void setGua_hao_count(int gua_hao_count) {
        this.gua_hao_count = gua_hao_count;
    }

    public void setHospital_count(int hospital_count) {
        this.hospital_count = hospital_count;
    }

    public void setDoctor_count(int doctor_count) {
        this.doctor_count = doctor_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAliases_name() {
        return aliases_name;
    }

    public int getTag_id() {
        return tag_id;
    }

    public int getDrug_count() {
        return drug_count;
    }

    public int getArticle_count() {
        return article_count;
    }

    public int getGua_hao_count() {
        return gua_hao_count;
    }

    public int getHospital_count() {
        return hospital_count;
    }

    public int getDoctor_count() {
        return doctor_count;
    }

    public int getQuestion_count() {
        return question_count;
    }
}
