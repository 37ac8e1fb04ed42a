/*
 * Called with the parsed response once the login response reports status 0.
 */
package com.brabevel.common.logic;

import com.brabevel.sdk.net.bean.RspLogin;

public interface LoginSuccessListener {
    /**
     * 下一个动作
     */
    void next(RspLogin rspLogin);
}
