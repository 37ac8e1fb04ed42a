package com.brabevel.common.bean;

/**
 * 描述：此类用于封装购买医药时的发票信息
 */

public class BuyInvoice {

    /**
     * The values are 0, 1 and 3; no constant here uses 2.
     */
    public static final int PERSON_INVOICE = 0;   //个人发票
    public static final int COMPONY_INVOICE = 1;   //公司发票
    public static final int NONE_INVOICE = 3;   //无

    public int invoiceTypeId; //0 不开  1-个人 2-公司
    public int invoiceHeadTypeId;
    public String invoiceHead;
    public String invoiceConent;   //发票明细金额

    public String taxpayerId;   //发票纳税人识别号
}
