/*
 * Response holder with an int remaining time, a payment platform code and a double prescription
 * order amount.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

/**
 * 文件描述：倒计时
 */
public class CountDownEntity extends ResponseData {
    /**
     * 剩余时间
     */
    public int countDownTime;

    public int paymentPlatform;//支付平台类型

    public double prescriptionOrderAmount;//	处方金额
}
