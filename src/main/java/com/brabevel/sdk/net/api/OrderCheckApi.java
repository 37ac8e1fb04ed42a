/*
 * Sends an order check request whose parameters depend on two flags, and delivers the reply as
 * RspQueryOrderInfo. Once the BrabeVelSdk singleton and its context are confirmed, the constructor
 * passes isImmediate, isPrescription, the cart item and the vendor id string straight to
 * requestOrderCheck, which POSTs the map. getApiName picks one of three method names from the
 * isImmediate and isPrescription fields. That name is used for the URL, the common parameters and
 * the response tag.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.LocalShoppingCartItem;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryOrderInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 订单核实相关的api
 */
public class OrderCheckApi extends BaseApi {
    /**
     * These two fields are read only by getApiName; requestOrderCheck works from its own arguments
     * instead.
     */
    private boolean isImmediate;
    private boolean isPrescription;

    public OrderCheckApi(boolean isImmediate, boolean isPrescription, LocalShoppingCartItem productDetail, String venderIds, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestOrderCheck(isImmediate, isPrescription, productDetail, venderIds);
    }

    /**
     * 检核订单传参
     *
     * @param productDetail   需要上传的商品详情
     * @param productVenderId 供应商列表字符串
     */
    private void requestOrderCheck(boolean isImmediate, boolean isPrescription, LocalShoppingCartItem productDetail,
                                   String productVenderId) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("channelName", SdkUtils.getChannel());
        // On the immediate path, channelName is always sent and venderIds is added only for
        // prescriptions; productDetail is never read here, so it may be null on this path.
        if (isImmediate) {
            if (isPrescription) {
                paramsMap.put("venderIds", productVenderId);
            }
        } else {
            // Otherwise the request describes a single item, and productDetail must not be null.
            // For example, isImmediate false with isPrescription true sends operationNum "2", the
            // item's vendor id and the device IP; a non-prescription order sends "1".
            paramsMap.put("userIP", SdkUtils.getLocalIp());
            paramsMap.put("operationNum", isPrescription ? "2" : "1");
            paramsMap.put("venderId", productDetail.getVenderId());
            // itemId, itemNum and itemType are packed into one JSON object, sent as a string under
            // fastBuyDetail.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("itemId", productDetail.getItemId());
            jsonObject.put("itemNum", productDetail.getItemNum());
            jsonObject.put("itemType", productDetail.getItemType());
            paramsMap.put("fastBuyDetail", jsonObject.toString());
        }
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspQueryOrderInfo responseObj = JSON.parseObject(jsonStr, RspQueryOrderInfo.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return isImmediate ? "orderimmediate.orderImmediateCheckNew" :
                isPrescription ? "order.prescriptionOrderCheckNew" : "order.orderCheckNew";
    }
}
