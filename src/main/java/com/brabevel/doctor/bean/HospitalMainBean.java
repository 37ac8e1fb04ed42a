/*
 * Plain public-field record of one hospital with a list of its subjects. important_type starts as
 * an empty list, so it can be iterated without a null check unless a caller or decoder replaces
 * it.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class HospitalMainBean {

    public int id;
    public String level_name;
    public String name;
    public String short_name;
    //是不是医保医院
    public int allow_medicare;
    public int hospital_type_id;
    public String address;
    public String phone;
    public String summary;

    public List<HospitalSubject> important_type = new ArrayList<HospitalSubject>();

    public class HospitalSubject {
        public int id;
        public String type_name;     //重点科室
        public String doctor_count;

    }
}
