/*
 * Sends web pages to WeChat and keeps static state about the share in progress. shareType and
 * shareTargetId describe what is being shared and are read by reportShare when it logs a finished
 * share; activityId marks the recall activity a share counts for and is read by notifyActivity.
 * The state is plain static fields holding whatever was set last, so it has to be set before the
 * matching report or notify call.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sharing through WeChat and the share bookkeeping: which item the open share screen shares,
 * the recall activity a share counts for, and the share events.
 */
public class ShareUtils {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** Sent to listeners when a share finished that a recall activity counts. */
    public static final String ACTION_ACTIVITY_SHARED = "activity_share_done";
    public static String defaultShareUrl = "http://m.pharmacy.example/app/download.html";
    /**
     * Read by reportShare; values stay from one share to the next until set again.
     */
    public static int shareType;
    public static int shareTargetId;
    /**
     * Zero or below means no activity, and notifyActivity then sends nothing.
     */
    private static int activityId;

    public static IWXAPI createWxApi(Context context) {
        // registerApp runs on every new api object before it sends anything, so each object
        // returned here is ready to use.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /** Shares a web page to a WeChat chat, or to the moments when {@code timeline}. */
    public static void shareWebpage(Activity activity, boolean timeline, String title, String description,
                                    String url, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120 by 120 and JPEG-compressed at quality 85 to keep
            // thumbData small, since WeChat rejects large thumbnails.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time makes the transaction text differ between calls, so replies can be told
        // apart.
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        // timeline sends to the Moments feed, otherwise to a chat.
        request.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A new api object is created and registered for every share.
        createWxApi(activity).sendReq(request);
    }

    /** The recall activity that the next share counts for; 0 for none. */
    public static void setActivityId(int id) {
        activityId = id;
    }

    /** Tells the recall activity page that its share is done. */
    public static void notifyActivity(Activity activity) {
        if (activityId <= 0) {
            return;
        }
        Intent intent = new Intent(ACTION_ACTIVITY_SHARED);
        intent.putExtra("activityId", activityId);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for ACTION_ACTIVITY_SHARED, with the id as the "activityId" extra.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Records a finished share of the current item. */
    public static void reportShare(Context context) {
        Map<String, String> params = new HashMap<>();
        // Values go out as text, so an unset type or target shows as "0".
        params.put("share_type", String.valueOf(shareType));
        params.put("target_id", String.valueOf(shareTargetId));
        DataCollector.recordEvent(context, "share_done", params);
    }

    public static void trackShareWithChannel(Context context, String channel, int type, int targetId, String statistics) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("share_type", String.valueOf(type));
        params.put("target_id", String.valueOf(targetId));
        // statistics is left out when null rather than sent as the text "null".
        if (statistics != null) {
            params.put("statistics", statistics);
        }
        DataCollector.recordEvent(context, "share_channel", params);
    }
}
