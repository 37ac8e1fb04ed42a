/*
 * Carries a few loosely typed values from one place to another: a string, an int, an Objects
 * reference, two int indexes and a boolean. It does no work on them itself.
 */
package com.brabevel.doctor.bean;

import java.util.Objects;

public class EventBean {
    /**
     * 扩展的字符串类型
     */
    private String eventString;

    /**
     * Leaves every field at its default, with eventString and obs null, the ints 0 and isNeeded
     * false.
     */
    public EventBean(){

    }

    /**
     * The arguments come in a different order from the field declarations, so check positions when
     * calling: the string first, then the int, obs, indexFragment, isNeeded and finally index.
     */
    public EventBean(String eventString, int eventInterger, Objects obs, int indexFragment, boolean
            isNeeded, int index) {
        this.eventString = eventString;
        this.eventInterger = eventInterger;
        this.obs = obs;
        this.indexFragment = indexFragment;
        this.isNeeded = isNeeded;
        this.index = index;
    }

    public boolean isNeeded() {
        return isNeeded;
    }

    /**
     * The setter is named setIsNeeded while the getter is isNeeded(), and both work on the same
     * field.
     */
    public void setIsNeeded(boolean isNeeded) {
        this.isNeeded = isNeeded;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 判断是用哪个Activity的哪里的fragment
     */
    private int indexFragment;

    public int getIndexFragment() {
        return indexFragment;
    }

    public void setIndexFragment(int indexFragment) {
        this.indexFragment = indexFragment;
    }

    private boolean isNeeded;

    /**
     * 判断是哪个地方
     */
    private int index;

    /**
     * 扩展的int类型
     */
    private int eventInterger;

    public int getEventInterger() {
        return eventInterger;
    }

    public void setEventInterger(int eventInterger) {
        this.eventInterger = eventInterger;
    }

    public String getEventString() {
        return eventString;
    }

    public void setEventString(String eventString) {
        this.eventString = eventString;
    }

    /**
     * 扩展的Object
     */
    private Objects obs;

    public Objects getObs() {
        return obs;
    }

    public void setObs(Objects obs) {
        this.obs = obs;
    }



}
