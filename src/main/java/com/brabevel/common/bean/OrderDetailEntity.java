/*
 * Response holder whose orderInfo groups one order's main record (OrderBean), its delivery and
 * invoice details (OrderContactBean), a packageList of OrderDetailProductEntity items and four
 * byte flags. Nothing here computes a value; each field is filled from the response as declared.
 * Many ids and amounts are strings while codes are ints, so callers convert before comparing or
 * adding.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class OrderDetailEntity extends ResponseData{


    public OrderInfoBean orderInfo;

    public static class OrderInfoBean {

        public OrderBean order;
        public OrderContactBean orderContact;
        /**
         * Byte values, not booleans. Java cannot use a byte as a condition, so callers compare it
         * with a number.
         */
        public byte isShowPay;
        public byte isShowComment;
        public byte isShowDelete;
        public byte isCancel;
        /**
         * Items are OrderDetailProductEntity; the field stays null when the key is missing.
         */
        public List<OrderDetailProductEntity> packageList;

        public static class OrderBean {

            public int id;
            public String orderId;

            /**
             * orderStatus, payStatus, currentStatus and the String statusCode are separate status
             * values read from separate keys.
             */
            public int orderStatus;

            public String remark;
            public String shopId;
            public String shopName;

            public int tenantId;
            public String groupId;
            public String groupActiveId;

            public String orderPriceCount;
            /**
             * The only double in OrderBean. Amounts such as orderPriceCount, promotionAmount,
             * userTruePay and theAllMoney are strings and need parsing before arithmetic.
             */
            public double orderCash;
            public String payOrderId;
            public int payStatus;
            public String outOrderId;
            public int payMethodId;
            public String payMethodName;

            public String operName;
            public String confirmPayTime;
            public String reserveNo;
            public String promotionAmount;
            public int promotionId;
            public String proProductAmount;
            public int proProductNum;
            public String splitOrderInfo;
            public String couponData;
            public String merchantCouponAmount;
            public String merchantCouponCodes;
            public String orderPoints;
            public String voucherMoney;
            public String voucherNo;
            public String merchantScorePrice;
            public String siteId;
            public int userId;
            public String userName;
            public String userTruePay;
            public String venderId;
            public String buyerId;
            /**
             * Untyped Object, unlike userId (an int) and buyerId (a String).
             */
            public Object outUserId;

            public String buyerAccount;
            /**
             * isDeleted, isSplit, isGlobal and isPrescription are ints rather than booleans.
             */
            public int isDeleted;
            public int orderType;
            public String orderDate;
            public int orderClass;

            public String hadPay;
            public int shipMethodId;
            public String shipMethodName;
            public String carrierId;
            public String theFei;
            public String useRebateBalance;
            public String useBalance;
            public String theAllMoney;
            public String promotVenderId;
            public String outVoucherMoney;
            public String payTime;
            public String orderFinishTime;

            public String orderCancelTime;
            public String outPayNumber;
            /**
             * An int code; bankCodeName carries its text.
             */
            public int bankCode;

            public String bankCodeName;
            public String cashierCode;
            public int isSplit;

            public int isGlobal;

            public int currentStatus;
            public int netMode;
            public int isPrescription;
            public String statusCode;
            public String prescriptionId;

        }


        /**
         * Delivery and invoice details of the order. The send_ prefix groups the receiver, region
         * codes and names, street address, phones, post code, email and wanted time.
         */
        public static class OrderContactBean {

            public int orderContactId;
            public String orderId;
            public String send_CityName;
            public String send_CountyName;
            public String send_ProvinceName;
            public String send_ReceivePeople;
            public String send_Province;
            public String send_City;
            public String send_County;
            public String send_ParticularAddress;
            public String send_ContactPhone;
            public String send_ContactMobile;
            public String send_PostCode;
            public String send_Email;

            public String invoiceHeader;
            /**
             * invoiceFee is an int, while invoiceHeader is text.
             */
            public int invoiceFee;
            public String send_WantTime;
            public int send_WantTimeNo;
            public int tenantId;
            public String addTime;
            public String userIp;
            /**
             * oldChangeNewData, invoiceData and the cancel reason type and explanation are untyped
             * Object; only cancelOrderReasonTypeId is a typed int.
             */
            public Object oldChangeNewData;
            public Object invoiceData;
            public int cancelOrderReasonTypeId;
            public Object cancelOrderReasonType;
            public Object cancelOrderReasonExplain;


        }
    }
}
