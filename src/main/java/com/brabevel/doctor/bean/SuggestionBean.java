/*
 * Holds one suggestion with its reply and reply time, plus a data list of nested suggestions.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class SuggestionBean extends BaseBean {
    public String add_time, content, reply, reply_time;//回复内容
    public List<SuggestionBean> data = new ArrayList<SuggestionBean>();
}
