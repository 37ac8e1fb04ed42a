/*
 * Fetches the vender coupons available for one SKU and passes the parsed RspVenderCoupons to a
 * listener. Creating the object sends a GET request if the SDK instance and context exist.
 * Otherwise an error is logged and the listener hears nothing.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspVenderCoupons;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 根据skuId获取优惠券列表
 *
 */
public class ProductVenderCouponsApi extends BaseApi {

    public ProductVenderCouponsApi(String skuId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestProductVenderCoupons(skuId);
        }
    }

    private void requestProductVenderCoupons(String skuId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // The SKU id is the only parameter added beyond the base set.
        params.put("skuId", skuId);

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        RspVenderCoupons info = JSON.parseObject(bodyString, RspVenderCoupons.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        // This string goes to the parameter builder, the URL builder and the reply label alike, so
        // one change here moves all three.
        return "coupon.poductVenderCouponList";
    }
}
