/*
 * Public-field record whose data list holds further RegistrationBean instances, so one type serves
 * both as the list holder and as each item.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class RegistrationBean extends BaseBean {
    public String hospital_name;
    public String real_name;
    public String doctor_image;
    public String type_name;
    public String yuyue_time;
    public String job_name;
    public int guahao_status;

    public String id;
    public String page_url;
    public List<RegistrationBean> data = new ArrayList<>();
}
