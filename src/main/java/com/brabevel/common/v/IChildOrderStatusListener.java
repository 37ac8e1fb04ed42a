/*
 * Callbacks for actions on a child order; each takes the Activity to act from and identifies the
 * target by order number, after-sales apply id, or the whole product entity for complaints.
 */
package com.brabevel.common.v;

import android.app.Activity;

import com.brabevel.common.bean.OrderDetailProductEntity;

public interface IChildOrderStatusListener {

    void confirmGoods(Activity context, String orderNo);

    void applyRefund(Activity context, String orderNo);

    void checkAfterSales(Activity context, String applyId);

    void applyAfterSales(Activity context, String orderNo);

    void applyComplaint(Activity context, OrderDetailProductEntity data);

    void logistics(Activity context, String orderNo, String expressNo, String expressName);

    void complaintDetail(Activity context, OrderDetailProductEntity data);

    void comments(Activity context, String orderNo, String skuId, String storeId);


}
