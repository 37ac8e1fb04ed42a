/*
 * Response holder for a doctor list: an int count, one freeDoctor summary, and a list of ListBean
 * entries with names, account, image, prices, titles, department, hospital and int codes. Many
 * ListBean fields are typed Object, so their values are whatever the parser builds and need a type
 * check before use.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

/**
 * 文件描述：在线图文医生列表实体
 */
public class DoctorListEntity extends ResponseData {


    /**
     * count : 3
     * freeDoctor : {"price":0,"time":"","picture":""}
     */

    public int count;
    public FreeDoctorBean freeDoctor;
    public List<ListBean> list;

    public static class FreeDoctorBean {
        /**
         * price : 0.0
         * time :
         * picture :
         */

        private double price;
        public String time;
        public String picture;

        /**
         * price is private, so other code reaches it only through getPrice and setPrice, unlike
         * the public time and picture.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    public static class ListBean {

        public int crmId;
        public String imAccount;
        public String name;
        public Object description;
        public String imageUrl;
        public Object serviceTime;
        public Object score;
        public Object avgScore;
        public String expertiseArea;
        public Object status;
        public Object videoStatus;
        public Object videoPrice;
        public Object textStatus;
        public double textPrice;
        public double price;
        public Object dutyStates;
        public Object ywqStatus;
        public String titleName;
        public String expertTypeName;
        public String departmentName;
        public String hospitalName;
        public Object hospitalGradeName;
        /**
         * isPrivate and auditStatus are int codes, not booleans.
         */
        public int isPrivate;
        public int auditStatus;
        public List<String> expertTypes;
        public Object dutyStatesName;
    }
}
