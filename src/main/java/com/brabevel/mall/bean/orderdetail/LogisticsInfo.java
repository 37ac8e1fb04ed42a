package com.brabevel.mall.bean.orderdetail;

import com.brabevel.mall.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情的bean
 */
public class LogisticsInfo extends BaseModel{
    /**
     * Starts with an empty list, so callers can iterate without a null check unless null is
     * assigned.
     */
    public Data data = new Data();//物流信息

    public class Data {
        public List<LogInfo> logInfo = new ArrayList<>();
    }

    public class LogInfo {
        /**
         * Fields preset to "" start as empty strings. The others start as null.
         */
        public String tenantId = ""; // 合作ID  String(50) "" 是
        public String splitOrderId; // 子订单号 String(50)  32165422 是
        public String willCode; // 运单号 String(50)  32165422 是
        public String id = "";// 日志ID String(50) 32165422 否
        public String status = ""; // 状态 String(50) ok 是 成功 其它 失败
        public String carrier; // 承运商 String(50) 申通 是
        public String carrierAddress; // 承运站点 String(50) 顺义 是
        public String logTime = ""; // 日志时间 String(50) 是
        public String operator; // 操作人 String(50) 是
        public String orderId = ""; // 订单号 String(50) 10002154311 否
        public String note = ""; // 备注 String(200)
    }

}
