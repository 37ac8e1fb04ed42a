/*
 * Maps a department list response onto public fields. data holds a list of ListBean nodes, each
 * with an id, a name and a parent id plus nested all and children lists of the same type, so the
 * entries can form a tree.
 */
package com.brabevel.mall.bean.doctor;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class DepartmentListEntity extends ResponseData {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String name;
            public int parentId;
            public List<ListBean> all;
            public List<ListBean> children;
        }
    }
}
