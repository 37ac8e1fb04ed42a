package com.brabevel.common.bean;

/**
 * @description:自定义埋点类
 */

public class StatisticsEntity<T> {

    // 统计必须获取的属性
    public String user_id; // 登录用户标识 对应 MemberId
    public String event; //事件类型 详见事件编码
    public String log_time;//上报时间（毫秒）
    public String uid;//数据上报唯一标识，与 user_id+system 共同组成不重复约束 上报数据时间（毫秒）+唯一标识（取 6 位即可）
    public String vid;//设备唯一标识,游客标识 安卓取值：deviceId(IMEI) ios 取值： openUDID

    public String resolution;//手机分辨率
    public String network;//网络
    public String operator;//运营商
    public String tracker_u;//APP 渠道
    /**
     * location and position are ints while the other fields are strings, so they are 0 when unset.
     */
    public int location; //定位数(序号，数据决定)
    public String os;//客户端类型  0：pc，1：ios，2：android，3：其他

    // 反推wap用的字段
    public String pt_pos_lid;// 作为关联 app 和前端的关联 ID

    // 非必须获取的
    public String os_version;//系统版本
    public String device_name; //设备型号，比如 Samsung S8
    public String app_ver; //当前 APP 版本号
    public String refer;
    public int position;//唯一行为编码

    // 一级字段
    public String page_info;
    public String last_path;

    // JSON体
    public StatisticsVJ<T> vj;

    // 内容数据不确定，因此使用范型
    public static class StatisticsVJ<T> {
        public String page;
        /**
         * block holds one content item with its id and index, both kept as strings.
         */
        public BlockBean<T> block;

        public static class BlockBean<T> {
            public String id;
            public String index;
            /**
             * content takes the class type parameter T, so each event type chooses its own payload
             * shape.
             */
            public T content;
        }
    }

    /**
     * AppOS: app 渠道,
     * TCPos: 统计点,
     * TCPos1: 版本,
     * tracker_u: 渠道标识（360 手机助手|应用汇|小米商店|appchina|安智网|安卓市场）
     */
    //  下面是添加到地址上面的公共参数
    public String j_w; // app
    public String tcpos; //：统计点  event 对应的详细字段
    public String tcpos1; // ： 版本
    public String src;  // 新增对应src
    public String appos; // 渠道标识

    // 下面是不存在多变的参数
    public static final String SPECIAL = "special"; // 新人
}
