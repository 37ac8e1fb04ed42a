/*
 * Response holder whose returnResult carries a result flag, a message and a data record for a
 * prescription order: its id, status, amount, pick-up code, completion time and chargesListId.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

public class LockStoreEntity extends ResponseData {

    public ReturnResultEntity returnResult;

    public static class ReturnResultEntity {
        public boolean result;
        public String msg;
        public DataEntity data;

        /**
         * Every field except orderStatus is a String, including orderAmount, so the amount is
         * parsed before arithmetic.
         */
        public static class DataEntity {
            /**
             * 处方订单号ID	String
             */
            public String prescriptionOrderId;
            /**
             * 订单状态	int
             */
            public int orderStatus;
            /**
             *订单金额	String
             */
            public String orderAmount;
            /**
             * 提货码	String
             */
            public String pickUpCode;
            /**
             *订单完成时间
             */
            public String orderTime;
            /**
             * 处方药品信息ID	String
             */
            public String chargesListId;
        }
    }
}
