/*
 * Holds a count and a list of Value entries, each an inquiry record with doctor, hospital, time
 * strings and int status fields.
 */
package com.brabevel.common.bean;

import java.util.List;

/**
 * @description:视频问诊的实体
 */

public class VideoInquiryListEntity {

    /**
     * count is stored separately and is not derived from the list size.
     */
    public int count;
    public List<Value> returnResult;

    public static class Value {
        public int prescriptionStatus;
        public int doctorCrmId;
        public String titleName;
        public String departmentName;
        public String adviceWayName;
        public String videoStartTimeStr;
        public String hospitalName;
        public String orderId;
        public int id;
        public String doctorImAccount;
        public String createTimeStr;
        public String name;
        public String hospitalGrade;
        public String patientDescribe;
        public String imageUrl;
        public int status;
        public int adviceWay; //0为文字问诊 2为语音问诊
    }
}
