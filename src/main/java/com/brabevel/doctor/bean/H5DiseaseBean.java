/*
 * Holds a disease id and name, an int type and a list of TypesEntity, and fromJson builds it from
 * JSON. getReadTypes converts that list into DepartmentBean.DataEntity objects.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class H5DiseaseBean implements Serializable{

    private List<TypesEntity> types;
    private String disease_id;
    private String disease_name;
    private int type;


    /**
     * 转换疾病分类
     */
    public List<DepartmentBean.DataEntity> getReadTypes(){
        List<DepartmentBean.DataEntity> readTypes = new ArrayList<>();
        if (types == null || types.size() == 0) {
            return readTypes;

        }
        for (TypesEntity type : types) {
            DepartmentBean.DataEntity readType = new DepartmentBean.DataEntity();
            readType.setId(type.getType_id());
            readType.setTag_name(type.getTag_name());
            readTypes.add(readType);
        }
        return readTypes;
    }

    public void setTypes(List<TypesEntity> types) {
        this.types = types;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TypesEntity> getTypes() {
        return types;
    }

    public String getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public int getType() {
        return type;
    }

    /**
     * Serializable so that the types list can be written along with the outer bean.
     */
    public static class TypesEntity  implements Serializable{

        private String type_id;
        private String tag_name;

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    /**
     * type 类型(0 咨询 1 百科 2 症状 3 商城 4 医院 5 医生 6 挂号 7 特诊)
     */
    public static class Type {
        public static final int ZI_XUN = 0;
        public static final int BAI_KE = 1;
        public static final int ZHENG_ZHUANG = 2;
        public static final int SHANG_CHENG = 3;
        public static final int YI_YUAN = 4;
        public static final int YI_SHENG = 5;
        public static final int GUA_HAO = 6;
        public static final int TEN_ZHEN = 7;
    }
    public static H5DiseaseBean fromJson(String json) {
        return JSONHelper.getObject(json, H5DiseaseBean.class);
    }
}
