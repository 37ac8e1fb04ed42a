/*
 * Chooses which action buttons an order row shows and wires their clicks. bindOrderOptions picks
 * one branch from the order's status code and flags. Each branch fills some of the right, middle
 * and left option TextViews inside order_status_store_bar, or hides that bar. Every click is
 * passed to statusListener with the order's ids or URLs. The complaint option is bound last, so it
 * can show the bar again after a branch hid it; the private helpers read the viewHolder field,
 * which only bindOrderOptions sets, so it must run before any of them.
 */
package com.brabevel.common.logic;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.v.IChildOrderStatusListener;
import com.brabevel.doctor.R;

public class OrderOptionsBinder {
    /**
     * Handles every button click; the click lambdas read this field when clicked, not when they
     * are bound.
     */
    private IChildOrderStatusListener statusListener = new OrderStatusActionHandler();
    /**
     * Holder of the row being bound; replaced on each bindOrderOptions call and read by
     * hideStoreBar and the get...OptionView helpers.
     */
    private VH viewHolder;


    public void bindOrderOptions(Activity ctx, VH vh, String orderId, OrderDetailProductEntity order, boolean isRefund) {
        viewHolder = vh;

        // Ranges are inclusive and checked in order: status 25 takes this branch, 30 takes the
        // next one, and 27 or 49 fall through to the normal logic below.
        if (order.status >= 20 && order.status <= 26) { //订单售后退款流程逻辑
            bindRefundCheckOption(ctx, order.refundDetailUrl);
        }
        else if (order.status >= 30 && order.status <= 48) { //订单售后非退款流程逻辑
            bindCheckAfterSalesOptions(ctx, order.refundUrl, orderId, order.splitOrderId, order.merchantId, isRefund);
        }
        else { //正常的订单逻辑
            // Status 4 is tested before any flag, so an order with status 4 and isShowFinish == 1
            // still gets the after-sales buttons rather than the receipt buttons.
            if (order.status == 4) {
                bindAfterSalesOptions(ctx, order.returnUrl, orderId, order.splitOrderId, order.merchantId, isRefund, order.isShowCommented == 1);
            }
            else if (order.isShowFinish == 1) {
                bindReceivedOptions(ctx, orderId, order.splitOrderId, order.statusName, order.refundUrl, isRefund);
            }
            else if (order.isShowLogistics == 1) {
                bindLogisticsOptions(ctx, orderId, order.splitOrderId, order.statusName, order.refundUrl, isRefund, order.isSupportRefund == 1);
            }
            else {
                //不显示下方的购物车操作条
                hideStoreBar();
            }
        }

        // Taken from isShowFinish whatever branch ran above, so an order with status 25 and
        // isShowFinish == 1 still gets the smaller complaint text.
        boolean isFinish = order.isShowFinish == 1;
        //显示投诉商家或者查看投诉详情
        bindComplaintOption(ctx, vh, order, isFinish);

    }

    /**
     * Shows one complaint button when either flag is 1; isComplaint wins when both are set, giving
     * the apply action instead of the detail view.
     */
    private void bindComplaintOption(Activity ctx, VH vh, OrderDetailProductEntity order, boolean isFinish) {

        //需要展示投诉操作
        if (order.isComplaint == 1 || order.isQueryComplaint == 1) {
            //若未展示`购物车操作条`，则展示。
            if (vh.getView(R.id.order_status_store_bar).getVisibility() == View.GONE) {
                // A branch above may have hidden the bar through hideStoreBar, and the complaint
                // button lives inside it, so the bar is shown again.
                vh.setVisible(R.id.order_status_store_bar, true);
            }
            //显示投诉操作
            vh.setVisible(R.id.order_option_complain, true);

            String text;
            if (order.isComplaint == 1) {
                text = "投诉商家";
                vh.setClientListener(R.id.order_option_complain, v -> {
                    if (null != statusListener) {
                        statusListener.applyComplaint(ctx, order);
                    }
                });
            }
            else {
                text = "查看投诉";
                vh.setClientListener(R.id.order_option_complain, v -> {
                    if (null != statusListener) {
                        statusListener.complaintDetail(ctx, order);
                    }
                });
            }
            vh.setText(R.id.order_option_complain, text);

        }

        //需要展示小的文字大小
        if (isFinish) {
            // Runs even when neither complaint flag is set, so the view's text size changes
            // although it may stay hidden.
            setSmallTextSize((TextView) vh.getView(R.id.order_option_complain));
        }
    }

    /**
     * 绑定正常品类物流操作
     */
    private void bindLogisticsOptions(Activity ctx,
                                      String orderId,
                                      String splitOrderId,
                                      String statusName,
                                      String refundUrl,
                                      boolean isRefund,
                                      boolean isSupportRefund) {
        //查看物流
        TextView logistic = getRightOptionView();
        logistic.setVisibility(View.VISIBLE);
        logistic.setText("查看物流");
        logistic.setOnClickListener(v -> statusListener.logistics(ctx, orderId, splitOrderId, statusName));

        //申请退款
        if (!isRefund && isSupportRefund) {
            TextView applyRefund = getMiddleOptionView();
            applyRefund.setVisibility(View.VISIBLE);
            applyRefund.setText("申请退款");
            applyRefund.setOnClickListener(v -> statusListener.applyRefund(ctx, refundUrl));
        }
    }

