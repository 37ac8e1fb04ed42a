/*
 * Holds a boolean result, false when absent, and a message text.
 */
package com.brabevel.mall.bean.illness;

public class IllnessBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
