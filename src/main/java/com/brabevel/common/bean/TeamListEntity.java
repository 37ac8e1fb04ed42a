/*
 * Response whose returnResult carries a success flag, an untyped message and a list of DataBean
 * group summaries, each with owner, icon, id, join state, intro, name, creation time and int type,
 * sort and join-mode values.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

/**
 * 群列表的群数据
 */
public class TeamListEntity extends ResponseData {

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {

        /**
         * msg is Object here but String in TeamDetailEntity, so code shared between the two cannot
         * read it the same way.
         */
        public Object msg;
        public boolean result;
        public List<DataBean> data;

        public static class DataBean {

            /**
             * 群主的babyChat
             */
            public String owner;
            /**
             * 当前群的头像
             */
            public String teamIcon;
            /**
             * 当前群的id
             */
            public String teamId;
            public int isJoin;
            /**
             * 群的功能
             */
            public String intro;
            /**
             * 群的名称
             */
            public String teamName;
            /**
             * 群的创建时间
             */
            public String createTime;
            /**
             * 群的类别  1：普通的类别
             */
            public int teamType;
            /**
             * 群的排序  不用管
             */
            public int teamSort;
            /**
             * 入群方式 0 直接加入  1 需要验证
             */
            public int joinMode;
        }
    }
}