    /**
     * 绑定正常品类收货确认操作
     */
    private void bindReceivedOptions(Activity ctx,
                                     String orderId,
                                     String splitOrderId,
                                     String statusName,
                                     String refundUrl,
                                     boolean isRefund) {
        //确认收货
        TextView received = getRightOptionView();
        received.setVisibility(View.VISIBLE);
        received.setText("确认收货");
        received.setOnClickListener(v -> statusListener.confirmGoods(ctx, splitOrderId));

        //查看物流
        TextView logistic = getMiddleOptionView();
        logistic.setVisibility(View.VISIBLE);
        logistic.setText("查看物流");
        logistic.setOnClickListener(v -> statusListener.logistics(ctx, orderId, splitOrderId, statusName));

        //申请退款
        TextView applyRefund = getLeftOptionView();
        // The left view is fetched before this check and still passed to setSmallTextSize below,
        // so its text size changes even when isRefund leaves it unset.
        if (!isRefund) {
            applyRefund.setVisibility(View.VISIBLE);
            applyRefund.setText("申请退款");
            applyRefund.setOnClickListener(v -> {
                statusListener.applyRefund(ctx, refundUrl);
            });
        }

        setSmallTextSize(received, logistic, applyRefund);
    }

    /**
     * 设置小号字体
     */
    private void setSmallTextSize(TextView... views) {
        if (null != views) {
            for (TextView tv : views) {
                // setTextSize(float) takes scaled pixels, so every view passed in gets 10sp text.
                tv.setTextSize(10);
            }
        }
    }

    /**
     * 绑定正常品类售后操作
     */
    private void bindAfterSalesOptions(Activity ctx,
                                       String refundUrl,
                                       String orderId,
                                       String splitOrderId,
                                       String merchantId,
                                       boolean isRefund,
                                       boolean showComment) {

        // When isRefund is true no button is set and the bar is hidden, though bindComplaintOption
        // may show it again afterwards.
        if (!isRefund) {
            //申请售后
            TextView afterSales = getRightOptionView();
            afterSales.setVisibility(View.VISIBLE);
            afterSales.setText("申请售后");
            afterSales.setOnClickListener(v -> statusListener.applyAfterSales(ctx, refundUrl));

            //评论
            if (showComment) {
                // showComment comes from isShowCommented == 1 in bindOrderOptions.
                TextView comment = getMiddleOptionView();
                comment.setVisibility(View.VISIBLE);
                comment.setText("评价");
                comment.setOnClickListener(v -> statusListener.comments(ctx, orderId, splitOrderId, merchantId));
            }
        }
        else {//不显示下方的购物车操作条
            hideStoreBar();
        }
    }

    /**
     * 绑定售后退款流程操作
     */
    private void bindRefundCheckOption(Activity ctx, String refundUrl) {
        //查看退款
        TextView check = getRightOptionView();
        check.setVisibility(View.VISIBLE);
        check.setText("查看退款");
        // Uses the same listener call as the non-refund after-sales view, here with the refund
        // detail URL passed by bindOrderOptions.
        check.setOnClickListener(v -> statusListener.checkAfterSales(ctx, refundUrl));
    }

    /**
     * 绑定售后非退款流程操作
     */
    private void bindCheckAfterSalesOptions(Activity ctx, String refundUrl, String orderId, String splitOrderId, String merchantId, boolean isRefund) {
        //查看售后
        TextView checkAfterSales = getRightOptionView();
        checkAfterSales.setVisibility(View.VISIBLE);
        checkAfterSales.setText("查看售后");
        checkAfterSales.setOnClickListener(v -> statusListener.checkAfterSales(ctx, refundUrl));

        // Unlike bindAfterSalesOptions, isRefund only drops the comment button here; the right
        // button is set either way.
        if (!isRefund) {
            //评论
            TextView comment = getMiddleOptionView();
            comment.setVisibility(View.VISIBLE);
            comment.setText("评价");
            comment.setOnClickListener(view -> statusListener.comments(ctx, orderId, splitOrderId, merchantId));
        }
    }

    /**
     * 隐藏购物车操作条
     */
    private void hideStoreBar() {
        // Hides the whole bar, complaint button included, until bindComplaintOption shows it
        // again.
        viewHolder.setVisible(R.id.order_status_store_bar, false);
    }

    //以下get view

    /**
     * 获得最右边的操作控件
     */
    private TextView getRightOptionView() {
        // Casts without a check, so the layout must hold a TextView under this id or a
        // ClassCastException is thrown; the middle and left getters follow the same rule.
        return (TextView) viewHolder.getView(R.id.order_option_right);
    }

    /**
     * 获得中间的操作控件
     */
    private TextView getMiddleOptionView() {
        return (TextView) viewHolder.getView(R.id.order_option_middle);
    }

    /**
     * 获得左边的操作控件
     */
    private TextView getLeftOptionView() {
        return (TextView) viewHolder.getView(R.id.order_option_left);
    }


}
