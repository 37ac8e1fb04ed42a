/*
 * Adds one prescription item to the device's prescription cart. After the SDK checks, the
 * constructor builds a LocalShoppingCartItemBean for the item. It serialises that bean to JSON as
 * prescriptionInfo and sends it with the device cart id and channel as a GET to
 * prescriptioncart.prescriptionCartAdd. The reply is parsed into RspDefault and given to the
 * listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.LocalShoppingCartItemBean;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class PrescriptionCartAddApi extends BaseApi {

    public PrescriptionCartAddApi(String itemId, int limitCount, String venderId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            buildPrescriptionCartAddRequest(itemId, limitCount, venderId);
        }
    }

    private void buildPrescriptionCartAddRequest(String itemId, int limitCount, String venderId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("method", getApiName());
        // The cart is keyed by the device UUID from SdkUtils.getDeviceUuid, so the cart belongs to
        // the device rather than to the logged-in user.
        params.put("cartId", SdkUtils.getDeviceUuid(BrabeVelSdk.getInstance().getContext()));
        LocalShoppingCartItemBean localShoppingCartItemBean = new LocalShoppingCartItemBean();
        // Quantity is always 1 per call, and itemType is always 1.
        localShoppingCartItemBean.setItemNum(1);
        // itemId must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // for null or non-numeric input such as "A12", and that exception propagates out of the
        // constructor before any request is sent.
        localShoppingCartItemBean.setItemId(Integer.parseInt(itemId));
        localShoppingCartItemBean.setLimitCount(limitCount);
        localShoppingCartItemBean.setVenderId(venderId);
        localShoppingCartItemBean.setItemType(1);
        // fastjson serialises the bean's properties into one JSON string, which becomes a single
        // parameter value.
        params.put("prescriptionInfo", JSON.toJSONString(localShoppingCartItemBean));
        params.put("channelName", SdkUtils.getChannel());
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        RspDefault rsp = JSON.parseObject(data, RspDefault.class);
        rsp.setFromCache(response.isFromCache());
        rsp.setApiIndentify(getApiName());
        listener.onSuccess(rsp);
    }

    @Override
    public String getApiName() {
        return "prescriptioncart.prescriptionCartAdd";
    }

}
