/*
 * Carries a result flag, a message and a single string of data as public fields.
 */
package com.brabevel.mall.bean.ask;

public class AddQuestionBean {

    public boolean result;
    public String msg;
    public String data;
}
