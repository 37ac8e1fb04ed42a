/*
 * A flat row model for the mixed result list. One class carries all five row types, so on any
 * given row most fields stay at their defaults, and a reader must choose which fields to use by
 * type. Every field has a getter and a setter, and the no-arg constructor lets rows be built empty
 * and filled in code.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * One row of the search's "all" tab: a section title (type 0), an article (1), a registration
 * doctor (2), a special-clinic doctor (3) or a hospital (4), with the texts its row shows.
 */
public class SearchAllBean implements Serializable {
    private String title;
    /**
     * Takes the values 0 to 4 as listed above; other values are not given a meaning here.
     */
    private int type;
    private int distancePage;
    private int secondType;
    private String content;
    private String tips1;
    private String tips2;
    private String tips3;
    /**
     * A primitive int, so it reads 0 on rows, such as section titles, where it is not set.
     */
    private int id;
    private String allLink;
    private String secondTitle;
    /**
     * The three allow_ fields are ints and stay 0 when not set; the bean itself gives no meaning
     * to their values.
     */
    private int allow_ask;
    private int allow_guahao;
    private int allow_tezhen;
    private String imgUrl;
    /**
     * Three fixed slots rather than a list, so a row can carry at most three honors and any slot
     * may be null.
     */
    private String honor1;
    private String honor2;
    private String honor3;
    /**
     * The special-clinic fee is kept as text exactly as given; no number is parsed from it here.
     */
    private String tezhen_fee;

    /**
     * Rows start empty and are filled through the setters, one field at a time, for whichever type
     * the row has.
     */
    public SearchAllBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDistancePage() {
        return distancePage;
    }

    public void setDistancePage(int distancePage) {
        this.distancePage = distancePage;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips1() {
        return tips1;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public String getTips3() {
        return tips3;
    }

    public void setTips3(String tips3) {
        this.tips3 = tips3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAllLink() {
        return allLink;
    }

    public void setAllLink(String allLink) {
        this.allLink = allLink;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public int getAllow_ask() {
        return allow_ask;
    }

    public void setAllow_ask(int allow_ask) {
        this.allow_ask = allow_ask;
    }

    public int getAllow_guahao() {
        return allow_guahao;
    }

    public void setAllow_guahao(int allow_guahao) {
        this.allow_guahao = allow_guahao;
    }

    public int getAllow_tezhen() {
        return allow_tezhen;
    }

    public void setAllow_tezhen(int allow_tezhen) {
        this.allow_tezhen = allow_tezhen;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHonor1() {
        return honor1;
    }

    public void setHonor1(String honor1) {
        this.honor1 = honor1;
    }

    public String getHonor2() {
        return honor2;
    }

    public void setHonor2(String honor2) {
        this.honor2 = honor2;
    }

    public String getHonor3() {
        return honor3;
    }

    public void setHonor3(String honor3) {
        this.honor3 = honor3;
    }

    public String getTezhen_fee() {
        return tezhen_fee;
    }

    public void setTezhen_fee(String tezhen_fee) {
        this.tezhen_fee = tezhen_fee;
    }
}
