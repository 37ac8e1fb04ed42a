/*
 * Answer of the phone-binding call: data.userInfo holds the RspLogin of the user now logged in.
 */
package com.brabevel.common.login.bean;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.BaseModel;
import com.brabevel.sdk.net.bean.RspLogin;

/**
 * Answer of bind.mobile: the logged-in user after the phone is bound.
 */
public class RspBindTel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends BaseData {

        private RspLogin userInfo;

        public RspLogin getUserInfo() {
            return userInfo;
        }
    }
}
