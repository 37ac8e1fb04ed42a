/*
 * Holds one flag, show, which reads false unless it is set when the object is filled.
 */
package com.brabevel.mall.bean.home;

public class ChangeMallLabelBean {

    private boolean show;

    public boolean isShow() {
        return show;
    }
}
