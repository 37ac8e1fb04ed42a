/*
 * Base of the reply beans. Subclasses add their own data field and fromJson, and callers test code
 * or issuccessful, depending on the API.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

import java.io.Serializable;

/**
 * Envelope of the doctor API replies: {"code":200,"message":...,"data":...}; code 200 is success.
 * Replies of the ApiControl methods carry "issuccessful" ("true"/"false") instead.
 */
public class BaseBean implements Serializable {
    /**
     * 0 when the reply has no code, so it never looks like success by default.
     */
    public int code;
    public String message;
    public String id;
    public String issuccessful;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Case-insensitive, so "TRUE" passes; null or any other text gives false.
     */
    public boolean issuccessful() {
        return "true".equalsIgnoreCase(issuccessful);
    }

    /**
     * Parses only the envelope; the data of a subclass reply is dropped here.
     */
    public static BaseBean fromJson(String json) {
        return JSONHelper.getObject(json, BaseBean.class);
    }
}
