/*
 * Loads the home page alert with an unsigned GET on hy.homeAlert that carries only the base
 * parameters.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;

/**
 * 首页接口
 */
public class HomeApi extends ApiRequest {

    /**
     * 首页提醒接口
     */
    public <T> void loadHomeAlert(DataCallback<T> callback) {
        getWithParams("hy.homeAlert", newParams(), callback);
    }
}
