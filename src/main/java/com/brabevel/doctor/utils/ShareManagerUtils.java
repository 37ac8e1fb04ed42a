/*
 * Shares links through the WeChat and QQ SDKs. weixinShare registers a WeChat API instance and
 * checks that the app is installed and, for timeline shares, recent enough. It then builds a
 * webpage message with a title, description and compressed thumbnail and sends it. qqZoneShareApp
 * fills a Bundle and passes it to Tencent.shareToQQ, and QQBaseListener shows the outcome as a
 * toast. Static fields record the share type and channel and are shared by all callers.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brabevel.doctor.R;

import java.util.ArrayList;

public class ShareManagerUtils {

    public static final String KWECHATKEY = ""; // 微信key

    public static final String KWEIBOAPPKEY = "";// 微博登陆key

    public static final String KWEIBOREDIRECTURI = ""; // 微博跳转后路径

    public static final String APPSECRET = ""; // QQ AppSecret

    public static final String QQ_PARTNER = "";
    public static final String QQ_GET_USERINFO = "";

    public static final String APPDOWNLOAD_URL = "";

    /**
     * Mutable and global: weixinShare overwrites shareChannel on every call, so readers see the
     * last share's channel. The defaults 3 and 2 equal SHARE_TYPE_APP and SHARE_FRIEND.
     */
    public static int shareType = 3;
    public static int shareChannel = 2;

    public static final int SHARE_TYPE_QUESTION = 1;
    public static final int SHARE_TYPE_URL = 2;
    public static final int SHARE_TYPE_APP = 3;

    public static final int SHARE_QQZONE = 1;
    public static final int SHARE_FRIEND = 2;
    public static final int SHARE_WEIXIN = 3;
    public static final int SHARE_SINA = 4;


    /**
     * 获取微信接口实例
     *
     * @return
     */
    public static IWXAPI getIWXAPI(Context crContext) {
        // Creates and registers a new instance on every call, keyed by KWECHATKEY.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(crContext, KWECHATKEY);
        iwxapi.registerApp(KWECHATKEY);
        return iwxapi;
    }

    /**
     * 微信分享
     *
     * @param isCircle      是否朋友圈 true是，false否
     * @param shareTitle    分享内容
     * @param shareUrl        分享连接url
     * @param thumb         分享图标
     */
    public static void weixinShare(Context context, boolean isCircle,
                                   String shareTitle, String shareUrl, Bitmap thumb) {
        IWXAPI api = getIWXAPI(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信,请安装微信后才能使用分享功能!",
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (isCircle) {
            // The support level is checked only for timeline shares; chat shares skip it.
            if (api.getWXAppSupportAPI() < CIRCLE_SUPPORT_API) {
                Toast.makeText(context, "您微信微信版本过低,请升级微信!",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // An empty URL falls back to APPDOWNLOAD_URL with the app's version name appended.
        if(StringUtil.isEmpty(shareUrl)) {
            webpage.webpageUrl = APPDOWNLOAD_URL +AppUtils.getVersionName(context);
        }else {
            webpage.webpageUrl = shareUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (isCircle) {
            shareChannel = SHARE_FRIEND;
        } else {
            shareChannel = SHARE_WEIXIN;
        }
        msg.title = shareTitle;
        // The description is the title followed by the app name in full-width parentheses.
        msg.description = shareTitle +"（分享自"+context.getResources().getString(R.string.app_name)+"）";
        // Passing true recycles thumb, so the caller must not reuse that bitmap; the bytes are
        // JPEG, shrunk toward 32 KB.
        msg.thumbData = CommonUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Timeline or chat is chosen from isCircle, matching the shareChannel value set above.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) { // 微信分享用
        // A type prefix plus the current milliseconds, so "webpage" at 1234 ms gives
        // "webpage1234"; a null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private static final String IMAGE_URL = "";
    private static final int CIRCLE_SUPPORT_API = 0x21020001;// 微信朋友圈分享 支持版本

    /**
     * QQ分享 app分享给QQ好友
     *
     * @param context
     * @param shareContent
     *            分享标题
     * @param shareUrl
     *            分享连接url
     * @param imageUrl
     *            分享图片url
     */
    public static void qqZoneShareApp(Activity context, String shareContent,
                                      int typeId, String shareUrl,String imageUrl) {
        final ArrayList<String> list = new ArrayList<String>();
        if(StringUtil.isEmpty(imageUrl)) {
            list.add(IMAGE_URL);
        }else {
            list.add(imageUrl);
        }

        Tencent mTencent = Tencent.createInstance("", context);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent);// 必填
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", imageUrl); // 必填
        // When createInstance returns null the share is skipped silently; otherwise the results go
        // to QQBaseListener.
        if (mTencent != null) {
            mTencent.shareToQQ(context, params, new QQBaseListener(context));
        }
    }

    /**
     * Toasts success, or failure with the SDK's error message; cancelling shows nothing.
     */
    private static class QQBaseListener implements IUiListener {

        private Context context;

        public QQBaseListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "分享失败" + uiError.errorMessage,
                    Toast.LENGTH_LONG).show();
        }

    }
}
