/*
 * Holds one question's fields and also, in data, a list of QuestionBean items, so one class serves
 * as both wrapper and list element.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问bean
 */
public class QuestionBean extends BaseBean {
    public List<QuestionBean> data = new ArrayList<QuestionBean>();

    public String title;// 标题
    public String id;// 咨询ID
    public String user_id;// 用户ID
    public int type;
    public int is_read;
    public String add_time;// 添加时间
}
