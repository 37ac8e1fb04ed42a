/*
 * Holds one selectable filter value, whose id and name can only be read here, while its checked
 * flag can be changed through setCheck.
 */
package com.brabevel.mall.bean.search;

/**
 * One value of a search filter group.
 */
public class Filter {

    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
