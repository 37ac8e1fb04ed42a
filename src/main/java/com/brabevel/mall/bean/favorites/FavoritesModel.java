/*
 * Wraps a FavoritesData payload in a BaseModel subclass with a plain getter and setter.
 */
package com.brabevel.mall.bean.favorites;

import com.brabevel.mall.bean.BaseModel;

public class FavoritesModel extends BaseModel {

    private FavoritesData data;

    public FavoritesData getData() {
        return data;
    }

    public void setData(FavoritesData data) {
        this.data = data;
    }
}
