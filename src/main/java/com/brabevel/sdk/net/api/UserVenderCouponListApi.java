/*
 * Lists the user's vender coupons for a given claim status, page number and page size, and
 * delivers the parsed RspGetVenderCouponList to a listener. The constructor sends the request when
 * the SDK is set up. The three ints are passed through as text without range checks.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetVenderCouponList;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 根据用户领取状态获取对应的优惠券列表
 *
 */
public class UserVenderCouponListApi extends BaseApi {

    public UserVenderCouponListApi(int status, int pageNo, int pageSize, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestUserVenderCoupons(status, pageNo, pageSize);
        }
    }

    private void requestUserVenderCoupons(int status, int pageNo, int pageSize) {

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Each int becomes decimal text: status 1, pageNo 2 and pageSize 20 give "1", "2" and
        // "20". A negative value is sent as is, such as "-1".
        params.put("status", String.valueOf(status));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        // This list is requested with POST rather than GET.
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);
        RspGetVenderCouponList info = JSON.parseObject(bodyString, RspGetVenderCouponList.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "coupon.userVenderCouponList";
    }
}
