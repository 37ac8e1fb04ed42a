/*
 * Holds a list of DataEntity rows, each pairing a disease id and name with a type id and name, and
 * turns that one list into two views on request. getKeShiList builds DepartmentBean.DataEntity
 * items from the type fields, and getDiseaseList builds SickBean items from the disease fields.
 * Both return null when data is null and skip null rows.
 */
package com.brabevel.doctor.bean;

import com.google.gson.annotations.SerializedName;
import com.brabevel.doctor.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病关联科室以及列表数据
 */
public class SearchDiseaseKeShiBean extends BaseBean {

    private List<DataEntity> data;
    private List<DepartmentBean.DataEntity> keShiList;

    public static SearchDiseaseKeShiBean fromJson(String json) {
        return JSONHelper.getObject(json, SearchDiseaseKeShiBean.class);
    }
    public static class DataEntity {

        private int disease_id;
        private String disease_name;
        private int type_id;
        /**
         * Gson reads and writes this field under the JSON key "name", not "type_name". Renaming
         * the Java field keeps working, but changing the annotation changes which key is read.
         */
        @SerializedName("name")
        private String type_name;

        public int getDisease_id() {
            return disease_id;
        }

        public void setDisease_id(int disease_id) {
            this.disease_id = disease_id;
        }

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public List<DataEntity> getData() {
        return data;
    }


    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DepartmentBean.DataEntity> getKeShiList() {
        List<DepartmentBean.DataEntity> keShiList = null;
        if (this.data == null) {
            keShiList = null;
        } else {
            // A fresh list on every call. An empty data list gives an empty list rather than null.
            // For example, data = [{type_id 3, name "A"}, null] yields one entity with id "3" and
            // tag_name "A".
            keShiList = new ArrayList<>();
            for (SearchDiseaseKeShiBean.DataEntity dataEntity : this.data) {
                if (dataEntity == null) {
                    continue;
                }
                DepartmentBean.DataEntity entity = new DepartmentBean.DataEntity();
                // The int type id is turned into text for setId, so 12 becomes "12".
                entity.setId(String.valueOf(dataEntity.getType_id()));
                entity.setTag_name(dataEntity.getType_name());
                keShiList.add(entity);
            }
        }
        return keShiList;
    }
    public List<SickBean> getDiseaseList() {
        List<SickBean> diseaseList = null;
        if (this.data == null) {
            diseaseList = null;
        } else {
            diseaseList = new ArrayList<>();
            for (SearchDiseaseKeShiBean.DataEntity dataEntity : this.data) {
                if (dataEntity == null) {
                    continue;
                }
                SickBean sickBean = new SickBean();
                // No duplicates are removed: two rows with the same disease_id give two SickBean
                // items, each with the id converted to text.
                sickBean.id = (String.valueOf(dataEntity.getDisease_id()));
                sickBean.name = (dataEntity.getDisease_name());
                diseaseList.add(sickBean);
            }
        }
        return diseaseList;
    }
}
