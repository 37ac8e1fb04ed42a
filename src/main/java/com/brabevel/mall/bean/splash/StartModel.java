/*
 * Top-level start-screen response model; its data field carries the StartData and is null when
 * nothing has been set.
 */
package com.brabevel.mall.bean.splash;

import com.brabevel.mall.bean.BaseModel;

public class StartModel extends BaseModel {

    private StartData data;

    public StartData getData() {
        return data;
    }

    public void setData(StartData data) {
        this.data = data;
    }
}
