/*
 * Carries a result flag, an untyped msg and a nested data block holding hasNickName and a list of
 * tag id and name pairs.
 */
package com.brabevel.mall.bean.ask;

import java.util.List;

public class GetTagBean {

    public boolean result;
    public Object msg;
    public DataBean data;

    public static class DataBean {

        public int hasNickName;

        public List<TagListBean> tagList;

        public static class TagListBean {

            public int tagId;
            public String tagName;
        }
    }
}
