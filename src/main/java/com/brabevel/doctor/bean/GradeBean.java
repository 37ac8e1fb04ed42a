/*
 * Holds one rating in public fields plus a list of further GradeBean objects in data. The same
 * class therefore serves both as the response wrapper and as each list item.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GradeBean extends BaseBean{

    public String id; // 评价ID
    public String doctor_global_id; // 医生ID
    public String real_name; // 真实姓名
    public String common; // 共用字段
    public String doctor_image; // 医生图像
    public String job_title;
    public String add_time;
    public int attitude_evaluate;
    public int treat_evaluate;
    public String disease_name;
    /**
     * Starts as an empty list, not null, so it can be iterated even when nothing was set.
     */
    public List<GradeBean> data = new ArrayList<>();
    public String page_url; // 评价页面url
}
