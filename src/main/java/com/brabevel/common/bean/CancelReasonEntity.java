/*
 * Response holder whose orderCancelReasons field carries a list of OrderCanceReason entries.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;
import com.brabevel.mall.bean.order.OrderCanceReason;

import java.util.List;

/**
 * 文件描述：订单取消原因
 */
public class CancelReasonEntity extends ResponseData{

    public List<OrderCanceReason> orderCancelReasons;
}
