/*
 * Holds one label as an int id and a name.
 */
package com.brabevel.mall.bean.review;

public class CommentLabel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
