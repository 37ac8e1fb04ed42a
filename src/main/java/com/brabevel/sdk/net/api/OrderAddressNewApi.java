/*
 * Submits a delivery address for an order and receives order info back. The constructor records
 * whether this is an immediate purchase or a prescription order. Those two flags pick both the
 * endpoint name and which extra parameters the POST carries. The reply is parsed into
 * RspQueryOrderInfo and passed to the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.address.AddressInfo;
import com.brabevel.sdk.bean.LocalShoppingCartItem;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryOrderInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class OrderAddressNewApi extends BaseApi {

    /**
     * getApiName() reads both flags, so they select the endpoint used for the params, the URL and
     * the tag on the reply.
     */
    private boolean isImmediate;
    private boolean isPrescription;

    public OrderAddressNewApi(AddressInfo addressInfo, LocalShoppingCartItem fastCart, String venderIdStr, boolean isImmediate, boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            // The flags must be stored before buildAddressRequest runs, because it calls
            // getApiName(). Set afterwards, the request would always go to order.orderAddressNew.
            this.isImmediate = isImmediate;
            this.isPrescription = isPrescription;
            buildAddressRequest(addressInfo, fastCart, venderIdStr, isImmediate, isPrescription);
        }
    }

    private void buildAddressRequest(AddressInfo addressInfo, LocalShoppingCartItem fastCart, String venderIdStr, boolean isImmediate, boolean isPrescription) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("addressInfo", JSON.toJSONString(addressInfo));
        // Immediate purchase takes precedence: with both flags true, the immediate endpoint is
        // used, flag is 2 and venderIds is not sent.
        if (isImmediate) {
            params.put("flag", "2");
            //温馨提示：快速购买时，需要填入fastBuyDetail此字段，为商品详细信息
            params.put("fastBuyDetail", JSON.toJSONString(fastCart));
        } else {
            // flag is 1 when the address has no id and 2 when it has one. addressInfo must be
            // non-null here, or getId() throws.
            params.put("flag", addressInfo.getId() == null ? "1" : "2");
            // venderIdStr is read only on this path. For a plain cart order it is ignored.
            if (isPrescription) {
                params.put("venderIds", venderIdStr);
            }
        }
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.POST, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        RspQueryOrderInfo rspLogin = JSON.parseObject(data, RspQueryOrderInfo.class);
        rspLogin.setFromCache(response.isFromCache());
        rspLogin.setApiIndentify(getApiName());
        listener.onSuccess(rspLogin);
    }

    @Override
    public String getApiName() {
        return isImmediate ? "orderimmediate.orderImmediateAddressNew" : isPrescription ? "order.prescriptionOrderAddressNew" : "order.orderAddressNew";
    }

}
