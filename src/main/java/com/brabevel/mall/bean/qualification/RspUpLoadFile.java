/*
 * Server reply for a file upload. It adds only a data payload of type UpLoadFileData to BaseModel,
 * and data stays null until set.
 */
package com.brabevel.mall.bean.qualification;

import com.brabevel.mall.bean.BaseModel;

public class RspUpLoadFile extends BaseModel {

    private UpLoadFileData data;

    public UpLoadFileData getData() {
        return data;
    }

    public void setData(UpLoadFileData data) {
        this.data = data;
    }
}
