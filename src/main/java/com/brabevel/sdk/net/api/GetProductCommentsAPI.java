/*
 * Fetches reviews of one item, filtered by rating category and page, and passes the parsed
 * RspProductComments to a listener. The constructor sends the request directly when the SDK is set
 * up. The enum's constant names become the text of the category parameter.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductComments;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取商品评价
 *
 */
public class GetProductCommentsAPI extends BaseApi {

    /**
     * The request carries each constant's name, so renaming a constant changes what is sent.
     */
    public enum CommentType {
        GOOD,
        MIDDLE, POOR
    }

    public GetProductCommentsAPI(CommentType commentType, String pageId,
                                String itemId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestComments(commentType,pageId,itemId);
        }
    }

    private void requestComments(CommentType commentType, String pageId,
                                 String itemId) {

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());

        params.put("itemId",itemId);
        // Concatenation yields the enum name, so GOOD gives "GOOD", and a null type gives "null".
        params.put("category", commentType + "");
        // String.valueOf on a null pageId sends the text "null", not an empty value.
        params.put("pageId", String.valueOf(pageId));
        // Sends 2147483647, the largest int, as the page size, so no smaller limit is requested.
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        RspProductComments info = JSON.parseObject(bodyString, RspProductComments.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "review.productReview";
    }
}
