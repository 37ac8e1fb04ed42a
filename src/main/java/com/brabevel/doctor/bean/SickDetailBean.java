/*
 * Public-field disease detail with an id, names and page_url, plus a SymptomBean list that starts
 * empty.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class SickDetailBean extends BaseBean{
    public String id;
    public String name;
    public String aliases_name;
    public String page_url;
    public List<SymptomBean> data = new ArrayList<>();
}
