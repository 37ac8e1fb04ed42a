/*
 * Shows a share button in a HeadBar when a page url matches one of the SHARD_HOST entries, and on
 * tap fetches share content and opens ShareActivity. showShareButton parses the url into a host
 * constant carrying the page id and binds the button. ShareSender posts that id to the host's url,
 * and ShareResultCallback fixes up the image url and launches the share screen. One helper
 * instance comes from InstanceFactory, and reset clears its fields and removes it there.
 */
package com.brabevel.common.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jk360.android.core.http.callback.ActivityCallback;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.StringUtils;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.bean.ShareEntity;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.widget.HeadBar;

import java.util.Map;

public class ShareHelper {
    private HeadBar headBar;
    private ShareSender sender = new ShareSender();

    /**
     * A null result hides the button, while a matched host with an empty id leaves the button as
     * it was.
     */
    public static void showShareButton(String url, HeadBar headBar) {

        ShareHelper instance = InstanceFactory.getInstance(ShareHelper.class, new Object[0]);
        SHARD_HOST shareHost = instance.parseShareHost(url);
        if (shareHost != null) {
            if (!TextUtils.isEmpty(shareHost.id)) {
                instance.headBar = headBar;
                instance.setupShareButton(headBar.getContext(), shareHost);
            }
        } else {
            headBar.setRightBtn2Visibility(View.GONE);
        }
    }

    private ShareHelper() {

    }


    /**
     * 点击分享按钮时去请求分享的详细内容
     */
    private void setupShareButton(final Context context, final SHARD_HOST shareHost) {
        if (headBar != null) {
            // shareHost is captured here, but its id is read at tap time, so a later
            // parseShareHost call on the same constant changes what is sent.
            headBar.setRightImage2(R.drawable.product_share, view -> sender.sendShareRequest(shareHost, context));
        }
    }

    //静态类，主动关闭一次引用，便于后续重用
    public static void reset() {
        // Fields are cleared on the instance InstanceFactory returns before that instance is
        // removed there.
        ShareHelper instance = InstanceFactory.getInstance(ShareHelper.class, new Object[0]);
        instance.headBar = null;
        instance.sender = null;
        InstanceFactory.removeInstance(ShareHelper.class);
    }

    /**
     * The host slice runs from the first "//" to the first dot with the slashes included, so the
     * slashes plus the first label are matched against each constant's url. The id is the text
     * between the last slash and the last dot, so a last segment of 123.html gives 123. A url with
     * "//" at index 0 or absent, or with no dot after it, returns null.
     */
    private SHARD_HOST parseShareHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                int start = url.indexOf("//");
                int end = url.indexOf(".");
                if (start > 0 && start < url.length() && end > start && end < url.length()) {
                    String host = url.substring(start, end);
                    for (SHARD_HOST shard_host : SHARD_HOST.values()) {
                        if (shard_host.url.contains(host)) {
                            int startIndex = url.lastIndexOf("/");
                            int endIndex = url.lastIndexOf(".");
                            if (startIndex > 0 && endIndex > 0 && endIndex > startIndex && endIndex < url.length()) {
                                String id = url.substring(startIndex + 1, endIndex);
                                // id is stored on the enum constant and shared by all callers. A
                                // non-integer id clears any value an earlier url set.
                                if (StringUtils.isInteger(id)) {
                                    shard_host.id = id;
                                } else {
                                    shard_host.id = null;
                                }
                                return shard_host;
                            }
                        }
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                UiUtils.showLongToast(JKApplication.getInstance(), "分享链接错误,请稍候重试");
            }
        }
        return null;
    }



    public enum SHARD_HOST {
        //肿瘤资讯
        TUMOR_INFORMATION("http://zlrh.pharmacy.example/api/article/share", "Zlrh"),
        //问答资讯
        TUMOR_QA("http://qarh.pharmacy.example/api/interaction/share", "Qarh"),
        //直播资讯
        LIVE("http://liverh.pharmacy.example/api/live/share", "VideoPlayer"),
        //听课堂资讯
        AUDIO_CLASSROOM("http://fmrh.pharmacy.example/api/audio/share", "Fmrh"),
        HEPATITIS_C_QA("http://bgwdrh.pharmacy.example/api/qa/share", "Bgwdrh"),
        HEPATITIS_C_INFORMATION("http://bgrh.pharmacy.example/api/article/share", "Bgrh");

        /**
         * url is both the match target for parsing and the endpoint that ShareSender posts to.
         */
        public String url;
        public String id;

        /**
         * Passed through to ShareActivity and stored on the ShareEntity.
         */
        public String statisticsType;

        SHARD_HOST(String url, String statisticsType) {
            this.url = url;
            this.statisticsType = statisticsType;
        }
    }

    private static class ShareSender extends ApiRequest {

        /**
         * Sends nothing unless the id is non-empty, the context is an Activity and the id is
         * numeric; the request goes to the host url with sub-url wechat.share.
         */
        private void sendShareRequest(final SHARD_HOST streamType, final Context context) {
            if (!TextUtils.isEmpty(streamType.id)) {
                Map<String, String> param = newParams();
                param.put("id", streamType.id);
                if (context instanceof Activity) {
                    String idStr = streamType.id;
                    if (com.brabevel.doctor.utils.StringUtils.isNumeric(idStr)) {
                        postWithSubUrl(streamType.url, "wechat.share",
                                param, new ShareResultCallback((Activity) context,
                                        streamType.statisticsType, Integer.parseInt(idStr)));
                    }
                }
            }
        }
    }


    public static class ShareResultCallback extends ActivityCallback {

        private String statisticsType;
        private int shareId;

        @Override
        public void onSuccess(Object shareEntity) {
            handleShareEntity((ShareEntity) shareEntity);
        }

        private ShareResultCallback(Activity activity, String statisticType, int shareId) {
            super(activity);
            this.statisticsType = statisticType;
            this.shareId = shareId;
        }

        public void handleShareEntity(ShareEntity shareEntity) {
            super.onSuccess(shareEntity);
            this.openShareActivity(shareEntity);
        }

        private void openShareActivity(ShareEntity shareEntity) {
            // A value without http, such as one starting with //, gets the http: prefix, and a
            // null value is left null.
            if (shareEntity.imgUrl != null && !shareEntity.imgUrl.contains("http")) {
                shareEntity.imgUrl = "http:" + shareEntity.imgUrl;
            }
            shareEntity.statisticsType = statisticsType;
            // The share id parsed earlier and the statistics type go to the share screen along
            // with the link, image and title.
            Intent intent = ShareActivity.buildIntentWithStatistics(
                    mActivity, 1, statisticsType, shareId, shareEntity.link,
                    shareEntity.imgUrl, shareEntity.title);
            mActivity.startActivity(intent);
        }
    }
}
