/*
 * Drives the prescription order screen: checkOrder loads the order, and requestSuccess caches it,
 * fills the view, builds the SubmitOrderRequest and shows the total without balance. setInvoice
 * and totalPrice adjust that request, and submit sends it, opening either the success screen when
 * nothing is left to pay or OrderSubmitActivity for payment. resetAddress reloads the order
 * through the same requestSuccess path, and attachV must run first because it creates the OrderApi
 * every request uses.
 */
package com.brabevel.common.p;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.util.PreciseMath;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.vp.XPresent;
import com.brabevel.common.bean.AddressEntity;
import com.brabevel.common.bean.BuyInvoice;
import com.brabevel.common.bean.OrderEntity;
import com.brabevel.common.bean.SubmitOrderRequest;
import com.brabevel.common.bean.SubmitOrderResponse;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.v.SubmitOrderView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.mall.PaySuccessActivity;

public class SubmitOrderPresenter extends XPresent<SubmitOrderView> {
    private OrderApi mManager;
    private OrderEntity.OrderInfoBean mOrderInfo;
    private SubmitOrderRequest mOrderRequest;
    /**
     * Amount still to pay after any balance deduction; it is shown as the total and forwarded to
     * payment.
     */
    private double orderAmount;
    private String prescriptionId;
    @Override
    public void attachV(SubmitOrderView view) {
        super.attachV(view);
        mManager = InstanceFactory.getInstance(OrderApi.class, new Object[0]);
    }

    public void checkOrder(String prescriptionId){
        this.prescriptionId = prescriptionId;
        mManager.prescriptionCheck(prescriptionId, new EntityCallback<OrderEntity>(getV().getCurrentContext()){
            @Override
            public void onSuccess(OrderEntity result) {
                super.onSuccess(result);
                requestSuccess(result);
            }
        });
    }

    private void requestSuccess(OrderEntity result){
        // A null order closes the activity instead of showing an empty screen.
        if(result == null){
            getV().getCurrentContext().finish();
            return;
        }
        mOrderInfo = result.orderInfo;
        getV().setDataToView(result);
        prepareRequestData(result.orderInfo);
        // Each load resets pricing to no balance, so after an address change usedBalance in the
        // request is cleared again.
        totalPrice(false);
    }

    private void toPay(SubmitOrderResponse orderInfo){
        PayManager.PayRequestParam orderContainer = new PayManager.PayRequestParam();
        // Without an order id nothing is launched and the activity stays open.
        if(TextUtils.isEmpty(orderInfo.orderInfo)){
            return;
        }
        orderContainer.orderId = orderInfo.orderInfo;
        orderContainer.payType = PayType.PRESCRIPTION_PAY;
        // payerId carries orderAmount as text, e.g. 12.5 becomes "12.5".
        orderContainer.payerId = String.valueOf(orderAmount);
        Router.newIntent(getV().getCurrentContext())
                .putParcelable("common_extra_key", orderContainer)
                .to(OrderSubmitActivity.class).launch();
        getV().getCurrentContext().finish();
    }

