/*
 * Extends MResponse with a FavVenderData payload, which getData returns unchanged; it is null
 * until setData is called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.FavVenderData;
import com.brabevel.sdk.net.MResponse;

public class RspGetVenderFavorites extends MResponse {

    private FavVenderData data;

    public FavVenderData getData() {
        return data;
    }

    public void setData(FavVenderData data) {
        this.data = data;
    }

}
