/*
 * Parses the reply after a drug is added to the box; the returned entry id points to that drug's
 * place in the box.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Reply of UCenter/addBoxDrug: data.id is the id of the drug's entry in the user's medicine box.
 */
public class DrugAddBoxBean extends BaseBean {
    public DataEntity data;

    public static DrugAddBoxBean fromJson(String json) {
        return JSONHelper.getObject(json, DrugAddBoxBean.class);
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * 0 when the reply leaves out the id.
         */
        public int id;

        public int getId() {
            return id;
        }
    }
}
