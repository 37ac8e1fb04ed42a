/*
 * Holds a target id, a type id and a callback name read from JSON by fromJson. The object only
 * stores these values and returns them unchanged.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

public class H5SetUsefulBean {
    private int targetId;
    private int typeId;
    /**
     * Kept as a plain String that nothing here checks; it is null until set.
     */
    private String callBackName;

    /**
     * json转对象
     */
    public static H5SetUsefulBean fromJson(String json) {
        return JSONHelper.getObject(json, H5SetUsefulBean.class);
    }

    public int getTargetId() {
        return targetId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getCallBackName() {
        return callBackName;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setCallBackName(String callBackName) {
        this.callBackName = callBackName;
    }
}
