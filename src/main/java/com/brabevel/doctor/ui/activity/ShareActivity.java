/*
 * Shows a bottom share sheet that sends a link with title, text and image to QQ, WeChat friends,
 * WeChat Moments or Weibo, and records which channel was picked. Callers launch it with one of the
 * static Intent builders; onCreate copies either a ShareBean or the loose extras into fields,
 * stores type and id in static ShareUtils fields, starts a background image download, and may jump
 * straight to QQ or Weibo when just_share is 1 or 4. Each click picks a per-channel title through
 * getShareTitle and body text in the order: type 50, bean, explicit content, resolveContent. QQ
 * and Weibo report back through onActivityResult, onNewIntent/onResponse and listener objects. The
 * bitmap fields are written by the download task and read on the UI thread by getShareBitmap.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brabevel.common.login.util.ThirdPartyLoginConfig;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.utils.ShareUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.WeiboUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.bean.share.ShareBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

public class ShareActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * Summary used for type 50 on QQ and WeChat, and as the first line of the type 50 Weibo text.
     */
    private static final String defaultShareText = "这个商品不错，是我在示例商城上看到的，快来看看吧。";
    /**
     * Appended to the WeChat summary and to the Moments title for type 50.
     */
    private static final String brandSuffix = "【示例商城-示例集团旗下医药品牌】";

    /**
     * Keys of the extras that the builders write and onCreate reads; when EXTRA_SHARE_BEAN is
     * present, none of these loose extras are read.
     */
    public static final String EXTRA_SHARE_ID = "share_id"; // 分享对象的id
    public static final String EXTRA_SHARE_TYPE = "share_type"; // 分享的类型
    public static final String EXTRA_SHARE_TITLE = "share_title"; // 分享内容标题
    public static final String EXTRA_SHARE_CONTENT = "share_content"; // 分享的内容文案
    public static final String EXTRA_SHARE_URL = "share_url"; // 分享的URL链接
    public static final String EXTRA_STATISTICS_TYPE = "statistics_type"; // 统计类型
    public static final String EXTRA_SHARE_PIC = "share_pic"; // 图片URL地址

    private static final int REQUEST_CODE_SHARE = 4444;
    public static final String EXTRA_SHARE_BEAN = "share_bean";
    /**
     * True only from buildRedBeanIntent; initViews then hides the Weibo entry.
     */
    public static final String EXTRA_FROM_SEND_RED = "from_send_red";

    protected ProgressDialog progressDialog;
    /**
     * Created in shareToQQ, so onActivityResult forwards to the QQ SDK only after a QQ share has
     * been started.
     */
    private Tencent tencent;

    private Context context;
    // ui 控件
    private View topContent;
    private LinearLayout qqShareLayout;
    private LinearLayout wechatShareLayout;
    private LinearLayout wxCircleShareLayout;
    private LinearLayout sinaShareLayout;
    private LinearLayout bottomContent;

    private TextView cancelText;

    /**
     * Defaults to 1 and is replaced by the extra; the values 0, 2 and 50 change how titles and
     * texts are chosen.
     */
    private int shareType = 1;
    private int shareId = 0;
    private String shareTitle = "";
    private String shareUrl = "";
    private String sharePic = "";
    private String shareContent = "";

    /**
     * Copied from the bean's recallFlag and decides whether ShareUtils gets the bean's activity id
     * or 0.
     */
    private boolean recall = false;

    // 1 表示仅分享到QQ，4 表示仅分享到新浪微博
    private int justShare = 0;

    private IWeiboShareAPI weiboShareApi = null;
    /**
     * Set only when Weibo needs authorization; onActivityResult hands the authorization result to
     * it so its WeiboAuthListener runs.
     */
    private SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;

    private Bitmap shareBitmap;// 分享微博/微信/朋友圈的图片
    /**
     * Path of the downloaded image file; stays null when there is no picture URL or the download
     * fails.
     */
    private String imagePath;
    /**
     * Set true in the download task's finally block, whether or not the download worked; while
     * false, getShareBitmap returns the logo.
     */
    private boolean imageLoaded = false;

    /**
     * @param shareType 分享类型
     * @param statistics 统计类型
     * @param targetId 分享对象ID
     * @param targetUrl 分享对象URL
     * @param picUrl 分享文章图片URL
     * @param title 分享文章标题
     */
    public static Intent buildIntentWithStatistics(Context context, int shareType, String statistics, int targetId,
        String targetUrl, String picUrl, String title) {

        // Same as buildIntent plus a statistics string that onClick passes to
        // trackShareWithChannel.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, targetUrl);
        intent.putExtra(EXTRA_SHARE_PIC, picUrl);
        intent.putExtra(EXTRA_SHARE_TITLE, title);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_ID, targetId);
        intent.putExtra(EXTRA_STATISTICS_TYPE, statistics);

        return intent;
    }

    /**
     * @param shareType 分享类型
     * @param targetId 分享对象ID
     * @param targetUrl 分享对象URL
     * @param picUrl 分享文章图片URL
     * @param title 分享文章标题
     */
    public static Intent buildIntent(Context context, int shareType, int targetId, String targetUrl, String picUrl,
        String title) {

        // Without EXTRA_STATISTICS_TYPE, statisticsType stays null for tracking.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, targetUrl);
        intent.putExtra(EXTRA_SHARE_PIC, picUrl);
        intent.putExtra(EXTRA_SHARE_TITLE, title);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_ID, targetId);

        return intent;
    }

    public static Intent buildIntentWithContent(Context context, int shareType, int targetId, String targetUrl,
        String picUrl, String title, String content) {

        // A non-empty content extra becomes the QQ summary and WeChat description, taking priority
        // over resolveContent.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, targetUrl);
        intent.putExtra(EXTRA_SHARE_PIC, picUrl);
        intent.putExtra(EXTRA_SHARE_TITLE, title);
        intent.putExtra(EXTRA_SHARE_CONTENT, content);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_ID, targetId);

        return intent;
    }

    public static Intent buildBeanIntent(Context context, int shareType, ShareBean bean) {

        // All share data comes from the bean; onCreate ignores the loose extras in this case.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_BEAN, bean);

        return intent;
    }

    public static Intent buildRedBeanIntent(Context context, int shareType, ShareBean bean) {

        // Like buildBeanIntent but also sets EXTRA_FROM_SEND_RED, which hides the Weibo option.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_BEAN, bean);
        intent.putExtra(EXTRA_FROM_SEND_RED, true);

        return intent;
    }

    public static Intent buildIntentWithJustShare(Context context, int shareType, int targetId, String targetUrl,
        String picUrl, String title, int just) {

        // just_share 1 opens QQ and 4 opens Weibo at once with the menu hidden; any other value
        // shows the menu.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, targetUrl);
        intent.putExtra(EXTRA_SHARE_PIC, picUrl);
        intent.putExtra(EXTRA_SHARE_TITLE, title);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_ID, targetId);
        intent.putExtra("just_share", just);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_share_menu);
        context = this;

        DataCollector.init(this);

        Intent intent = getIntent();
        // Any exception while reading extras is swallowed, leaving the fields not yet assigned at
        // their defaults.
        try {
            shareType = intent.getIntExtra(EXTRA_SHARE_TYPE, 1);

            ShareBean bean = intent.getParcelableExtra(EXTRA_SHARE_BEAN);
            if (bean != null) {
                shareBean = bean;
                shareTitle = bean.activityName;
                shareUrl = bean.cmsUrl;
                sharePic = bean.imgUrl;
                shareId = bean.activityId;
                // Null content makes every isNotEmpty(shareContent) check fail so the bean's
                // per-channel texts are used, and justShare 0 keeps the menu.
                shareContent = null;
                justShare = 0;

                recall = shareBean.recallFlag;
                if (recall) {
                    // ShareUtils keeps a static activity id, so a non-recall bean resets it to 0
                    // rather than leaving a previous value.
                    ShareUtils.setActivityId(shareId);
                } else {
                    ShareUtils.setActivityId(0);
                }

            } else {
                // Missing string extras come back null; an empty URL is replaced below.
                shareTitle = intent.getStringExtra(EXTRA_SHARE_TITLE);
                shareContent = intent.getStringExtra(EXTRA_SHARE_CONTENT);
                shareUrl = intent.getStringExtra(EXTRA_SHARE_URL);
                sharePic = intent.getStringExtra(EXTRA_SHARE_PIC);
                statisticsType = intent.getStringExtra(EXTRA_STATISTICS_TYPE);
                shareId = intent.getIntExtra(EXTRA_SHARE_ID, 0);
                justShare = intent.getIntExtra("just_share", 0);
            }
        } catch (Exception e) {
        }

        // Runs before the justShare branch because that branch hides bottomContent, which
        // initViews looks up.
        initViews();

        // Every channel therefore gets a URL, and Weibo titles built by getShareTitle append this
        // value.
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = ShareUtils.defaultShareUrl;
        }

        // Needs sharePic from above; the download runs in the background while the menu is shown.
        loadShareImage();
        // Stored in static ShareUtils fields, so the values are shared process-wide rather than
        // per activity instance.
        ShareUtils.shareType = shareType;
        ShareUtils.shareTargetId = shareId;

        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        // On recreation the launching intent goes to the Weibo API so a result it carries can
        // reach onResponse.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }

        // Direct modes skip click tracking; QQ here gets an empty summary regardless of content or
        // bean.
        if (justShare == 4) {
            bottomContent.setVisibility(View.GONE);
            shareToWeibo();
        } else if (justShare == 1) {
            bottomContent.setVisibility(View.GONE);

            String title = getShareTitle(1);
            shareToQQ(title, "", shareType, shareUrl, sharePic);
        }
    }

    protected void initViews() {

        // Full width with wrapped height lets the layout sit as a sheet instead of filling the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        topContent = findViewById(R.id.top_content);
        qqShareLayout = (LinearLayout) findViewById(R.id.qq_share);
        wechatShareLayout = (LinearLayout) findViewById(R.id.wechat_share);
        wxCircleShareLayout = (LinearLayout) findViewById(R.id.wxcircle_share);
        sinaShareLayout = (LinearLayout) findViewById(R.id.sina_share);
        cancelText = (TextView) findViewById(R.id.sharelayout_cancel);

        bottomContent = (LinearLayout) findViewById(R.id.bottom_content);

        qqShareLayout.setOnClickListener(this);
        wechatShareLayout.setOnClickListener(this);
        wxCircleShareLayout.setOnClickListener(this);
        sinaShareLayout.setOnClickListener(this);
        // With EXTRA_FROM_SEND_RED true the Weibo entry is hidden; otherwise its visibility is
        // left as the layout sets it.
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_FROM_SEND_RED, false)) {
            sinaShareLayout.setVisibility(getIntent().getBooleanExtra(EXTRA_FROM_SEND_RED, false)
                ? LinearLayout.GONE : LinearLayout.VISIBLE);
        }
        cancelText.setOnClickListener(this);
        // Tapping the top area closes the sheet just like the cancel text.
        topContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_share:
                // Channel 1 is QQ in getShareTitle's numbering.
                String title = getShareTitle(1);

                // Relies on the title containing "(" before ")"; for "Tea (Green)" the "(" is at 4
                // and ")" at 10, so substring(5, 10) gives "Green".
                if (shareType == 50) {
                    // 类型 50 取标题括号中的文字作为标题
                    String qqTitle = title.substring(title.indexOf("(") + 1, title.indexOf(")"));
                    String qqsummary = defaultShareText;
                    shareToQQ(qqTitle, qqsummary, shareType, shareUrl, sharePic);
                } else if (shareBean != null) {
                    // The bean's QQ text goes in as the title with an empty summary.
                    shareToQQ(shareBean.content_qq, "", shareType, shareUrl, sharePic);
                } else if (StringUtils.isNotEmpty(shareContent)) {
                    shareToQQ(title, shareContent, shareType, shareUrl, sharePic);
                } else {
                    // resolveContent("") gives the app summary for type 0 and an empty summary
                    // otherwise.
                    shareToQQ(title, resolveContent(""), shareType, shareUrl, sharePic);
                }

                // The activity stays open here; qqShareListener or onActivityResult closes it
                // later.
                ShareUtils.trackShareWithChannel(context, "qq", shareType, shareId, statisticsType);

                break;

            case R.id.wechat_share:
                // Channel 3 is WeChat friends, which returns the plain field title unless type is
                // 0 or 2 or the title is empty.
                String weChatTitle = getShareTitle(3);

                if (shareType == 50) {
                    String wechatTitle = weChatTitle.substring(weChatTitle.indexOf("(") + 1, weChatTitle.indexOf(")"));
                    String wechatSummary = defaultShareText;
                    ShareUtils.shareWebpage(this, false, wechatTitle, wechatSummary + brandSuffix, shareUrl,
                        getShareBitmap());
                } else if (shareBean != null) {
                    ShareUtils.shareWebpage(this, false, weChatTitle, shareBean.content_wx, shareUrl, getShareBitmap());
                } else if (StringUtils.isNotEmpty(shareContent)) {
                    ShareUtils.shareWebpage(this, false, weChatTitle, shareContent, shareUrl, getShareBitmap());
                } else {
                    ShareUtils
                        .shareWebpage(this, false, weChatTitle, resolveContent(weChatTitle), shareUrl, getShareBitmap());
                }

                ShareUtils.trackShareWithChannel(context, "weixin", shareType, shareId, statisticsType);
                // WeChat results are not handled in this class, so the sheet closes right after
                // handing off.
                finish();
                break;
            case R.id.wxcircle_share:
                // Channel 2 is Moments; with a bean this is content_pyq unless type 0 or 2 or an
                // empty title forces the app title.
                String weChatCircleTitle = getShareTitle(2);
                if (shareType == 50) {
                    // 朋友圈只有标题
                    weChatCircleTitle =
                        weChatCircleTitle.substring(weChatCircleTitle.indexOf("(") + 1,
                                    weChatCircleTitle.indexOf(")"))
                                + brandSuffix;
                    // Moments shows only the title, so the same text is passed as both title and
                    // description.
                    ShareUtils.shareWebpage(this, true, weChatCircleTitle, weChatCircleTitle, shareUrl,
                        getShareBitmap());
                } else if (shareBean != null) {
                    ShareUtils.shareWebpage(this, true, weChatCircleTitle, shareBean.content_pyq, shareUrl,
                        getShareBitmap());
                } else if (StringUtils.isNotEmpty(shareContent)) {
                    ShareUtils
                        .shareWebpage(this, true, weChatCircleTitle, shareContent, shareUrl, getShareBitmap());
                } else {
                    ShareUtils.shareWebpage(this, true, weChatCircleTitle, resolveContent(weChatCircleTitle),
                        shareUrl,
                        getShareBitmap());
                }

                ShareUtils.trackShareWithChannel(context, "pengyou", shareType, shareId, statisticsType);
                finish();
                break;
            case R.id.sina_share:

                // Tracked before authorization, so a click counts even if the user then cancels;
                // the activity stays open for the Weibo callbacks.
                ShareUtils.trackShareWithChannel(context, "weibo", shareType, shareId, statisticsType);
                shareToWeibo();

                break;
            case R.id.sharelayout_cancel:
            case R.id.top_content:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears imageLoaded so getShareBitmap returns the logo until a new download completes.
     */
    private void loadShareImage() {
        imageLoaded = false;
        if (!StringUtils.isEmpty(sharePic)) {
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... params) {
                    // Glide downloads the picture to a cached file; get() blocks only this
                    // background thread.
                    FutureTarget<File> future =
                        Glide.with(ShareActivity.this).load(
                            sharePic).downloadOnly(50, 50);
                    try {
                        File file = future.get();
                        // imagePath is set only on success, so getShareBitmap keeps falling back
                        // to the logo after a failure.
                        shareBitmap = BitmapFactory.decodeFile(file.getPath());
                        imagePath = file.getPath();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.brabevel_logo);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.brabevel_logo);
                    } finally {
                        imageLoaded = true;
                    }

                    return null;
                }
            }.execute();
        } else {
            // Without a picture URL imageLoaded stays false and imagePath stays null, so every
            // later getShareBitmap call returns the logo.
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.brabevel_logo);
        }
    }

    private Bitmap getShareBitmap() {

        // Decodes the file again on each call and overwrites whatever the download task put in
        // shareBitmap.
        shareBitmap = BitmapFactory.decodeFile(imagePath);
        // A null decode or a download still in progress both give the logo; only a decoded file
        // with imageLoaded true is returned.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.brabevel_logo);
        } else if (shareBitmap != null && !imageLoaded) {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.brabevel_logo);
        }

        return shareBitmap;
    }

    /**
     * 业务结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ needs its activity result routed back so qqShareListener is called.
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

        // 32973 为微博授权的请求码
        if (requestCode == 32973 && resultCode == RESULT_OK) {
            // Passing the result to the SsoHandler triggers the WeiboAuthListener set up in
            // shareToWeibo.
            if (null != ssoHandler) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } else if (requestCode == 32973
            && justShare == 4) {
            finish();
        }
    }

    /**
     * 分享类型为0时使用应用默认的分享摘要
     * 
     * @param content
     */
    private String resolveContent(String content) {

        // Example: with shareType 0 the app's configured summary is returned whatever is passed;
        // with type 1, resolveContent("") returns "".
        String finalContent = shareType == 0 ? JKApplication.getInstance()
            .getAppShareInfoSummary() : content;
        return finalContent;
    }

    /** 统计类型 */
    private String statisticsType;

    /**
     * Non-null when launched with a bean; it then supplies content_qq, content_wx, content_pyq and
     * content_sina for the four channels.
     */
    private ShareBean shareBean;

    /**
     * 根据分享渠道生成分享标题
     * 
     * @param shareChannel 分享渠道：1-qq 2-朋友圈 3-微信好友 4-新浪微博
     */
    private String getShareTitle(int shareChannel) {

        // This local shadows the field; this.shareTitle below is the field from the intent or
        // bean.
        String shareTitle = null;
        // Type 0 or 2, or a missing title, uses the app's shared title; only Weibo also gets the
        // default share URL appended.
        if (shareType == 0 || shareType == 2
            || StringUtils.isEmpty(this.shareTitle)) {
            shareTitle = JKApplication.getInstance()
                .getAppShareInfoTitle();

            if (shareChannel == 4) {
                shareTitle += ShareUtils.defaultShareUrl;
            }
        } else {
            // Weibo text carries the link: with no bean, content "Hi " and URL "u" give "Hi u";
            // type 50 keeps the raw title for buildTextObject to split.
            if (shareChannel == 4) {
                if (shareType == 50) {
                    shareTitle = this.shareTitle;
                } else {
                    if (shareBean != null) {
                        shareTitle = shareBean.content_sina;
                    } else {
                        if (StringUtils.isNotEmpty(shareContent)) {
                            shareTitle = shareContent + shareUrl;
                        } else {
                            shareTitle = this.shareTitle + shareUrl;
                        }
                    }
                }
            } else if (shareChannel == 2) {
                if (shareBean != null) {
                    shareTitle = shareBean.content_pyq;
                } else {
                    shareTitle = this.shareTitle;
                }
            } else {
                // QQ and WeChat friends use the plain title.
                shareTitle = this.shareTitle;
            }
        }

        return shareTitle;
    }

    /**
     * QQ分享
     * 
     * @param title
     * @param summary
     * @param targetUrl
     * @param imgUrl
     */
    public void shareToQQ(String title, String summary, int shareType, String targetUrl, String imgUrl) {

        // QQ needs an image URL, so a fixed logo URL replaces an empty one.
        if (StringUtils.isEmpty(imgUrl)) {
            imgUrl = "http://static.img.example/images/app_logo.png";// 使用默认的图片地址
        }

        // A new Tencent instance is created per share and kept in the field for onActivityResult.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imgUrl);
        if (tencent != null) {
            tencent.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * 分享回调
     */
    public IUiListener qqShareListener = new IUiListener() {
        // Cancelling leaves the sheet open so the user can pick another channel.
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // On success the activity closes, ShareUtils is notified and the share reported, and a
            // local "share_action" broadcast is sent.
            finish();
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            ShareUtils.notifyActivity(ShareActivity.this);

            ShareUtils.reportShare(context);
            Intent intent = new Intent();
            intent.setAction("share_action");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context, e.errorCode + ":分享失败" + e.errorMessage, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    public void showProgress() {
        progressDialog.show();
    }

    public void dismissProgress() {
        // Null-safe because the Volley listeners call it whether or not a dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void shareToWeibo() {

        // A valid saved token skips authorization and sends the share request right away.
        Oauth2AccessToken savedToken = WeiboUtils.loadToken(this);
        if (savedToken.isSessionValid()) {
            sendWeiboMessage();
        } else {
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                ThirdPartyLoginConfig.defaultUrl, "");
            // Authorization result returns through onActivityResult, which forwards it to this
            // handler.
            ssoHandler = new SsoHandler(ShareActivity.this, authInfo);
            ssoHandler.authorize(new WeiboAuthListener() {

                @Override
                public void onComplete(Bundle bundle) {

                    // 从 Bundle 中解析 Token
                    accessToken = Oauth2AccessToken.parseAccessToken(bundle);
                    if (accessToken.isSessionValid()) {

                        WeiboUtils.saveTokenDetails(context, accessToken);

                        // After saving the new token this calls itself again so the token check
                        // can succeed and sendWeiboMessage runs.
                        shareToWeibo();
                    } else {
                        ToastUtil.showToast(context, "授权失败");

                        // Authorization failures close the activity only in direct Weibo mode;
                        // from the menu the user can try another channel.
                        if (justShare == 4) {
                            finish();
                        }
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    ToastUtil.showToast(context, "授权失败");

                    if (justShare == 4) {
                        finish();
                    }
                }

                @Override
                public void onCancel() {

                    if (justShare == 4) {
                        finish();
                    }

                }
            });
        }
    }

    /** 第三方应用发送请求消息到微博，唤起微博分享界面。 */
    public void sendWeiboMessage() {

        // The Weibo message carries both the text from buildTextObject and the image from
        // getShareBitmap.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject();
        weiboMessage.imageObject = buildImageObject();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Millisecond time gives each request its own transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
            ThirdPartyLoginConfig.defaultUrl, "all");

        Oauth2AccessToken token = WeiboUtils.loadToken(context.getApplicationContext());
        String userToken = "";
        // Without a stored token an empty string is sent instead.
        if (token != null) {
            userToken = token.getToken();
        }

        weiboShareApi.sendRequest(this, request, authInfo, userToken, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                ToastUtil.showToast(context, "分享失败");
            }

            @Override
            public void onComplete(Bundle bundle) {

                // Stores the token returned with the result; the activity is not closed here,
                // onResponse does that.
                ToastUtil.showToast(context, "分享成功");

                ShareUtils.notifyActivity(ShareActivity.this);

                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                WeiboUtils.saveTokenDetails(context.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
                if (justShare == 4) {
                    finish();
                }
            }
        });

    }

    /** 用于创建image的消息结构。 */
    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        // Uses the same logo fallback as WeChat when no downloaded image is ready.
        imageObject.setImageObject(getShareBitmap());

        return imageObject;
    }

    private TextObject buildTextObject() {

        TextObject textObject = new TextObject();

        String finalTitle = getShareTitle(4);
        if (shareType == 50) {
            textObject.text =
                defaultShareText + "\n"
                    + finalTitle.substring(finalTitle.indexOf("(") + 1,
                                finalTitle.indexOf(")")) + "。"
                    + finalTitle.substring(finalTitle.indexOf("h"),
                                finalTitle.length());
        } else {
            textObject.text = finalTitle;
        }

        return textObject;
    }

    /** 当 {@link IWeiboShareAPI} 中的 {@link IWeiboShareAPI#handleWeiboResponse} 被调用时， 将调用该类的
     * {@link #onResponse(BaseResponse)} 方法。 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    /** 接收微博客户端返回的分享结果。 */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // The switch handles only codes 0 and 2; other codes fall to default and only the
        // justShare check below acts on them.
        switch (baseResp.errCode) {
            case 0: // 分享成功

                ToastUtil.showToast(context, "分享成功");
                ShareUtils.notifyActivity(ShareActivity.this);

                ShareUtils.reportShare(context);
                Intent intent = new Intent();
                intent.setAction("share_action");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                finish();
                break;

            case 2: // 分享失败
                ToastUtil.showToast(context, "分享失败");
                break;

            default:
                break;
        }

        // In direct modes any response closes the activity; from the menu only success closes it.
        if (justShare > 0) {
            finish();
        }
    }

    /**
     * Shows the Weibo text for confirmation and posts it as a status with the given token when
     * confirmed.
     */
    private void showShareDialog(final Oauth2AccessToken token) {
        CusDialog.Builder builder = new CusDialog.Builder(context);
        builder.setMessage(getShareTitle(4));
        builder.setNegativeButton("取消",
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                getShareBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
                new ByteArrayInputStream(baos.toByteArray());

                // The posted text is the channel-4 title; the result arrives in
                // shareResponseListener or shareErrorListener.
                WeiboUtils.postStatusUpdate(WeiboUtils.buildStatusParams(token.getToken(),
                            getShareTitle(4)), shareResponseListener, shareErrorListener);
            }

        });
        Dialog shareDialog = builder.create();
        // Only the two buttons can close the dialog.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    // 发布微博成功后的回调函数，执行时说明微博发布成功
    private Response.Listener<String> shareResponseListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            // Success follows the same steps as QQ success: toast, notify, report, broadcast
            // "share_action", then finish.
            handleSuccess(response);
        }

        public void handleSuccess(String response) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            ShareUtils.notifyActivity(ShareActivity.this);
            dismissProgress();

            ShareUtils.reportShare(context);
            Intent intent = new Intent();
            intent.setAction("share_action");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            finish();
        }
    };

    // 发布微博失败的回调函数，执行时说明微博发布失败
    private Response.ErrorListener shareErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed post keeps the activity open so the user can retry or pick another channel.
            Toast.makeText(context, "分享失败",
                Toast.LENGTH_LONG).show();
            dismissProgress();
        }
    };

}
