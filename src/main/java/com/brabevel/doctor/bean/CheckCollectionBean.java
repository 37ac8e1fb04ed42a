/*
 * Parses a collection reply; the status is read from data once the code shows success.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Reply of UCenter/collect and UCenter/collectStatus: data.status is 1 when collected, 0 when not.
 */
public class CheckCollectionBean extends BaseBean {
    public Status data;

    public static CheckCollectionBean fromJson(String json) {
        return JSONHelper.getObject(json, CheckCollectionBean.class);
    }

    public Status getData() {
        return data;
    }

    public static class Status implements Serializable {
        /**
         * 0 when the reply leaves it out, which reads as not collected.
         */
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
