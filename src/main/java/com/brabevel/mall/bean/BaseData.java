package com.brabevel.mall.bean;

/**
 * The data part of an ApiControl response: result (1 = done; other codes such as 422/423 are
 * business answers) and resultDescription, the message shown to the user.
 */
public class BaseData {

    private int result;

    private String resultDescription;

    public int getResult() {
        return result;
    }

    public String getResultDescription() {
        return resultDescription;
    }

}
