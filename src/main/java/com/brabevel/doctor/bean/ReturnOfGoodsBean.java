/*
 * Parses the reply into the single address of the return-of-goods page.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Reply that gives the address of the return-of-goods page (data.page_url).
 */
public class ReturnOfGoodsBean extends BaseBean {
    public DataEntity data;

    public static ReturnOfGoodsBean fromJson(String json) {
        return JSONHelper.getObject(json, ReturnOfGoodsBean.class);
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * null when the reply gives no address, so it must be checked before it is loaded.
         */
        public String page_url;

        public String getPage_url() {
            return page_url;
        }
    }
}
