/*
 * Extends BaseModel with one FavVenderData, which getData returns as null until setData runs.
 */
package com.brabevel.mall.bean.favvender;

import com.brabevel.mall.bean.BaseModel;

public class FavVenderModel extends BaseModel {

    private FavVenderData data;

    public FavVenderData getData() {
        return data;
    }

    public void setData(FavVenderData data) {
        this.data = data;
    }

}
