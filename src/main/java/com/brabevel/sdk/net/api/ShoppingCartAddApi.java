/*
 * Adds one item to the shopping cart through shoppingcart.shoppingCartAdd and passes the parsed
 * RspDefault to the listener. The constructor checks the SDK state. It then builds a
 * LocalShoppingCartItemBean with quantity 1 and item type 1, serializes it as JSON and sends it,
 * keyed to a cart id derived from the device.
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

public class ShoppingCartAddApi extends BaseApi {
	public ShoppingCartAddApi(String itemId, int limitCount, String venderId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			addToCart(itemId, limitCount, venderId);
		}
	}

	private void addToCart(String itemId, int limitCount, String venderId) {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// The api name is also sent as the method parameter, so it is signed together with the
		// rest.
		map.put("method", getApiName());
		// The cart is identified by the device UUID from SdkUtils.
		map.put("cartId", SdkUtils.getDeviceUuid(BrabeVelSdk.getInstance().getContext()));
		LocalShoppingCartItemBean item = new LocalShoppingCartItemBean();
		item.setItemNum(1);
		// A non-numeric itemId throws NumberFormatException, which escapes the constructor before
		// any request is sent.
		item.setItemId(Integer.parseInt(itemId));
		item.setLimitCount(limitCount);
		item.setVenderId(venderId);
		item.setItemType(1);
		map.put("shoppingCartItem", JSON.toJSONString(item));
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspDefault rd = JSON.parseObject(json, RspDefault.class);
		rd.setFromCache(response.isFromCache());
		rd.setApiIndentify(getApiName());
		listener.onSuccess(rd);
	}

	@Override
	public String getApiName() {
		return "shoppingcart.shoppingCartAdd";
	}
}
