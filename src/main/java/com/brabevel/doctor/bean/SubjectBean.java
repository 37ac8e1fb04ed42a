/*
 * Public-field tag node. data and child both hold SubjectBean items, so instances can nest inside
 * one another.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class SubjectBean extends BaseBean {
    public List<SubjectBean> data = new ArrayList<>();
    public List<SubjectBean> child = new ArrayList<>();
    public String id;
    public String tag_name;
}
