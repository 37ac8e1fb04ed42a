/*
 * Shows one tab of the user's order list, filtered by an order status chosen from the tab index,
 * and lets the user act on each order. onAttach maps the fragment argument to a status, loadOrders
 * pages through the list via the base class, and bindItem sets each row's status text and up to
 * two buttons from the order's status and flags. Button actions send cancel, delete or rebuy
 * requests whose replies come back through onRequestSucceeded, matched by URL tag, and a success
 * calls loadData. Actions also set a shared preference flag that makes the next refreshOrders call
 * reload from page 1. The host activity must be a MyOrderActivity.
 */
package com.brabevel.mall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.ui.listing.OrderCancelCallback;
import com.brabevel.doctor.utils.OrderCancelDialogUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.adapter.PhotoAdapter;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.OrderList;
import com.brabevel.mall.bean.order.ReBuyOrderModel;
import com.brabevel.mall.bean.order.rebuyOrderData;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseListFragment<OrderList.OrderInfo> {
    /**
     * Bundle key for the tab index that newInstance stores and onAttach reads back.
     */
    private static final String orderTypeKey = "ORDER_TYPE";
    private static final int requestOrderList = 1002;

    /**
     * onRequestSucceeded tells responses apart by comparing the tag with these action URLs, so each action
     * needs its own URL. A response matching none of them goes to the base class.
     */
    private static final String receiptAction = ApiHelper.getMethodUrl("order.orderReceipt");
    private static final String cancelAction = ApiHelper.getMethodUrl("order.orderCancel");

    private static final String rebuyAction = ApiHelper.getMethodUrl("order.orderRebuy");

    private static final String deleteAction = ApiHelper.getMethodUrl("order.orderDelete");

    private String orderStatus = "";
    /**
     * Indexed by the tab index from the arguments: index 0 sends an empty status, 1 to 3 send "1"
     * to "3", and 4 sends "7". getRedirectTag maps these same strings back to URLs.
     */
    private String[] orderStatuses = {"", "1", "2", "3", "7"};

    private OrderList.OrderInfo selectedOrder;

    private Dialog cancelDialog;

    /**
     * Gate for loadData: while false, a call only sets it to true and requests nothing.
     */
    private boolean loaded = false;

    private int payType = PayTypeActivity.ALIPAY_CODE;

    private View emptyView;

    public static MyOrderFragment newInstance(int orderType) {
        MyOrderFragment f = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(orderTypeKey, orderType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        emptyMessage = "您没有可操作的订单~";
        int orderType = 0;
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getInt(orderTypeKey, 0);
            // Out-of-range indexes fall back to 0, so 9 or -1 both list with an empty status; with
            // no arguments the index also stays 0.
            if (orderType < 0 || orderType >= orderStatuses.length) {
                orderType = 0;
            }
        }
        orderStatus = orderStatuses[orderType];

        // The host must be a MyOrderActivity, or this cast throws. When the index equals the value
        // the activity returns, loaded starts true, so this fragment's first loadData call
        // loads at once instead of being skipped.
        if (orderType == ((MyOrderActivity) getActivity()).getCurrentTabIndex()) {
            loaded = true;
        }
    }

    /**
     * Public entry for the host; it goes through the same loaded gate as loadData.
     */
    public void load() {
        loadData();
    }

    @Override
    public void loadData() {
        // A fragment whose tab was not current at attach time skips its first call and fetches
        // from the second call on.
        if (!loaded) {
            loaded = true;
        } else {
            loadOrders();
        }
    }

    /**
     * Requests page currentPage with 20 orders per page; its URL matches none of the action URLs,
     * so the reply falls through to the base class in onRequestSucceeded.
     */
    private void loadOrders() {
        String url = ApiHelper.getApiControlUrl();
        Map<String, String> params = ApiHelper.getParams("prescription.listOrder");
        params.put("method", "prescription.listOrder");
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", "20");
        sendRequest(1, url, params);
    }

    /**
     * Reloads from page 1 only when the "orderRefresh" preference is true (also true when never
     * written), then clears it. It is one preference key, so every instance of this fragment reads
     * and clears the same value; deleteOrder, rebuyOrder and showCancelDialog set it to true.
     */
    public void refreshOrders() {
        if (PreferenceUtils.getBoolean(getActivity(), "orderRefresh", true)) {
            currentPage = 1;
            loadOrders();
            saveRefreshFlag(false);
        }
    }

    @Override
    public boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    public void onEmptyWithoutView() {
        // Inflates once, and only when activity is set; later empty results reuse the same view.
        if (emptyView == null && activity != null) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null);
            pullToRefreshListView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onFirstPageLoaded() {
        // Does nothing when no empty view was ever inflated.
        if (null != emptyView) {
            pullToRefreshListView.removeView(emptyView);
        }
    }

    @Override
    public List<OrderList.OrderInfo> parseResponse(String response) {
        // Only the orderInfo list under data is returned; other fields of the parsed OrderList are
        // dropped.
        return ApiHelper.parseJson(response, OrderList.class).data.orderInfo;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.mall_my_order_item;
    }

    @Override
    public void bindItem(final OrderList.OrderInfo order, View view) {
        // Each bind builds a new horizontal layout manager and a new PhotoAdapter over
        // order.orderItems.
        RecyclerView rv_photoList = (RecyclerView) view.findViewById(R.id.productList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_photoList.setLayoutManager(layoutManager);
        PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), order.orderItems);
        rv_photoList.setAdapter(photoAdapter);

        TextView tvOrderId = (TextView) view.findViewById(R.id.orderId);
        TextView tvOrderTag = (TextView) view.findViewById(R.id.orderTag);
        TextView tvStatus = (TextView) view.findViewById(R.id.payStatus);
        TextView tvProductCount = (TextView) view.findViewById(R.id.productCount);
        TextView tvTotalMoney = (TextView) view.findViewById(R.id.totalMoney);
        TextView btnLeft = (TextView) view.findViewById(R.id.btnLeft);
        TextView btnRight = (TextView) view.findViewById(R.id.btnRight);

        // With fewer than 3 items, taps on the photo strip are forwarded: ACTION_UP on the
        // RecyclerView clicks photoRl, whose listener clicks the row, which opens the order detail
        // set at the end. The touch listener returns false, so the RecyclerView still receives the
        // event. With 3 or more items no forwarding is set up.
        if (order.orderItems.size() < 3) {
            final RelativeLayout photoRl = (RelativeLayout) view.findViewById(R.id.photoListRl);
            photoRl.setOnClickListener(v -> view.performClick());
            rv_photoList.setOnTouchListener((v, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    photoRl.performClick();
                }
                return false;
            });
        }

        //设置数据格式
        String totalMoney = ValidationUtils.formatDecimal(order.theAllMoney.doubleValue());
        tvTotalMoney.setText(totalMoney);
        tvProductCount.setText("共" + order.packageCount + "个包裹");
        tvOrderId.setText("订单：" + order.orderId);
        if (TextUtils.isEmpty(order.prescriptionId)) {
            tvOrderTag.setVisibility(View.GONE);
        } else {
            tvOrderTag.setVisibility(View.VISIBLE);
        }
        // Default color applied on every bind; only unpaid non-prescription orders override it
        // with red below.
        tvStatus.setTextColor(getResources().getColor(R.color.mall_color_light));

        // Values of isPrescription other than 1 or 0 match no branch in cases 0, 1, 3, 4 and 5, so
        // those cases leave the fields that branch would set unchanged.
        switch (order.orderStatus) {
            //待付款
            case 0:
                if (order.isPrescription == 1) {
                    tvStatus.setText("待审核");

                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消预定");
                    btnLeft.setOnClickListener(v -> {

                        showCancelDialog(order.orderId);

                    });

                    btnRight.setVisibility(View.GONE);
                } else if (order.isPrescription == 0) {
                    tvStatus.setText("待付款");
                    tvStatus.setTextColor(getResources().getColor(R.color.mall_color_red));
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消订单");
                    btnLeft.setOnClickListener(v -> {

                        showCancelDialog(order.orderId);

                    });

                    // isShowPay 1 shows the pay button and 0 hides it; any other value leaves it
                    // as it was.
                    if (order.isShowPay == 1) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("立即支付");
                        btnRight.setOnClickListener(v -> {
                            // The request carries the order id, PayType.PRESCRIPTION_PAY and the
                            // total's string form as payerId, passed as a parcelable under
                            // "common_extra_key". Nothing launches when orderId is empty.
                            PayManager.PayRequestParam param = new PayManager.PayRequestParam();
                            if (!TextUtils.isEmpty(order.orderId)) {
                                param.orderId = order.orderId;
                                param.payType = PayType.PRESCRIPTION_PAY;
                                param.payerId = String.valueOf(order.theAllMoney);
                                Router.newIntent(getActivity()).putParcelable("common_extra_key", param).to(OrderSubmitActivity.class).launch();
                            }
                        });
                    } else if (order.isShowPay == 0) {
                        btnRight.setVisibility(View.GONE);

                    }
                }
                break;

            case 1:
                if (order.isPrescription == 1) {
                    tvStatus.setText("审核通过");
                } else if (order.isPrescription == 0) {
                    tvStatus.setText("付款成功");
                }

                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            //备货中
            case 2:
                tvStatus.setText("备货中");
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case 3:
                if (order.isPrescription == 1) {
                    tvStatus.setText("已预订");
                } else if (order.isPrescription == 0) {
                    tvStatus.setText("待收货");
                }
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            //已完成
            case 4:
                tvStatus.setText("已完成");
                // Completed (case 4) and cancelled (case 5) orders show delete and rebuy only when
                // prescriptionId is empty; the isPrescription branches differ only in the right
                // button's text, and both track the same event before calling rebuyOrder.
                if (order.isPrescription == 1) {
                    if (TextUtils.isEmpty(order.prescriptionId)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("删除订单");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("再次预定");
                        btnLeft.setOnClickListener(v -> deleteOrder(order.orderId));
                        btnRight.setOnClickListener(v -> {
                            PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
                            rebuyOrder(order.orderId);
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                } else if (order.isPrescription == 0) {
                    if (TextUtils.isEmpty(order.prescriptionId)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("删除订单");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("再次购买");
                        btnLeft.setOnClickListener(v -> deleteOrder(order.orderId));
                        btnRight.setOnClickListener(v -> {
                            PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
                            rebuyOrder(order.orderId);
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                }
                break;
            //已取消
            case 5:
                tvStatus.setText("已取消");
                if (order.isPrescription == 1) {
                    if (TextUtils.isEmpty(order.prescriptionId)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("删除订单");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("再次预定");
                        btnLeft.setOnClickListener(v -> deleteOrder(order.orderId));
                        btnRight.setOnClickListener(v -> {
                            PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
                            rebuyOrder(order.orderId);
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                } else if (order.isPrescription == 0) {
                    if (TextUtils.isEmpty(order.prescriptionId)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("删除订单");
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText("再次购买");
                        btnLeft.setOnClickListener(v -> deleteOrder(order.orderId));
                        btnRight.setOnClickListener(v -> {
                            PageTracker.trackEvent(getActivity(), "event_orderlistbuyagain");
                            rebuyOrder(order.orderId);
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                }
                break;
            //审核中
            case 6:
                if (order.isPrescription == 1) {
                    tvStatus.setText("审核中");

                    // Orders in review get a cancel button only when isCancel is 1; the right
                    // button is always hidden here.
                    if (order.isCancel == 1) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setText("取消预定");
                        btnLeft.setOnClickListener(v -> {

                            showCancelDialog(order.orderId);

                        });
                    } else if (order.isCancel == 0) {
                        btnLeft.setVisibility(View.GONE);
                    }

                    btnRight.setVisibility(View.GONE);
                } else {
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }
                break;
            // Unknown statuses change neither button, so they keep their previous visibility, text
            // and listeners.
            default:

                break;
        }
        //查看订单详情
        view.setOnClickListener(v -> {
            Router.newIntent(getActivity()).putString("id", order.orderId).to(OrderDetailActivity
                    .class).launch();
        });
    }

    @Override
    public String getRedirectTag() {
        // Maps orderStatus back to a URL: "" gives ordersUrl, "1" ordersPendingPayUrl, "3"
        // ordersStatus3Url and "7" ordersStatus4Url; "2" returns null.
        if (orderStatus.equals("")) {
            return UrlConfig.ordersUrl;
        } else if (orderStatus.equals("1")) {
            return UrlConfig.ordersPendingPayUrl;
        } else if (orderStatus.equals("3")) {
            return UrlConfig.ordersStatus3Url;
        } else if (orderStatus.equals("7")) {
            return UrlConfig.ordersStatus4Url;
        }
        return null;
    }

    /**
     * Any string matching neither constant gives the Alipay code, the same default as the payType
     * field.
     */
    private int parsePayType(String type) {
        if (PayTypeActivity.UNIONPAY_TYPE.equals(type)) {
            return PayTypeActivity.UNIONPAY_CODE;
        } else if (PayTypeActivity.WECHAT_TYPE.equals(type)) {
            return PayTypeActivity.WECHAT_CODE;
        } else {
            return PayTypeActivity.ALIPAY_CODE;
        }
    }

    /**
     * Uses the same request id 1 as the list request; the reply is told apart only by its URL tag.
     * "" + reasonCode turns a null code into the text "null", and explain is always the literal
     * "null".
     */
    private void cancelOrder(String orderId, String reasonCode, String reason) {

        ((MyOrderActivity) getActivity()).showProgressDialog("取消订单中...");
        Map<String, String> params = ApiHelper.getParams("order.orderCancel");
        params.put("method", "order.orderCancel");
        params.put("orderId", orderId);
        params.put("reasonCode", "" + reasonCode);
        params.put("reason", reason);
        params.put("explain", "null");
        sendRequest(1, cancelAction, params);
    }

    private void deleteOrder(String orderId) {
        // The flag is set before the request is sent, so it stays true even if the delete fails.
        saveRefreshFlag(true);
        ((MyOrderActivity) getActivity()).showProgressDialog("删除订单中...");
        Map<String, String> params = ApiHelper.getParams("order.orderDelete");
        params.put("method", "order.orderDelete");
        params.put("orderId", orderId);
        sendRequest(1, deleteAction, params);
    }

    private void rebuyOrder(String orderId) {
        saveRefreshFlag(true);
        ((MyOrderActivity) getActivity()).showProgressDialog("请稍候...");
        Map<String, String> params = ApiHelper.getParams("order.orderRebuy");
        params.put("method", "order.orderRebuy");
        params.put("orderId", orderId);
        sendRequest(1, rebuyAction, params);
    }

    /**
     * Sends splitOrderId with the base params and, unlike the other actions, puts no "method"
     * entry.
     */
    private void confirmReceipt(String splitOrderId) {
        ((MyOrderActivity) getActivity()).showProgressDialog("确认收货中...");
        Map<String, String> params = ApiHelper.getParams("order.orderReceipt");
        params.put("splitOrderId", splitOrderId);
        sendRequest(1, receiptAction, params);
    }

    @Override
    protected void onRequestSucceeded(String response, String tag) {
        // Each action branch first dismisses the progress dialog opened by its request method,
        // then treats getResult() == 1 as success.
        if (tag.equals(receiptAction)) {
            ((MyOrderActivity) getActivity()).dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
            if (result != null && result.getResult() == 1) {
                showToast("已确认收货");
                // loadData reloads here only if loaded is already true; otherwise it just sets the
                // flag.
                loadData();
            } else {
                String msg = result == null ? null : result.getResultDescription();
                // Shows the server's description unless it is missing or blank, else a fixed
                // fallback; the cancel and delete branches follow the same rule.
                showToast((msg == null || msg.trim().length() == 0) ? "确认收货失败，请稍候再试" : msg);
            }
        } else if (tag.equals(cancelAction)) {

            ((MyOrderActivity) getActivity()).dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
            if (result != null && result.getResult() == 1) {
                showToast("订单已取消");
                // The cancel dialog is closed and dropped only on success; on failure it is left
                // untouched.
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                    cancelDialog = null;
                }
                loadData();
            } else {
                String msg = result == null ? null : result.getResultDescription();
                showToast((msg == null || msg.trim().length() == 0) ? "取消订单失败，请稍候再试" : msg);
            }
        } else if (tag.equals(deleteAction)) {
            ((MyOrderActivity) getActivity()).dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
            if (result != null && result.getResult() == 1) {
                showToast("删除订单成功");
                loadData();
            } else {
                String msg = result == null ? null : result.getResultDescription();
                showToast((msg == null || msg.trim().length() == 0) ? "删除订单失败，请稍候再试" : msg);
            }
        } else if (tag.equals(rebuyAction)) {
            ((MyOrderActivity) getActivity()).dismissProgressDialog();
            ReBuyOrderModel orderModel = ApiHelper.parseJson(response, ReBuyOrderModel.class);
            if (null != orderModel) {
                rebuyOrderData orderData = orderModel.getData();
                if (null != orderData) {
                    // cartType picks the destination: 2 opens fakePrescriptionUrl, 1 the cart, 3
                    // the seller cart URL from the reply, and any other value shows a failure
                    // toast. A null model or data shows nothing beyond the dismissed dialog.
                    if (orderData.getCartType() == 2) {
                        ActivityRouter.openUrl(getActivity(), ActivityRouter.fakePrescriptionUrl);
                    } else if (orderData.getCartType() == 1) {
                        ActivityRouter.openCart(getActivity());
                    } else if (orderData.getCartType() == 3) {
                        orderData.getSellerCartUrl();
                        ActivityRouter.openUrl(getActivity(), orderData.getSellerCartUrl());
                    } else {
                        showToast("再次购买失败");
                    }
                }

            }
        } else {
            super.onRequestSucceeded(response, tag);
        }
    }

    /**
     * Writes the shared "orderRefresh" flag read by refreshOrders; when detached it only shows a
     * long toast through the application context and leaves the flag unchanged.
     */
    public void saveRefreshFlag(boolean isrefresh) {
        if (getActivity() != null) {
            PreferenceUtils.putBoolean(getActivity(), "orderRefresh", isrefresh);
        } else {
            UiUtils.showLongToast(JKApplication.getInstance(), getString(R.string.params_error_toast));
        }
    }

    private void showCancelDialog(final String orderId) {
        // Set as soon as the dialog is built, before the user confirms, so refreshOrders reloads
        // even if the cancel is abandoned.
        saveRefreshFlag(true);

        // Kept in cancelDialog so a successful cancel reply can dismiss it.
        cancelDialog = OrderCancelDialogUtil.createCancelDialog(activity, orderId, new OrderCancelCallback() {
            @Override
            public void cancelOrderAction(String dialogOrderId, String reasonCode, String reason) {
                // Uses the orderId captured by showCancelDialog and ignores dialogOrderId.
                cancelOrder(orderId, reasonCode, reason);
            }
        });
    }
}
