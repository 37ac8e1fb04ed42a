/*
 * Builds an address add-or-update request from an AdressVOBean and delivers the server's reply to
 * the listener as an RspDefault. The constructor sets isAdd from the id first. Only when the
 * BrabeVelSdk singleton and its context both exist does it call requestAddressSave, which copies
 * the bean into an AddressInfo, serializes it with fastjson and POSTs it. getApiName reads isAdd
 * both when the request is built and when the response is tagged, so both use the same endpoint
 * name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.address.AddressInfo;
import com.brabevel.sdk.bean.AdressVOBean;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取收货地址相关的api
 */
public class AddressSaveApi extends BaseApi {
    private boolean isAdd = true;

    /**
     * 保存地址
     *
     * @param adressVOBean 地址信息
     * @param id           默认为0，添加地址
     * @param listener     网络请求监听接口
     */
    public AddressSaveApi(AdressVOBean adressVOBean, int id, IResponseListener listener) {
        super(listener);
        // Set before the SDK checks so that getApiName already gives the right name when
        // requestAddressSave runs: id 0 gives address.addressAdd, and any other id, e.g. 15, gives
        // address.addressUpdate.
        isAdd = (id == 0);
        // If the SDK is not set up, the constructor logs and returns without sending anything, and
        // the listener gets no callback at all.
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestAddressSave(adressVOBean, id);
    }

    /**
     * 向服务端请求地址保存
     */
    private void requestAddressSave(AdressVOBean adressVOBean, int id) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setRealName(adressVOBean.realName);
        addressInfo.setMobile(adressVOBean.mobile);
        // The id goes into the payload only when it is positive, so an add request with id 0
        // carries no id.
        if (id > 0) {
            addressInfo.setId(id);
        }
        addressInfo.setProvinceId(adressVOBean.province);
        addressInfo.setProvinceName(adressVOBean.provinceName);
        addressInfo.setCity(adressVOBean.city);
        addressInfo.setCityName(adressVOBean.cityName);
        addressInfo.setCounty(adressVOBean.county);
        addressInfo.setCountyName(adressVOBean.countyName);
        addressInfo.setAddress(adressVOBean.address);
        // These fields ignore the bean: isDefault and addressType always go out as "0", and
        // postCode and email always go out as empty strings.
        addressInfo.setIsDefault("0");
        addressInfo.setPostCode("");
        addressInfo.setAddressType("0");
        addressInfo.setEmail("");

        String apiName = getApiName();

        Map<String, String> paramsMap = SdkUtils.buildRequestParams(apiName);
        paramsMap.put("method", apiName);
        // The whole address is sent as one JSON string under addressInfo, alongside the common
        // parameters and the method name.
        paramsMap.put("addressInfo", JSON.toJSONString(addressInfo));
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(apiName), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspDefault responseObj = JSON.parseObject(jsonStr, RspDefault.class);
        // The cache flag comes from the base class's response object, and the api name is stamped
        // on so the listener can tell which call produced this bean.
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return isAdd ? "address.addressAdd" : "address.addressUpdate";
    }
}
