/*
 * Register answer data, with the new user under the field name moblieUserInfo as the answer spells
 * it; toString prints it as JSON.
 */
package com.brabevel.common.login.bean;

import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseData;

/**
 * The data of a register answer; moblieUserInfo (so spelled in the answer) is the new user.
 */
public class RegisterData extends BaseData {

    private LoginUser moblieUserInfo;

    public LoginUser getMoblieUserInfo() {
        return moblieUserInfo;
    }

    /** The data as JSON. */
    @Override
    public String toString() {
        return ApiHelper.toJson(this);
    }
}
