// Stand-in for the Xiaoneng SDK's MyUtil (cn.xiaoneng.utils): builds the JSON parameters of a trail event.
package cn.xiaoneng.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class MyUtil {

    private MyUtil() {
    }

    public static JSONObject getRequiredNtalkerParams(String sellerId, String itemId, String ref, String userParam,
                                                      String url) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("sellerid", sellerId);
        params.put("itemid", itemId);
        params.put("ref", ref);
        params.put("userparam", userParam);
        params.put("url", url);
        return params;
    }

    public static JSONObject getOptionalNtalkerParams(JSONObject requiredParams, String extraParam, String priceParam,
                                                      String orderId, String orderPrice, String userLevel,
                                                      String isVip, String selfDefineParam) throws JSONException {
        JSONObject params = new JSONObject(requiredParams.toString());
        params.putOpt("extraparam", extraParam);
        params.putOpt("priceparam", priceParam);
        params.putOpt("orderid", orderId);
        params.putOpt("orderprice", orderPrice);
        params.putOpt("userlevel", userLevel);
        params.putOpt("isvip", isVip);
        params.putOpt("selfdefineparam", selfDefineParam);
        return params;
    }

    public static JSONObject getSelfDefineNtalkerParams(JSONObject optionalParams) throws JSONException {
        return new JSONObject(optionalParams.toString());
    }

    public static String getNtalkerParam(JSONObject params) {
        return params.toString();
    }

    public static String getNtalkerParam(List<JSONObject> params) {
        return new JSONArray(params).toString();
    }
}
