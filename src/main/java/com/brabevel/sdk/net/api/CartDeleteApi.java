/*
 * Deletes every item of one cart package from the ordinary or prescription cart in a single POST
 * sent from the constructor. The package's items are converted to LocalShoppingCartItem objects
 * and serialized as one JSON array alongside the cart-identifying parameters. The JSON reply is
 * parsed into the cart model for the chosen kind before reaching the listener.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 删除购物车
 */
public class CartDeleteApi extends BaseApi {

    /**
     * Set in the constructor before the request is built, since getApiName, fillCommonParams and
     * the item key all depend on it.
     */
    private boolean isPrescription = false;

    public CartDeleteApi(boolean isPrescription, ShoppingCartPackage cartPackage, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            this.isPrescription = isPrescription;
            sendDeleteRequest(cartPackage);
        }
    }

    private void sendDeleteRequest(ShoppingCartPackage cartPackage) {

        // Nothing is sent, and the listener is not called, when the package or its item list is
        // null.
        if (null != cartPackage) {
            Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
            fillCommonParams(params, null);
            List<ShoppingCartItem> cartItems = cartPackage.getCartItemList();
            if (null != cartItems) {
                List<LocalShoppingCartItem> localItems = new ArrayList<>();
                // Produces one entry per item in getCartItemList order, each keeping its own
                // count; a package of two items yields a two-element array.
                for (int i = 0; i < cartItems.size(); i++) {
                    ShoppingCartItem item = cartItems.get(i);
                    LocalShoppingCartItem localItem = toLocalItem(item);
                    localItem.setItemNum(item.getItemCount());
                    localItems.add(localItem);
                }
                // The key is prescriptionCartItems or shoppingCartItems depending on the cart
                // kind, and operate is always "1" for this request.
                params.put(isPrescription ? "prescriptionCartItems" : "shoppingCartItems", JSON.toJSONString(localItems));
                params.put("operate", "1");
                sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);
            }
        }
    }

    /**
     * The only caller passes null, so prescription deletes always carry the local IP and the fixed
     * default vender id.
     */
    private void fillCommonParams(Map<String, String> params, String venderId) {
        if (!isPrescription) { //普通购物车需要额外携带该参数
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
            // Picks the prescription or ordinary response type to match getApiName, then tags the
            // result with the cache flag and api name.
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
        return isPrescription ? "prescriptioncart.prescriptionCartDelete" : "shoppingcart.shoppingCartDelete";
    }
}
