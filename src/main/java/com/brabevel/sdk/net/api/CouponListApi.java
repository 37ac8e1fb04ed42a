/*
 * Fetches the usable coupons at order settlement by POSTing from the constructor, either for a
 * single prescription fast-buy item or for the ordinary cart order. The isPrescription flag picks
 * the method name and which parameters describe the order. The JSON reply is parsed into
 * RspUserVenderCoupon and tagged before reaching the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.checkorder.FastBuyDetail;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspUserVenderCoupon;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.List;
import java.util.Map;

/**
 * 订单结算优惠券
 */
public class CouponListApi extends BaseApi {

    private boolean isPrescription;

    public CouponListApi(int itemId, int itemNum, int itemType, int addressId, List<String> couponIds, boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            // Assigned before the request is built because getApiName reads it for both the
            // parameters and the URL.
            this.isPrescription = isPrescription;
            sendCouponRequest(itemId, itemNum, itemType, addressId, couponIds);
        }
    }

    private void sendCouponRequest(int itemId, int itemNum, int itemType, int addressId, List<String> couponIds) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // A zero or negative addressId is left out of the request entirely.
        if (addressId > 0) {
            params.put("addressId", addressId + "");
        }
        // ids stays null when couponIds is null or empty, and that null is what goes under the
        // coupon key.
        String ids = null;
        if (couponIds != null && couponIds.size() > 0) {
            ids = "";
            for (String id : couponIds) {
                ids += id;
            }
        }
        if (isPrescription) {
            // The prescription path describes the single item as a FastBuyDetail serialized to
            // JSON; the ordinary path sends only the selected coupon ids.
            FastBuyDetail detail = new FastBuyDetail();
            detail.setItemId(itemId);
            detail.setItemNum(itemNum);
            detail.setItemType(itemType);
            params.put("fastBuyDetail", JSON.toJSONString(detail));
            params.put("couponId", ids);
        } else {
            params.put("selectedVenderCouponIds", ids);
        }
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        Logger.e("BrabeVelSdk", json);
        RspUserVenderCoupon result = JSON.parseObject(json, RspUserVenderCoupon.class);
        result.setFromCache(response.isFromCache());
        result.setApiIndentify(getApiName());
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return isPrescription ? "orderimmediate.orderImmediateChangeCoupon" : "order.orderSelectVenderCoupons";
    }
}
