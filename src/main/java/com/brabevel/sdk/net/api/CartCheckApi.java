/*
 * Sends a select or deselect request for either the ordinary shopping cart or the prescription
 * cart. The constructor used decides the target: one item, every item of a package, or the whole
 * cart. Each constructor stores isPrescription before building the request, because getApiName,
 * fillCommonParams and the item key all read it. The GET is sent from the constructor, and the
 * JSON reply is parsed into the cart model for that cart kind. The result is then passed to the
 * listener with its cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.LocalShoppingCartItem;
import com.brabevel.sdk.bean.ShoppingCartItem;
import com.brabevel.sdk.bean.ShoppingCartPackage;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryPrescriptionCart;
import com.brabevel.sdk.net.bean.RspQueryShoppingCart;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 购物车选中
 */
public class CartCheckApi extends BaseApi {

    /**
     * Selects between the prescription cart and the ordinary cart, which fixes the method name,
     * the common parameters, the item key and the operate code.
     */
    private boolean isPrescription = false;

    public CartCheckApi(boolean isChecked, boolean isPrescription, ShoppingCartItem cartItem, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            // Must be assigned before sending; otherwise getApiName would still return the
            // ordinary cart method for a prescription request.
            this.isPrescription = isPrescription;
            sendCheckItemRequest(isChecked, cartItem);
        }
    }

    public CartCheckApi(boolean isChecked, boolean isPrescription, ShoppingCartPackage cartItem, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            this.isPrescription = isPrescription;
            sendCheckPackageRequest(isChecked, cartItem);
        }
    }

    public CartCheckApi(boolean isChecked, boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            this.isPrescription = isPrescription;
            sendCheckAllRequest(isChecked);
        }
    }

    /**
     * 全选或不选
     */
    private void sendCheckAllRequest(boolean isChecked) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        fillCommonParams(params, null);
        params.put("isChecked", isChecked ? "1" : "0");//0表示取消选中，1表示选中
        // The operate code depends on both target and cart kind: the whole cart sends 2 for
        // prescription and 3 for ordinary, a package sends 1 and 2, and a single item sends 3 and
        // 1.
        params.put("operate", isPrescription ? "2" : "3");
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    /**
     * 包内全选或不选
     */
    private void sendCheckPackageRequest(boolean isChecked, ShoppingCartPackage cartItem) {
        // A null package sends nothing and triggers no listener callback.
        if (null != cartItem) {
            Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
            // Passes the package's own vender id, so a prescription package request does not fall
            // back to the fixed default.
            fillCommonParams(params, cartItem.getPackageVenderId());
            params.put("isChecked", isChecked ? "1" : "0");//0表示取消选中，1表示选中
            // Joins the package's item ids with commas; a comma is added only before the second
            // and later ids, so ids 11 and 12 give "11,12".
            StringBuilder builder = new StringBuilder();
            for (ShoppingCartItem item : cartItem.getCartItemList()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(item.getItemId());
            }
            params.put("itemIds", builder.toString() + "");
            params.put("operate", isPrescription ? "1" : "2");

            sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
        }
    }

    /**
     * 商品项目选中或不选
     */
    private void sendCheckItemRequest(boolean isChecked, ShoppingCartItem cartItem) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        fillCommonParams(params, null);
        params.put("isChecked", isChecked ? "1" : "0");//0表示取消选中，1表示选中
        // The single item is reduced to a LocalShoppingCartItem and sent as JSON under
        // shoppingCartItem or prescriptionCartItem, depending on the cart kind.
        params.put(!isPrescription ? "shoppingCartItem" : "prescriptionCartItem", JSON.toJSONString(toLocalItem(cartItem)));
        params.put("operate", isPrescription ? "3" : "1");

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    /**
     * Ordinary carts are identified by the device UUID sent as cartId. Prescription carts send the
     * local IP and a vender id instead, using a fixed default when venderId is null.
     */
    private void fillCommonParams(Map<String, String> params, String venderId) {
        if (!isPrescription) {
            params.put("cartId", SdkUtils.getDeviceUuid(BrabeVelSdk.getInstance().getContext()));
        } else {
            params.put("userIP", SdkUtils.getLocalIp());
            params.put("venderId", (venderId == null ? "2011102716210000" : venderId));
        }
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        Logger.e("BrabeVelSdk", json);
        if (isPrescription) {
            RspQueryPrescriptionCart result = JSON.parseObject(json, RspQueryPrescriptionCart.class);
            result.setFromCache(response.isFromCache());
            result.setApiIndentify(getApiName());
            listener.onSuccess(result);
        } else {
            RspQueryShoppingCart result = JSON.parseObject(json, RspQueryShoppingCart.class);
            result.setFromCache(response.isFromCache());
            result.setApiIndentify(getApiName());
            listener.onSuccess(result);
        }
    }

    /**
     * Copies count, id, limit count, vender id and type into the lighter item object that is
     * serialized for the server.
     */
    private LocalShoppingCartItem toLocalItem(ShoppingCartItem cartItem) {
        LocalShoppingCartItem item = new LocalShoppingCartItem();
        item.setItemNum(cartItem.getItemCount());
        item.setItemId(cartItem.getItemId());
        item.setLimitCount(cartItem.getLimitCount());
        item.setVenderId(cartItem.getVenderId());
        item.setItemType(cartItem.getItemType());
        return item;
    }

    @Override
    public String getApiName() {
        return isPrescription ? "prescriptioncart.prescriptionCartCheck" : "shoppingcart.shoppingCartChoose";
    }
}