    /**
     * mOrderRequest is only created by prepareRequestData, so submit needs an earlier successful
     * load.
     */
    public void submit(){
        mManager.submitOrder(mOrderRequest, new ResponseCallback<SubmitOrderResponse>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(SubmitOrderResponse result) {
            // Empty strings count as zero: orderAmount "30.0" with usedBalance "30.0" gives 0 and
            // opens PaySuccessActivity, while usedBalance "" gives 30 and continues to toPay, the
            // only branch that calls super.onSuccess.
            double pay =  Double.parseDouble(PreciseMath.subtractPlain(TextUtils.isEmpty(mOrderRequest.orderAmount) ? "0":mOrderRequest.orderAmount,
                    TextUtils.isEmpty(mOrderRequest.usedBalance) ? "0": mOrderRequest.usedBalance));
            if(pay <= 0){
                Router.newIntent(getV().getCurrentContext())
                        .to(PaySuccessActivity.class)
                        .putString("PAY_SUCCESS_ORDER",result.orderInfo)
                        .launch();
            } else {
                super.onSuccess(result);
                toPay(result);
            }

            }

            @Override
            public boolean isShowNotice() {
                return true;
            }
        });
    }
    private void prepareRequestData(OrderEntity.OrderInfoBean orderInfoBean){
        if(orderInfoBean == null){
            return;
        }
        // The request object is reused across reloads, so invoice and balance fields persist
        // unless overwritten.
        if(mOrderRequest == null){
            mOrderRequest = new SubmitOrderRequest();
        }
        AddressEntity checkedAddress = orderInfoBean.checkedAddress;
        if(checkedAddress != null){
            mOrderRequest.addressId = checkedAddress.id;
            BuyInvoice invoice = new BuyInvoice();
            invoice.invoiceTypeId = checkedAddress.invoiceType;
            invoice.invoiceHead = checkedAddress.invoiceTitle;
            invoice.invoiceConent = checkedAddress.invoiceContent;
            invoice.taxpayerId = checkedAddress.taxpayerId;
            getV().getOrderFootView().selector(invoice);
        }
        mOrderRequest.freight = orderInfoBean.freight;
        mOrderRequest.prescriptionId = prescriptionId;
        // productAmount comes from the cached mOrderInfo, which requestSuccess sets just before
        // calling this, while orderAmount comes from the bean passed in.
        mOrderRequest.productAmount = String.valueOf(mOrderInfo.price);
        orderAmount = orderInfoBean.orderPrice;
        mOrderRequest.orderAmount = String.valueOf(orderInfoBean.orderPrice);
        mOrderRequest.itemRecords = JSON.toJSONString(orderInfoBean.itemRecords);

    }
    public void setInvoice(BuyInvoice invoice){
        if(invoice != null){
            // Invoice type 3 sets hasInvoice to 0 and any other type to 1; type 0 forces the
            // personal head text and type 1 sets head type 1, all others keeping 0.
            mOrderRequest.hasInvoice = invoice.invoiceTypeId == 3 ? 0 : 1;
            invoice.invoiceHeadTypeId = 0;
            if(invoice.invoiceTypeId == 0){
                //个人
                invoice.invoiceHead = "个人";
            } else if(invoice.invoiceTypeId == 1){
                invoice.invoiceHeadTypeId = 1;
            }
            mOrderRequest.invoice = JSON.toJSONString(invoice);
        }
    }

    public void totalPrice(boolean balance){
        if(mOrderInfo != null){
            if(balance){
                double deductionPrice = getDeductionPrice();
                // With orderPrice 50 and userBalance 20 the deduction is 20, leaving 30; with
                // userBalance 80 the deduction is 50, leaving 0.
                orderAmount = PreciseMath.subtract(mOrderInfo.orderPrice,deductionPrice);
                mOrderRequest.usedBalance = String.valueOf(deductionPrice);
            } else {
                orderAmount = mOrderInfo.orderPrice;
                mOrderRequest.usedBalance = "";
            }
            getV().totalPrice(getV().parseSpannable(R.string.total_amount_format, String.valueOf(orderAmount)));
        }
    }

    public double getDeductionPrice(){
        // Deduction is the smaller of balance and order price, so it never exceeds what is owed;
        // mOrderInfo must already be loaded.
        return mOrderInfo.userBalance > mOrderInfo.orderPrice ? mOrderInfo.orderPrice : mOrderInfo.userBalance;
    }

    public double getUserBalance(){
        return mOrderInfo.userBalance;
    }
    
    public void resetAddress(AddressEntity addressEntity) {
        // Sends the address id as a string with its province; the reply is handled by
        // requestSuccess without calling super.onSuccess.
        mManager.changeAddress(String.valueOf(addressEntity.id), addressEntity.province, prescriptionId, new ResponseCallback<OrderEntity>(getV().getCurrentContext()) {
            @Override
            public void onSuccess(OrderEntity result) {
                requestSuccess(result);
            }
        });
    }
}
