/*
 * Holds one drug entry: a name and four private int values reached through accessors, plus four
 * public fields that have no accessors.
 */
package com.brabevel.mall.bean.product.drugInformation;

public class DrugInformationBean {
    public String name;
    private int similar;
    private int indications;
    private int effect;
    private int article;
    /**
     * drug_id, brand_name, generic_name and tag_id are public with no getters or setters, so
     * callers read and assign them directly by these exact snake_case names.
     */
    public int drug_id;
    public String brand_name;
    public String generic_name;
    public int tag_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSimilar() {
        return similar;
    }

    public void setSimilar(int similar) {
        this.similar = similar;
    }

    public int getIndications() {
        return indications;
    }

    public void setIndications(int indications) {
        this.indications = indications;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }
}
