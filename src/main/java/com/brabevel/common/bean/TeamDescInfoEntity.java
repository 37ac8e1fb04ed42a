package com.brabevel.common.bean;

import java.util.List;

/**
 * 描述
 */
public class TeamDescInfoEntity {
    /**
     * 是否是我的团队
     */
    public boolean isMyTeam;
    public String teamName;
    public String teamIcon;
    public String teamIntroduce;
    /**
     * team is a String, not the nested Team class below.
     */
    public String team;
    /**
     * Members shown for the group, each with name, IM id and picture URL.
     */
    public List<MembersBean> members;

    /**
     * Group details; the permission modes are kept as strings, so values are compared as text
     * rather than enum constants.
     */
    public static class Team {

        /**
         * 群ID
         */
        public String id;
        /**
         * 群组名称
         */
        public String name;
        /**
         * 群组头像URL
         */
        public String icon;

        /**
         * 群公告，可以设定为 JSON 格式对公告进行扩展
         */
        public String announcement;

        /**
         * 群组自定义资料
         */
        public String extension;

        /**
         * 群组创建者
         */
        public String creator;

        /**
         * 群创建时间，自1970年1月1日为起点的Unix时间戳,单位为毫秒
         */
        public long createTime;

        /**
         * 群组介绍
         */
        public String introduce;

        /**
         * 群组最大人数，-1代表无限制
         */
        public int memberLimit;

        /**
         * 群组是否处于禁言状态 默认不禁言 (true,禁言;false,自由发言)
         */
        public boolean allMute;

        /**
         * 消息提醒的设置
         * Enum[all, manager, none]
         * 全部消息都提醒
         * 只有群主、管理员的消息提醒
         * 都不提醒
         * default=all
         */
        public String messageNotifyType;
        /**
         * 群组类型
         * type	String	是	Enum[normal,advanced]
         * 群类型 - NORMAL("normal") 讨论组, ADVANCED("advanced") 高级群
         */
        public String type;
        /**
         * muteMode g 群内全员禁言模式MuteModeEnum(String value)
         * 允许全员发言
         * 群主、管理员禁言
         */
        public String muteMode;
        /**
         * 群邀请模式
         * String c 允许全员邀请　(String value)
         * 只有群主、管理员可以邀请
         */
        public String teamInviteMode;

        /**
         *  禁止被邀请人同意邀请
         */
        public String teamBeInviteMode;

        /**
         * 群信息更新的权限
         * 群主、管理员可以更新群信息
         */
        public String teamUpdateMode;

        /**
         * 群组扩展字段更新的权限
         */
        public String teamExtensionUpdateMode;

        /**
         * 服务器端扩展字段，限制200长度
         */
        public String extServer;

        /**
         * 入群模式Called when user join application, team verify setting
         * 不允许任何人加入群
         * 普通用户申请入群需要验证,需要群主、管理员审批
         * 允许任何人加入群
         */
        public String verifyType;

        /**
         * 群组人数
         */
        public int memberCount;

        /**
         * 表明是否为已经有权限的有效群
         */
        public boolean myTeam;

    }

    /**
     * One member entry; all three fields are strings and stay null when absent from the JSON.
     */
    public static class MembersBean {

        public String username;
        public String imId;
        public String picUrl;
    }
}
