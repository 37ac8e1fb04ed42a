/*
 * Public-field record extending CollectionBaseBean. data nests more MedicineBean rows and
 * important_type holds ImportantTypeEntity items, and both start empty rather than null.
 */
package com.brabevel.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MedicineBean extends CollectionBaseBean {
    public String hospital;
    public String level_name;
    public String type_name;
    public String job_title;
    public List<MedicineBean> data = new ArrayList<MedicineBean>();
    public List<ImportantTypeEntity> important_type = new ArrayList<ImportantTypeEntity>();

    public String title;
    public String page_url;
    public int hospital_type_id;
    public int allow_medicare;


}
