/*
 * A plain event holder posted over EventBus, with public fields that the constructor sets.
 */
package com.brabevel.doctor.bean;

/**
 * EventBus event of the reading pages: the index of the page now selected and whether it was
 * selected by the user.
 */
public class IndexBean {
    public int index;
    public boolean selected;

    public IndexBean(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
