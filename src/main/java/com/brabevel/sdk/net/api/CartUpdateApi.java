/*
 * Pushes the quantities and attributes of a list of cart items to the server, for either the
 * ordinary or the prescription cart, as a GET sent from the constructor. The items are turned into
 * LocalShoppingCartItem objects and sent as one JSON array. The reply is parsed into the matching
 * cart model and handed to the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.LocalShoppingCartItem;
import com.brabevel.sdk.bean.ShoppingCartItem;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryPrescriptionCart;
import com.brabevel.sdk.net.bean.RspQueryShoppingCart;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartUpdateApi extends BaseApi {

    /**
     * Read by getApiName and fillCommonParams, so it is assigned before sendUpdateRequest runs.
     */
    private boolean isPrescription = false;

    public CartUpdateApi(boolean isPrescription, List<ShoppingCartItem> cartItems, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            this.isPrescription = isPrescription;
            sendUpdateRequest(cartItems);
        }
    }

    private void sendUpdateRequest(List<ShoppingCartItem> itemList) {
        // A null or empty list returns early, with no request and no listener callback.
        if (null == itemList || itemList.size() == 0) {
            return;
        }

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());

        if (new ArrayList<>() != null) {
            fillCommonParams(params, null);
            List<LocalShoppingCartItem> localItems = new ArrayList<>();
            // Builds one local item per cart item, in list order, with itemNum taken from
            // getItemCount.
            for (ShoppingCartItem cartItem : itemList) {
                localItems.add(toLocalItem(cartItem));
            }
            // The prescription key is singular (prescriptionCartItem) and the ordinary key is
            // plural (shoppingCartItems); both carry the whole array.
            params.put(isPrescription ? "prescriptionCartItem" : "shoppingCartItems", JSON.toJSONString(localItems));
            params.put("operate", "1");

            sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
        }
    }

    /**
     * Every caller here passes null, so prescription updates use the fixed default vender id,
     * while ordinary updates send the device UUID as cartId.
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
     * Maps only the fields the server uses: count as itemNum, plus id, limit count, vender id and
     * type.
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
        return isPrescription ? "prescriptioncart.prescriptionCartUpdate" : "shoppingcart.shoppingCartUpdate";
    }
}
