/*
 * Submits an immediate purchase through orderimmediate.orderImmediateSubmitNew and passes the
 * parsed RspCommitOrder to the listener. After the SDK instance and context checks, the fast-buy
 * info is serialized whole. The main product and its accessories are converted into Items and
 * serialized as a JSON list. Both go into a POST with the channel name, and the reply uses
 * BaseApi's default handling.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.orderdetail.FastBuyOrderCreateInfoNew;
import com.brabevel.mall.bean.checkorder.Items;
import com.brabevel.sdk.bean.OrderProduct;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCommitOrder;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderImmediateSubmitApi  extends BaseApi{

    public OrderImmediateSubmitApi(OrderProduct product, List<OrderProduct> accessories, FastBuyOrderCreateInfoNew fbocin, IResponseListener listener) {
        super(listener);
        if(BrabeVelSdk.getInstance() == null){
            Logger.e("BrabeVelSdk","请配置application");
        } else if(BrabeVelSdk.getInstance().getContext() == null){
            Log.e("BrabeVelSdk","BrabeVel SDK not init");
        } else {
            submitImmediate(product,accessories,fbocin);
        }
    }

    private void submitImmediate(OrderProduct product, List<OrderProduct> accessories, FastBuyOrderCreateInfoNew fbocin) {

        Map<String,String> map = SdkUtils.buildRequestParams(getApiName());
        // The fast-buy object is serialized in full as JSON; a null fbocin serializes to the text
        // null.
        map.put("fastBuyOrderCreateInfo",JSON.toJSONString(fbocin));
        List<Items> items = new ArrayList<Items>();
        // A null product is skipped, and null or empty accessories add nothing, so items can be
        // sent as an empty JSON array.
        if(product != null){
            Items item = new Items();
            item.setItemId(product.getId());
            item.setItemName(product.getName());
            item.setItemNum(product.getCount());
            item.setItemType(product.getItemType());
            item.setMjActivityId(product.getMjActivityId());
            item.setMzActivityId(product.getMzActivityId());
            item.setHgActivityId(product.getHgActivityId());
            item.setQgActivityId(product.getQgActivityId());
            items.add(item);
        }
        if(accessories != null && accessories.size() > 0){
            // Each accessory copies the same fields as the main product and is listed after it in
            // submission order.
            for (OrderProduct acce:accessories) {
                Items item = new Items();
                item.setItemId(acce.getId());
                item.setItemName(acce.getName());
                item.setItemNum(acce.getCount());
                item.setItemType(acce.getItemType());
                item.setMjActivityId(acce.getMjActivityId());
                item.setMzActivityId(acce.getMzActivityId());
                item.setHgActivityId(acce.getHgActivityId());
                item.setQgActivityId(acce.getQgActivityId());
                items.add(item);
            }
        }
        map.put("items",JSON.toJSONString(items));
        // The channel name is added after items, and like every parameter it is covered by the
        // signature.
        map.put("channelName", SdkUtils.getChannel());
        sendRequest(Request.Method.POST,getApiName(),map);
    }

    @Override
    public void onResponseSuccess(String json, String url) {

        Logger.e("BrabeVelSdk", json);
        RspCommitOrder rto = JSON.parseObject(json, RspCommitOrder.class);
        rto.setFromCache(response.isFromCache());
        rto.setApiIndentify(getApiName());
        listener.onSuccess(rto);
    }

    @Override
    public String getApiName() {
        return "orderimmediate.orderImmediateSubmitNew";
    }
}
