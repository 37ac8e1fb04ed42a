/*
 * Parses the check made before asking into a single boolean.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

/**
 * Reply of the check before asking a question: data is true when the question form is not to be
 * shown.
 */
public class CheckQuestionEnableBean extends BaseBean {
    /**
     * false when missing, which means the form is shown.
     */
    public boolean data;

    public static CheckQuestionEnableBean fromJson(String json) {
        return JSONHelper.getObject(json, CheckQuestionEnableBean.class);
    }

    public boolean isData() {
        return data;
    }
}
