/*
 * Start-screen response data holding one StartAD entry, which stays null until it is set.
 */
package com.brabevel.mall.bean.splash;

import com.brabevel.mall.bean.BaseData;

public class StartData extends BaseData {

    private StartAD startAD;

    public StartAD getStartAD() {
        return startAD;
    }

    public void setStartAD(StartAD startAD) {
        this.startAD = startAD;
    }
}
