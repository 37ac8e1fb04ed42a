package com.brabevel.common.bean;

/**
 * 下单上传的数据
 */
public class SubmitOrderRequest {
    public String itemRecords;//商品信息   jsonArray
    public int addressId;//收货地址Id
    /**
     * payMethodId and bankCode keep these defaults unless set before submitting.
     */
    public int payMethodId = 1; //支付方式  1（在线支付）
    /**
     * Amounts are strings, so format them before setting.
     */
    public String productAmount;//商品金额
    public String orderAmount;//订单总金额
    public String usedBalance;//使用余额
    public String prescriptionId;//电子处方
    public int hasInvoice;//发票ID
    public String invoice;//发票抬头
    public int bankCode = 500;
    public int freight;     // 运费
}
