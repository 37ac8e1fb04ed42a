/*
 * Response holder whose returnResult nests a success flag, a message and a DataBean of patient and
 * doctor details. The DataBean has the same fields as VisitEntity except that price is int here
 * and double there.
 */
package com.brabevel.common.bean;

import com.google.gson.annotations.SerializedName;
import com.jk360.android.core.entity.ResponseData;

/**
 * @description:复诊预约的实体
 */

public class ReVisitEntity extends ResponseData {

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {

        /**
         * The JSON key result maps to resultX through Gson's SerializedName, so the Java name
         * differs from the wire name.
         */
        @SerializedName("result")
        public boolean resultX;
        public DataBean data;
        public Object msg;

        public static class DataBean {

            public Object departmentName;
            public Object describe;
            public int patientId;
            public boolean alert;
            public Object doctorImAccount;
            public int price;
            public int inquiringPatientId;
            public String fileCode;
            public String historyDrugAllergy;
            public int doctorCrmId;
            public String name;
            public boolean toIm;
            public int age;
            public String doctorName;
            public String pastMedicalHistory;
            public String sexName;
        }
    }
}
