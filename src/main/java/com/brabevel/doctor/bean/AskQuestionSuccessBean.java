/*
 * Holds the parsed reply of a submitted question: BaseBean's code and message beside the nested
 * data with the id.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;

/**
 * Reply of a submitted question: data.question_id is the new question's id.
 */
public class AskQuestionSuccessBean extends BaseBean {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * A primitive int, so it reads 0 when the reply has no id.
         */
        public int question_id;

        public int getQuestion_id() {
            return question_id;
        }
    }
}
