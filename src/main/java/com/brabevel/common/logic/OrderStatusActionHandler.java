/*
 * Carries out the buttons of a sub-order. Most actions open a screen with the ids they were given.
 * Confirming receipt first asks the user and then calls OrderApi. The refund and after-sales
 * actions all open the same WebViewActivity with the given url; only the title changes. After a
 * successful receipt confirmation, two EventBus events tell the order list and order detail to
 * reload. Only that success path posts them.
 */
package com.brabevel.common.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.http.callback.ProgressCallback;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.InstanceFactory;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.v.IChildOrderStatusListener;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.ApplyComplainActivity;
import com.brabevel.mall.ApplyComplainDetailActivity;
import com.brabevel.mall.LogisticsActivity;
import com.brabevel.mall.base.ActivityRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单按钮操作
 */
public class OrderStatusActionHandler implements IChildOrderStatusListener {

    @Override
    public void logistics(Activity activity, String orderId, String splitOrderId, String orderStatus) {
        // LogisticsActivity gets the three values under the keys SPLIT_ORDER_ID, ORDER_ID and
        // STATUS, so renaming a key here changes what that screen receives.
        Router.newIntent(activity)
                .putString("SPLIT_ORDER_ID", splitOrderId)
                .putString("ORDER_ID", orderId)
                .putString("STATUS", orderStatus)
                .to(LogisticsActivity.class)
                .launch();
    }

    @Override
    public void comments(Activity activity, String orderId, String splitOrderId, String goodsCodes) {
        ActivityRouter.openReview(activity, orderId, splitOrderId, goodsCodes);
    }

    @Override
    public void confirmGoods(Activity activity, String splitOrderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您要确认收货吗？");
        // The negative button does nothing beyond the dismissal that AlertDialog performs itself.
        builder.setNegativeButton("放弃", (dialog, which) -> {

        });
        builder.setPositiveButton("确认", (dialog, which) -> {
            // The API object is obtained when the button is tapped, not when the dialog is built.
            OrderApi api = InstanceFactory.getInstance(OrderApi.class);
            api.confirmReceipt(splitOrderId, new ProgressCallback<Object>(activity) {
                @Override
                public void onSuccess(Object o) {
                    // The base onSuccess runs before the events are posted.
                    super.onSuccess(o);
                    // The two events carry no data. Each one only signals its listeners to load
                    // again.
                    EventBus.getDefault().post(CoreEvent.RELOAD_ORDER_LIST);
                    EventBus.getDefault().post(CoreEvent.ORDER_DETAIL_LOAD_RESET);
                }
            });
        });
        builder.create().show();
    }

    @Override
    public void applyRefund(Activity activity, String url) {
        String title = "申请退款";
        activity.startActivity(WebViewActivity.createIntent(activity, url, title));
    }

    @Override
    public void applyAfterSales(Activity activity, String url) {
        String title = "申请售后";
        activity.startActivity(WebViewActivity.createIntent(activity, url, title));
    }

    @Override
    public void checkAfterSales(Activity activity, String url) {
        String title = "查看售后";
        activity.startActivity(WebViewActivity.createIntent(activity, url, title));
    }

    @Override
    public void applyComplaint(Activity activity, OrderDetailProductEntity product) {
        // applyComplaint also passes mobile, while complaintDetail passes only merchantId,
        // splitOrderId and xnID.
        activity.startActivity(
                new Intent(activity, ApplyComplainActivity.class)
                        .putExtra("merchantId", product.merchantId)
                        .putExtra("splitOrderId", product.splitOrderId)
                        .putExtra("xnID", product.xiaoNengSettingId)
                        .putExtra("mobile", product.mobile)
        );
    }

    @Override
    public void complaintDetail(Activity activity, OrderDetailProductEntity product) {
        activity.startActivity(
                new Intent(activity, ApplyComplainDetailActivity.class)
                        .putExtra("merchantId", product.merchantId)
                        .putExtra("splitOrderId", product.splitOrderId)
                        .putExtra("xnID", product.xiaoNengSettingId)
        );
    }
}
