/*
 * Response whose returnResult holds a message and a DataBean of group details: owner, icon, id,
 * intro, name, string timestamps and int flags for dissolution, type, join mode and membership.
 * The DataBean has its own msg separate from ReturnResultBean.msg, so readers must pick the level
 * they mean; the timestamps are strings and need parsing before any date math.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 获取讨论组详情
 */

public class TeamDetailEntity extends ResponseData {

    public ReturnResultBean returnResult;

    public static class ReturnResultBean {
        public DataBean data;
        public String msg;

        public static class DataBean {

            /**
             * 群拥有者的IMid
             */
            public String owner;
            /**
             * 群头像
             */
            public String teamIcon;
            /**
             * 群Id
             */
            public String teamId;

            /**
             * 群介绍
             */
            public String intro;
            /**
             * 群名称
             */
            public String teamName;
            /**
             * 创建时间
             */
            public String createTime;
            /**
             * 更新时间
             */
            public String updateTime;
            /**
             * 是否解散
             */
            public int isDissolution;
            /**
             * 类型, 1为普通群
             */
            public int teamType;
            /**
             * contractNo, contractId and custom are Object, null by default and needing a type
             * check before any cast.
             */
            public Object contractNo;
            public Object contractId;
            public Object custom;
            /**
             * teamSort defaults to 0 when absent, like the other int fields.
             */
            public int teamSort;
            /**
             * 群是否需要验证0为直接进入，1是验证方式
             */
            public int joinMode;
            /**
             * 提示
             */
            public String msg;
            public String announcement;

            // 1是加入 0是没有加入
            public int isJoin;
        }
    }
}
