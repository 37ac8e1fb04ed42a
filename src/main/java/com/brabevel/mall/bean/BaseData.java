/*
 * Holds the result code and user message shared by the response data classes, which extend it to
 * add their own fields.
 */
package com.brabevel.mall.bean;

/**
 * The data part of an ApiControl response: result (1 = done; other codes such as 422/423 are
 * business answers) and resultDescription, the message shown to the user. The setters let
 * fastjson (the OkHttp stack's parser) fill it as Gson does.
 */
public class BaseData {

    /**
     * Reads 0 when the response leaves it out, so a missing result is never taken for 1.
     */
    private int result;

    private String resultDescription;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }
}
