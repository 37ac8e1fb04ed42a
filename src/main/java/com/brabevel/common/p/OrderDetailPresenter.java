/*
 * Shows one order's detail and runs its bottom-bar actions: pay, rebuy, delete and cancel. The
 * constructor picks the order id from the bundle. requestOrderDetail fetches the order, caches the
 * payable amount and the prescription flag, passes the data to the view and chooses a bottom bar.
 * A cancellation fetches the detail again, and a deletion posts a list-reload event and closes the
 * activity. Helper methods turn numeric order types and payment codes into labels and icons, and
 * bind per-product options through OrderOptionsBinder.
 */
package com.brabevel.common.p;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.XPresent;
import com.brabevel.common.bean.CancelReasonEntity;
import com.brabevel.common.bean.OrderDetailEntity;
import com.brabevel.common.bean.OrderDetailProductEntity;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.logic.OrderOptionsBinder;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.v.IOrderBottomListener;
import com.brabevel.common.v.OrderDetailView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.utils.OrderCancelDialogUtil;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.order.rebuyOrderData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailPresenter extends XPresent<OrderDetailView> implements IOrderBottomListener {
    private String orderId;
    /**
     * Created only when the constructor gets a bundle; setOrderStatus uses it directly.
     */
    private OrderOptionsBinder childOrderStatus;
    private OrderApi mManager = InstanceFactory.getInstance(OrderApi.class);
    /**
     * Both fields are filled by requestOrderDetail; before the first successful load isPrescript
     * is false and payPrice is null.
     */
    private boolean isPrescript;
    private String payPrice;
    /**
     * Set from outside; when non-empty it overwrites each product's mobile in setOrderStatus.
     */
    private String mobile;

    public OrderDetailPresenter(Bundle bundle) {
        if (bundle != null) {

            // "ORDER_ID" is preferred, and "id" is used when it is null or empty.
            orderId = bundle.getString("ORDER_ID");
            if (TextUtils.isEmpty(orderId)) {
                orderId = bundle.getString("id");
            }
            childOrderStatus = new OrderOptionsBinder();
        }

    }

    public String getOrderId() {
        return orderId;
    }

    public void requestOrderDetail() {
        mManager.getOrderDetail(orderId, new EntityCallback<OrderDetailEntity>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(OrderDetailEntity orderDetailEntity) {
                super.onSuccess(orderDetailEntity);
                // Without orderInfo, the view is not updated and onFinish runs before the
                // load-error toast.
                if (orderDetailEntity.orderInfo != null) {
                    payPrice = orderDetailEntity.orderInfo.order.theAllMoney;
                    // Order type 13 marks a prescription order, the same code getOrderType labels
                    // "电子处方".
                    isPrescript = orderDetailEntity.orderInfo.order.orderType == 13;
                    getV().setDataToView(orderDetailEntity);
                    // Runs after isPrescript is updated, because the bottom-bar choice depends on
                    // it.
                    joinStatusByBottom(orderDetailEntity.orderInfo);
                }else{
                    onFinish();
                    UiUtils.showShortToast(getV().getCurrentContext(),getV().getCurrentContext().getString(R.string.gz_load_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFinish(String errorMsg) {
                super.onFinish(errorMsg);
            }

        });
    }

    /**
     * On success the detail is fetched again, so the view and bottom bar show the new state. The
     * dialog is dismissed in onFinish rather than in onSuccess.
     */
    private void cancelOrder(String orderId, String reason, String type) {
        mManager.cancelOrder(orderId, reason, type, new ResponseCallback<DefaultResult>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(DefaultResult cancelOrder) {
                super.onSuccess(cancelOrder);
                requestOrderDetail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getV().dismissDialog();
            }
        });
    }


    /**
     * Checked in priority order: delete (not for prescriptions), then pay, then cancel, otherwise
     * hidden. For example, a prescription with isShowDelete 1 and isShowPay 1 skips delete and
     * gets bottomStyle2.
     */
    private void joinStatusByBottom(OrderDetailEntity.OrderInfoBean orderInfo) {
        if (orderInfo.isShowDelete == 1 && !isPrescript) {
            getV().bottomStyle1();
        } else if (orderInfo.isShowPay == 1) {
            getV().bottomStyle2();
        } else if (orderInfo.isCancel == 1) {
            getV().bottomStyle3();
        } else {
            getV().hideBottom();
        }
    }

    /**
     * Opens OrderSubmitActivity with a PRESCRIPTION_PAY request under "common_extra_key", the key
     * OrderSubmitPresent reads.
     */
    @Override
    public void toPay() {
        PayManager.PayRequestParam param = new PayManager.PayRequestParam();
        param.orderId = orderId;
        param.payType = PayType.PRESCRIPTION_PAY;
        param.payerId = payPrice;
        Router.newIntent(getV().getCurrentContext()).putParcelable("common_extra_key", param).to(OrderSubmitActivity.class).launch();

    }

    /**
     * Cart type 2 opens a fixed prescription url, 1 opens the cart and 3 opens the seller cart
     * url. Any other type shows a "rebuy failed" toast, and a null result does nothing.
     */
    @Override
    public void againBuy() {
        mManager.rebuyOrder(getOrderId(), new DataCallback<rebuyOrderData>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(rebuyOrderData res) {
                super.onSuccess(res);
                CommonActivity mBaseActivity = getV().getCurrentContext();
                if (res != null) {
                    if (res.getCartType() == 2) {
                        ActivityRouter.openUrl(mBaseActivity, ActivityRouter.fakePrescriptionUrl);
                    } else if (res.getCartType() == 1) {
                        ActivityRouter.openCart(mBaseActivity);
                    } else if (res.getCartType() == 3) {
                        ActivityRouter.openUrl(mBaseActivity, res.getSellerCartUrl());
                    } else {
                        UiUtils.showShortToast(mBaseActivity, "再次购买失败");
                    }
                }
            }
        });
    }

    /**
     * The reload event is posted before the activity finishes, so listening order lists can
     * refresh.
     */
    @Override
    public void toDelete() {
        mManager.deleteOrder(orderId, new ResponseCallback<DefaultResult>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(DefaultResult defaultResult) {
                super.onSuccess(defaultResult);
                EventBus.getDefault().post(CoreEvent.RELOAD_ORDER_LIST);
                getV().getCurrentContext().finish();
            }
        });
    }

    public void setOrderStatus(VH vh, OrderDetailProductEntity product) {
        if (!TextUtils.isEmpty(mobile)) {
            product.mobile = mobile;
        }
        childOrderStatus.bindOrderOptions(getV().getCurrentContext(), vh, orderId, product, isPrescript());
    }

    /**
     * Codes 0, 1, 2 and 13 are mapped to labels; any other code returns an empty string.
     */
    public String getOrderType(int orderType) {
        String orderTp = "";
        switch (orderType) {
            case 0:
                orderTp = "普通订单";
                break;
            case 1:
                orderTp = "微信团购";
                break;
            case 2:
                orderTp = "后台下单";
                break;
            case 13:
                orderTp = "电子处方";
                break;
        }
        return orderTp;
    }

    public boolean isPrescript() {
        return isPrescript;
    }

    public static class PayTypeEntity {
        public String text;
        public int icon;
    }

    /**
     * For payWayCode 1 the label comes from type: 506 and 612 to 614 set text but leave icon 0,
     * and an unknown type leaves text null. Codes 4 and 5 ignore type and set text only, and any
     * other code returns an empty entity. For example, (605, 1) gives the WeChat label and icon,
     * while (500, 4) gives bank transfer.
     */
    public PayTypeEntity getPayType(int type, int payWayCode) {
        PayTypeEntity entity = new PayTypeEntity();
        if (payWayCode == 1) {
            switch (type) {
                case 505:
                case 607:
                case 610:
                    entity.text = "银联支付";
                    entity.icon = R.drawable.mall_icon_yinlian;
                    break;
                case 500:
                    entity.text = "支付宝";
                    entity.icon = R.mipmap.icon_alipay;
                    break;
                case 605:
                case 608:
                case 611:
                    entity.text = "微信";
                    entity.icon = R.mipmap.icon_we_pay;
                    break;
                case 506:
                    entity.text = "快钱";
                    break;
                case 612:
                case 613:
                case 614:
                    entity.text = "U付";
                    break;
            }
        } else if (payWayCode == 4) {
            entity.text = "银行汇款/转账";
        } else if (payWayCode == 5) {
            entity.text = "线下付款";
        }
        return entity;
    }

    /**
     * The reason list is copied into a new list for the dialog, whose callback calls cancelOrder.
     * A null reason list shows nothing, and a null dialog shows a parameter-error toast.
     */
    public void showCancelCause() {
        Activity act = getV().getCurrentContext();
        mManager.loadCancelReasons(new DataCallback<CancelReasonEntity>(act) {
            @Override
            public void onSuccess(CancelReasonEntity reasons) {
                super.onSuccess(reasons);
                if (reasons.orderCancelReasons != null) {
                    List entity = new ArrayList<>();
                    for (int i = 0; i < reasons.orderCancelReasons.size(); i++) {
                        entity.add(reasons.orderCancelReasons.get(i));
                    }

                    Dialog dialog = OrderCancelDialogUtil.createReasonDialog(act, entity, orderId, (id, reason, type) -> cancelOrder(id, reason, type));
                    if (dialog != null) {
                        getV().setDialog(dialog);
                    } else {
                        UiUtils.showLongToast(act, act.getString(R.string.params_error_toast));
                    }
                }
            }

            @Override
            public boolean isShowNotice() {
                return false;
            }
        });

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
