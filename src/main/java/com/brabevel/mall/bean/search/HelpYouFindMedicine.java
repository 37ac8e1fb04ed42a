/*
 * Holds the five text fields of a find-medicine request. It has setters only and no getters, so
 * its own code never hands the values back. Any field left unset stays null.
 */
package com.brabevel.mall.bean.search;

/**
 * The medicine a user asks the shop to find (help.findMedicine).
 */
public class HelpYouFindMedicine {

    private String keyword;
    private String brandName;
    private String factoryName;
    private String communication;
    private String name;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setCommunication(String communication) {
        this.communication = communication;
    }

    public void setName(String name) {
        this.name = name;
    }
}
