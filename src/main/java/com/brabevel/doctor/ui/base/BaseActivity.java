/*
 * Base activity for the app's screens: it builds each screen's layout with an optional header bar
 * and overlay, sends network requests, and passes their results to hooks that subclasses override.
 * A request made through sendRequest goes out over Volley, and its response runs through
 * parseResponse, which updates the shared fields resultOk and resultDescription and the stored
 * login. The response then reaches onRequestError or onRequestSucceededWithParams, which both
 * close the progress dialog. setContentView(int) creates the header bar, the tips and CMS popups
 * and their anchor view, so the header, popup and dialog helpers need it to have run first.
 * Lifecycle callbacks report page views and analytics.
 */
package com.brabevel.doctor.ui.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jk360.android.core.base.CommonActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qihoo.sdk.report.QHStatAgent;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.common.log.Logger;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.common.network.FileUploadRequest;
import com.brabevel.common.network.MultiFileUploadRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.widget.HeadBar;
import com.brabevel.doctor.ui.widget.MessageDotView;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.StatusBarTint;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.CollectParams;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.mall.PermissionsActivity;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.cms.CmsPop;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.PermissionsChecker;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses change behaviour by overriding the empty or constant hooks below. The empty onClick
 * lets a subclass pass this as the listener for its own views and handle the clicks in one
 * override.
 */
public class BaseActivity extends CommonActivity implements OnClickListener {
    /**
     * Public window animation styles that subclasses can return from getAnimationStyle.
     */
    public static final int activityAnimStyle = R.style.activityAnimation;
    public static final int bottomAnimStyle = R.style.gz_anim_bottom;
    /**
     * Holds a color resource id, not a color value; getStatusBarColorRes returns it and the status
     * bar code resolves it through getResources().
     */
    protected int statusBarColorRes = R.color.theme_statusBar;

    private Context hostContext;
    /**
     * window and statusBarTint are assigned in onCreate, so subclasses can use them only after
     * super.onCreate has returned.
     */
    protected Window window;
    protected StatusBarTint statusBarTint;

    /**
     * Looked up only when hasMessageDot returns true, and released and cleared in onDestroy under
     * the same condition.
     */
    private MessageDotView messageDotView;

    // ---------------- PopupWindow ----------------
    private LinearLayout tipsRootView;
    /**
     * The tips popup views are inflated once by initCmsPopup and then reused; setupTipsView and
     * the showTips helpers change them in place.
     */
    private Button tipsButton;
    private TextView tipsTextView;
    private ImageView tipsImageView;
    private PopupWindow tipsPopup;
    /**
     * The CMS popup views are built once per activity by initCmsPopup; the view button's tag
     * carries the CmsPop that showCmsPopup last displayed.
     */
    private PopupWindow cmsPopup;
    private ImageView cmsImageView;
    private TextView cmsTitleView;
    private TextView cmsCancelView;
    private TextView cmsViewButton;
    /**
     * The content view from the first setContentView(int) call; showCmsPopup and showDialog both
     * position their popups against it.
     */
    private View cmsAnchorView;
    /**
     * The generic dialog popup and its views are created lazily by the first showDialog call.
     */
    private PopupWindow dialogPopup;
    private TextView dialogTitle;
    private TextView dialogContent;
    private TextView dialogOkButton;

    /**
     * Null unless setContentView(int) ran while useHeadBar returned true; every header helper
     * dereferences it directly.
     */
    protected HeadBar headBar;
    // --------------------------起  权限相关处理-----------------------
    private PermissionsChecker permissionsChecker; // 权限检测器
    // --------------------------止 权限相关处理-----------------------
    private Dialog progressDialog;
    /**
     * progressImage and rotateAnimation are created together with progressDialog on its first
     * show.
     */
    private ImageView progressImage;

    private Animation rotateAnimation;

    /**
     * These two fields are shared by every response this activity parses. A response that lacks
     * the keys leaves the values from the previous response in place, and before any response they
     * start as ok with the default text.
     */
    private boolean resultOk = true;
    private String resultDescription = "服务器异常";

    /**
     * 沉浸式全屏显示模式打开时设置全屏标志
     */
    private void applyFullscreenFlag() {
        // Below KITKAT, immersive mode is ignored even when a subclass turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isImmersiveMode()) {
                // 添加沉浸式全屏标志
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the fullscreen window flag is already set when the
        // parent sets up the window.
        applyFullscreenFlag();  //沉浸式全屏开启
        super.onCreate(savedInstanceState);
        window = getWindow();
        statusBarTint = new StatusBarTint(this);
        // Fetches the device token only while the session has none, so later screens skip the
        // call.
        if (StringUtils.isEmpty(SessionState.tokenText)) {
            AppUtil.getDeviceToken(this);
        }

        // 获取动画样式
        if (getAnimationStyle() > 0) {
            // A positive style from a subclass sets the window's enter and exit animations. Zero
            // or less goes to the last branch and turns the animations off, because
            // useDefaultAnimation returns false.
            getWindow().getAttributes().windowAnimations = getAnimationStyle();
        } else if (useDefaultAnimation()) {
            getWindow().getAttributes().windowAnimations = activityAnimStyle;
        } else {
            getWindow().setWindowAnimations(0);
        }
        // When usePageTracker is true, the page id comes from the intent for three screen classes.
        // Every other class, an empty id or any exception falls back to trackPageView. When it is
        // false, DataCollector.record runs instead.
        if (usePageTracker()) {
            try {
                String pageId = "";
                // The class names are compared exactly, so a subclass of ProductActivity takes the
                // generic branch rather than this one.
                if (this.getClass().getName().equals(ProductActivity.class.getName())) {
                    if (this.getIntent() != null) {
                        // A nonzero int extra wins. When it is zero or missing, the string extra
                        // is used, and a null from it ends in trackPageView below.
                        if (this.getIntent() != null && this.getIntent().getIntExtra("PRODUCT_ID", 0) != 0) {
                            pageId = this.getIntent().getIntExtra("PRODUCT_ID", 0) + "";
                        } else {
                            pageId = this.getIntent().getStringExtra("ViewDataIndentify");
                        }
                    }
                } else if (this.getClass().getName().equals(SearchResultActivity.class.getName())) {
                    if (this.getIntent() != null) {
                        // Same pattern as the product case: a nonzero CATEGORY id, or else the
                        // KEY_WORDS text.
                        if (this.getIntent() != null && this.getIntent().getIntExtra("CATEGORY", 0) != 0) {
                            pageId = this.getIntent().getIntExtra("CATEGORY", 0) + "";
                        } else {
                            pageId = this.getIntent().getStringExtra("KEY_WORDS");
                        }
                    }
                } else if (this.getClass().getName().equals(WebViewActivity.class.getName())) {
                    if (this.getIntent() != null) {
                        String url = this.getIntent().getStringExtra("url");
                        // The id is the first path segment after the sale prefix. For a url made
                        // of that prefix followed by 123/index, the replace leaves 123/index and
                        // the split keeps 123. Other urls are tracked without an id.
                        if (StringUtils.isNotEmpty(url) && url.contains("http://sale" + UrlConfig.twoDomainUrl + "/m/")) {
                            pageId = url.replace("http://sale" + UrlConfig.twoDomainUrl + "/m/", "");
                            pageId = pageId.split("/")[0];
                        } else {
                            PageTracker.trackPageView(this);
                            return;
                        }
                    }
                } else {
                    PageTracker.trackPageView(this);
                    return;
                }
                if (StringUtils.isNotEmpty(pageId)) {
                    PageTracker.trackPageWithId(this, pageId, 0);
                } else {
                    PageTracker.trackPageView(this);
                }
            } catch (Exception e) {
                // Any failure while reading the extras still records a plain page view, so
                // tracking never stops the screen from being created.
                PageTracker.trackPageView(this);
                return;
            }
        } else {
            // Screens that don't use intent-based page ids are recorded through DataCollector
            // instead.
            DataCollector.record(this);
        }
    }


    /**
     * 是否显示平台商城的TitleBar
     *
     * @return
     */
    @Override
    protected boolean showTitleBar() {
        // Returns false to CommonActivity; screens here get their header from the HeadBar built in
        // setContentView(int).
        return false;
    }

    /**
     * 子类重载，为true时能够以根据intent设置页面统计
     *
     * @return
     */
    public boolean usePageTracker() {
        // Subclasses return true to have onCreate track the page with an id taken from the intent.
        return false;
    }

    /**
     * 设置头部bar背景色
     *
     * @param bgColor
     */
    protected void setHeadBarBackground(int bgColor) {
        headBar.setBackgroundColor(bgColor);
    }


    /**
     * 是否使用默认的过渡动画
     *
     * @return
     */
    private boolean useDefaultAnimation() {
        return false;
    }

    /**
     * 获取动画样式
     *
     * @return
     */
    public int getAnimationStyle() {
        // Default zero leaves the activity without window animations; see the branch in onCreate.
        return 0;
    }

    /**
     * 子类重载，如果返回非空的资源值，则该布局的view叠加在setContentView的view之上。
     *
     * @return
     */
    public Integer getOverlayLayoutId() {
        // A non-null id is inflated and stacked in a FrameLayout above the normal content,
        // including the header bar, so the overlay draws on top.
        return null;
    }

    // 重载给用户调的方法
    @Override
    public void setContentView(int layoutId) {
        hostContext = this;
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own root layout_* attributes; the wrapper
        // below supplies the sizes instead.
        View layoutView = mInflater.inflate(layoutId, null);
        View contentView;
        // headBar is only created here. All HeadBar helpers need useHeadBar() to return true and
        // setContentView(int) to have run first.
        if (useHeadBar()) {
            // The header bar is added full width with its own wrapped height.
            LayoutParams args = new LayoutParams();
            args.width = LayoutParams.MATCH_PARENT;
            args.height = LayoutParams.WRAP_CONTENT;

            LinearLayout layout = new LinearLayout(this);
            contentView = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            headBar = new HeadBar(this);
            layout.addView(headBar, args);

            // Zero height with weight 1 makes the page layout fill whatever height is left below
            // the header bar.
            LinearLayout.LayoutParams args1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            args1.weight = 1;
            layout.addView(layoutView, args1);
            headBar.setClickable(true);
            layout.setClickable(true);
        } else {
            contentView = layoutView;
        }

        // The overlay wraps whatever was built so far, so with a header it covers both header and
        // page.
        Integer overlayId = getOverlayLayoutId();
        if (overlayId != null) {
            View overlayView = mInflater.inflate(overlayId, null);
            if (overlayView != null) {
                FrameLayout layout = new FrameLayout(this);
                layout.addView(contentView);
                layout.addView(overlayView);
                contentView = layout;
            }
        }

        contentView.setClickable(true);

        if (isImmersiveMode()) {


        }

        // The view is attached before initContent, so onPrepareContent overrides can already find
        // views by id and use the header bar.
        setContentView(contentView);
        initContent();

        if (hasMessageDot()) {
            // The layout must contain R.id.dot_message when hasMessageDot is true, or the field
            // stays null.
            messageDotView = (MessageDotView) findViewById(R.id.dot_message);
        }
        // The popups are built after initContent, so tips, CMS and dialog helpers can't be used
        // from onPrepareContent.
        initCmsPopup(mInflater, contentView);
    }

    /**
     * Each popup is built only when its field is null, so a second setContentView(int) keeps the
     * first popups and the first anchor view.
     */
    private void initCmsPopup(LayoutInflater mInflater, View contentView) {
        {
            if (tipsPopup == null) {
                View tipsView = mInflater.inflate(R.layout.pop_tips, null);
                tipsRootView = (LinearLayout) tipsView.findViewById(R.id.tips_root_view);
                tipsButton = (Button) tipsView.findViewById(R.id.tips_btn);
                tipsTextView = (TextView) tipsView.findViewById(R.id.tips_tv);
                tipsImageView = (ImageView) tipsView.findViewById(R.id.tips_img);
                // Full width and only as tall as its content, for a strip shown below an anchor or
                // at the top.
                tipsPopup = new PopupWindow(tipsView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

        }

        if (cmsPopup == null) {
            cmsAnchorView = contentView;
            View cmsView = mInflater.inflate(R.layout.mall_pop_cms, null);
            cmsTitleView = (TextView) cmsView.findViewById(R.id.cms_title);
            cmsImageView = (ImageView) cmsView.findViewById(R.id.cms_image);
            cmsCancelView = (TextView) cmsView.findViewById(R.id.cms_cancel);
            cmsViewButton = (TextView) cmsView.findViewById(R.id.cms_view);
            // Covers the whole screen with a mask color behind the card. Being focusable, it takes
            // key and touch focus while it is shown.
            cmsPopup = new PopupWindow(cmsView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            cmsPopup.setFocusable(true);
            cmsPopup.setBackgroundDrawable(getResources().getDrawable(R.color.mall_color_mask));
            cmsCancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cmsPopup.dismiss();
                }
            });
            cmsViewButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set by showCmsPopup before the popup appears. A blank url only
                    // closes the popup; any other url opens in WebViewActivity with the pop's
                    // title.
                    CmsPop pop = (CmsPop) cmsViewButton.getTag();
                    String url = pop.getUrl();
                    if (url != null && url.trim().length() != 0) {
                        Intent intent = WebViewActivity.createUrlIntentWithTitle(BaseActivity.this, url, pop.getTitle());
                        startActivity(intent);
                    }
                    cmsPopup.dismiss();
                }
            });
        }
    }

    /**
     * 用于子类获取Bar的背景颜色
     *
     * @return
     */
    protected int getStatusBarColorRes() {
        return statusBarColorRes;
    }

    // 子类用
    protected boolean useHeadBar() {
        // Subclasses return false to show only their own layout; headBar then stays null and every
        // header helper fails.
        return true;
    }

    /**
     * 设置头部bar是否显示
     *
     * @param flag
     */
    protected void setHeadBarVisible(boolean flag) {
        headBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * popup弹出框tips的初始化
     *
     * @param bgcolor        tips的背影色
     * @param listener       tips的按钮等的点击监听器
     * @param imageId        tips中的图标
     * @param btnImgId       tips的btn按钮背景
     * @param tipsText       tips将要显示的文字
     * @param animationStyle tips下来的动画效果
     */
    protected void configureTips(int bgcolor, OnClickListener listener, int imageId, int btnImgId, String tipsText, int animationStyle) {
        // Needs setContentView(int) to have completed, since the tips views it fills are created
        // there.
        setupTipsView(bgcolor, listener, imageId, btnImgId, tipsText, animationStyle);
    }

    public HeadBar getHeadBar() {
        return headBar;
    }

    protected boolean isImmersiveMode() {
        // Read in onCreate before super.onCreate to set the fullscreen flag, so an override has to
        // work before the subclass's own onCreate code has run.
        return false;
    }

    protected void onPrepareContent() {
    }

    /**
     * Runs once per setContentView(int), right after the content is attached; subclasses can
     * override either this or onPrepareContent.
     */
    protected void initContent() {
        onPrepareContent();
    }

    protected void onViewsReady() {
    }

    @Override
    protected void setTitle(String txt) {
        // Puts the title in the header bar, so it needs the header bar to exist.
        getHeadBar().setTitle(txt);
    }

    /**
     * 用于对话框中的关闭按钮显示和隐藏控制
     *
     * @param visible 是否显示
     */
    protected void setCloseButtonVisible(boolean visible) {
        // Like the other header helpers, this needs useHeadBar true and setContentView(int)
        // already called.
        getHeadBar().setCloseBtnVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置头部bar按钮
     *
     * @param img     图片
     * @param onClick 点击监听器
     */
    protected void setHeadBarButton(int img, OnClickListener onClick) {
        headBar.setButton(img, onClick);
    }

    protected void setHeadBarButtons(int leftImg, OnClickListener leftBtnClick, int rightImg, OnClickListener rightBtnClick) {
        headBar.setButtons(leftImg, leftBtnClick, rightImg, rightBtnClick);
    }

    /**
     * 数值消除，即前面设置过的数值恢复原状
     */
    protected void resetHeadBar() {
        // Undoes the earlier settings of the header bar through its own reset.
        headBar.reset();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by postRequest and sendRequest when offline, after the error hook; the upload methods
     * don't call it.
     */
    protected void onNetworkUnavailable() {

    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // Below Android M, permissions are granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsChecker == null)
                permissionsChecker = new PermissionsChecker(this);
            // 缺少权限时, 进入权限配置页面
            if (permissionsChecker.lacksPermissions(getRequiredPermissions())) {

                // Only the missing permissions are handed on, so the permissions screen asks for
                // just those.
                List<String> requestPermissions = new ArrayList<String>();
                for (String permission : getRequiredPermissions()) {
                    if (permissionsChecker.lacksPermissions(permission)) {
                        requestPermissions.add(permission);
                    }
                }
                // Request code 0 is what onActivityResult checks to finish this activity when the
                // permissions screen returns 1.
                PermissionsActivity.start(this, 0, requestPermissions.toArray(new String[requestPermissions.size()]));
            } else {
                onRequiredPermissionsGranted();
            }
        } else {
            onRequiredPermissionsGranted();
        }
    }

    /**
     * 权限授权后的回调
     */
    public void onRequiredPermissionsGranted() {

    }

    /**
     * 需要请求权限的数组，需要要子类重写
     *
     * @return
     */
    public String[] getRequiredPermissions() {
        // Subclasses that call requestPermissions override this; the default null goes straight to
        // the checker.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one passed to PermissionsActivity.start. Result code 1 from it
        // finishes this activity. Every other result, including those of unrelated request codes,
        // calls onRequiredPermissionsGranted.
        if (requestCode == 0 && resultCode == 1) {
            finish();
        } else {
            onRequiredPermissionsGranted();
        }
    }


    /**
     * 解析返回结果，更新结果状态、结果描述和登录信息
     *
     * @param message
     */
    private void parseResponse(String message) {
        // An empty or null message changes nothing. Text that isn't JSON, or a data value that
        // isn't an object, is caught below and also leaves the fields unchanged.
        boolean isNormal = StringUtils.isNotEmpty(message);
        if (isNormal) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(message);
                if (jsonObject != null) {
                    // Two response shapes are read. The nested one is
                    // {"data":{"result":...,"resultDescription":...,"token":...,"identity":...}};
                    // the flat one uses issuccessful and description at the top level.
                    if (jsonObject.has("data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        if (object.has("result")) {
                            // Only the text "1" counts as success:
                            // {"data":{"result":"0","resultDescription":"x"}} sets resultOk false
                            // and resultDescription x.
                            resultOk = StringUtils.isEmpty(object.getString("result")) ? false : "1".equals(object.getString("result"));
                        }
                        if (object.has("resultDescription")) {
                            resultDescription = object.getString("resultDescription");
                        }
                        String token = "";
                        if (object.has("token")) {
                            token = object.getString("token");
                        }
                        String identity = "";
                        if (object.has("identity")) {
                            identity = object.getString("identity");
                        }
                        // A non-empty token or identity is copied into the current login, and the
                        // login is written to preferences as JSON so it is still there after a
                        // restart. With no login loaded, nothing is saved.
                        if (AppUtil.rspLogin != null) {
                            if (StringUtils.isNotEmpty(token)) {
                                AppUtil.rspLogin.setToken(token);
                            }
                            if (StringUtils.isNotEmpty(identity)) {
                                AppUtil.rspLogin.setIdentity(identity);
                            }
                            PreferenceUtils.putPreference(this, "LOGIN_USER_INFO", ApiHelper.toJson(AppUtil.rspLogin));
                        }
                    } else {
                        if (jsonObject.has("issuccessful")) {
                            // Boolean.parseBoolean ignores case, so "TRUE" gives true, while any
                            // other text, such as "yes", gives false.
                            resultOk = StringUtils.isEmpty(jsonObject.getString("issuccessful")) ? false : Boolean.parseBoolean(jsonObject.getString("issuccessful"));
                        }
                        if (jsonObject.has("description")) {
                            resultDescription = jsonObject.getString("description");
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures are printed only when logging is on; otherwise they are silent.
                if (Logger.enabled) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Receives the raw response body of a successful request, before any check of its result
     * fields.
     */
    public interface ResultCallback {
        public void onResult(String result);

    }

    /**
     * Send a http request without BaseActivity class.
     *
     * @param parameter parameters for this request
     */
    public static void postWithoutActivity(final Map<String, String> parameter, final ResultCallback callback) {
        // Posts to the API control url with no network check, no null-value stripping and no
        // response parsing. The callback runs only on success, and errors are dropped.
        String url = ApiHelper.getApiControlUrl();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return parameter;
            }
        };

        // Volley reads these as a 30000 ms timeout, one retry and a backoff multiplier of 1, so
        // the retry waits up to 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1500, 1, 1));
        JKApplication.getRequestQueue().add(request);
    }

    /**
     * Send a http request from a BaseActivity class.
     *
     * @param activity  a BaseActivity object
     * @param parameter parameters for this request
     */
    public static void postFromActivity(BaseActivity activity, final Map<String, String> parameter,
                                        final ResultCallback callback) {
        // Runs the activity's postRequest, so the offline handling, the parsing and the stored
        // login updates all apply.
        activity.postRequest(parameter, callback);
    }

    /**
     * Sends a http request without param string.
     *
     * @param parameter parameters for this request
     */
    public Request postRequest(final Map<String, String> parameter, final ResultCallback callback) {
        // Unlike sendRequest, the callback gets the body whatever its result fields say.
        // parseResponse still updates the shared fields and the login, but onRequestSucceeded
        // isn't called, so a progress dialog stays open unless the callback closes it.
        final String url = ApiHelper.getApiControlUrl();
        Request request = null;
        // Offline, no request is queued and null is returned. The failure hook gets "-1", then
        // onNetworkUnavailable runs. The extra toast appears only when suppressNetworkErrorToast
        // returns false.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onRequestErrorWithParams("-1", url, parameter);
            onNetworkUnavailable();
            if (!suppressNetworkErrorToast()) {
                showToast("网络连接失败，请检查网络设置");
            }
        } else {
            if (parameter != null && !parameter.isEmpty()) {
                // Keys are collected first and removed afterwards, since removing from a HashMap
                // while looping over its keySet throws ConcurrentModificationException. The
                // caller's map itself loses its null entries.
                Set<String> removeKeySet = new HashSet<String>();
                for (String key : parameter.keySet()) {
                    if (parameter.get(key) == null) {
                        removeKeySet.add(key);
                    }
                }
                for (String key : removeKeySet) {
                    parameter.remove(key);
                }
            }
            request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                            if (callback != null) {
                                callback.onResult(response);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error != null) {
                                // Network and server errors go to the params-aware hook with
                                // Volley's message, or with an empty message when no error object
                                // is given.
                                onRequestErrorWithParams(error.getMessage(), url, parameter);
                            } else {
                                onRequestErrorWithParams("", url, parameter);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return parameter;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy( //
                    20 * 1500, // 超时时间
                    1, // 最大尝试次数
                    1)); // 超时回退乘数
            JKApplication.getRequestQueue().add(request);
        }
        return request;
    }

    /**
     * Sends a http request.
     *
     * @param parameter parameters for this request
     */
    public Request sendRequest(int transMethod, final String url, final Map<String, String> parameter) {
        // Offline, nothing is queued and null is returned, the same as in postRequest.
        Request request = null;
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onRequestErrorWithParams("-1", url, parameter);
            onNetworkUnavailable();
            if (!suppressNetworkErrorToast()) {
                showToast("网络连接失败，请检查网络设置");
            }
        } else {
            String wholeUrl = url;
            if (transMethod == Method.GET && parameter != null && !parameter.isEmpty()) {
                // 避免传过来的有url自带的query值
                boolean hasQueryPattern = url.indexOf("?") != -1;
                wholeUrl = url + buildQueryString(parameter, hasQueryPattern);
            }
            // For POST, null values are stripped because getParams passes the map to Volley as the
            // form body. For GET, Volley writes no body, so the map only reaches the url.
            if (transMethod == Method.POST && parameter != null && !parameter.isEmpty()) {
                Set<String> removeKeySet = new HashSet<String>();
                for (String key : parameter.keySet()) {
                    if (parameter.get(key) == null) {
                        removeKeySet.add(key);
                    }
                }
                for (String key : removeKeySet) {
                    parameter.remove(key);
                }
            }
            request = new StringRequest(transMethod, wholeUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseResponse(response);
                    // Every response that parses ends in a hook. A false resultOk goes to
                    // onRequestError, which toasts resultDescription. Anything else passes the raw
                    // response to onRequestSucceededWithParams, so subclasses that want the body
                    // override that hook or onRequestSucceeded. The hooks receive the bare url
                    // without the query string.
                    if (!resultOk) {
                        onRequestError(resultDescription, url);
                    } else {
                        onRequestSucceededWithParams(response, url, parameter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        onRequestErrorWithParams(error.getMessage(), url, parameter);
                    } else {
                        onRequestErrorWithParams("", url, parameter);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return parameter;
                }
            };

            // Same timing as postRequest: 30000 ms at first, one retry at 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy( //
                    20 * 1500, // 超时时间
                    1, // 最大尝试次数
                    1)); // 超时回退乘数
            JKApplication.getRequestQueue().add(request);
        }
        return request;
    }

    /**
     * The string parameters travel only in the url's query string; the request body carries just
     * the files. Offline it reports "-1" through onRequestError, does not call
     * onNetworkUnavailable, and always shows the toast.
     */
    protected void uploadFile(final String url, final Map<String, File> downFiles, final Map<String, String> parameter) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onRequestError("-1", url);
            showToast("网络连接失败，请联网后重试");
        } else {
            // build query string
            String wholeUrl;
            if (parameter != null && !parameter.isEmpty()) {
                // 避免传过来的有url自带的query值
                boolean hasQueryPattern = url.contains("?");
                String query = buildQueryString(parameter, hasQueryPattern);
                wholeUrl = url + query;
            } else {
                wholeUrl = url;
            }

            FileUploadRequest fileRequest = new FileUploadRequest(
                    Method.POST, wholeUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    onRequestSucceeded(response, url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Whatever the failure, the hook gets a string, empty when there is no error
                    // or no message.
                    onRequestError(error == null ? "" : (error.getMessage() == null ?
                            "" : error.getMessage().toString()), url);
                }

            }) {

                @Override
                public Map<String, File> getFiles() {
                    return downFiles;
                }
            };
            // Uploads use the application's separate file request queue, not the queue of the
            // plain requests.
            JKApplication.getFileRequestQueue().add(fileRequest);
        }
    }

    /**
     * Unlike uploadFile, the url is sent unchanged and the string parameters go into the request
     * body through getStringParams.
     */
    public void uploadFileWithParams(final String url, final Map<String, File> fileParams, final Map<String, String> stringParams) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onRequestError("-1", url);
            showToast("网络连接失败，请联网后重试");
        } else {
            FileUploadRequest fileRequest = new FileUploadRequest(
                    Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    onRequestSucceeded(response, url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onRequestError(error == null ? "" : (error.getMessage() == null ?
                            "" : error.getMessage().toString()), url);
                }

            }) {

                @Override
                public Map<String, File> getFiles() {
                    return fileParams;
                }

                @Override
                public Map<String, String> getStringParams() {
                    return stringParams;
                }
            };
            JKApplication.getFileRequestQueue().add(fileRequest);
        }
    }

    /**
     * Each key maps to a list of files, so several files can go under one field name. The
     * parameters go in the body, as in uploadFileWithParams.
     */
    protected void uploadFileList(final String url, final Map<String, List<File>> downFiles, final Map<String, String> parameter, String flag) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onRequestError("-1", url);
            showToast("网络连接失败，请联网后重试");
        } else {
            MultiFileUploadRequest fileRequest = new MultiFileUploadRequest(
                    Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    onRequestSucceeded(response, url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onRequestError(error == null ? "" : (error.getMessage() == null ?
                            "" : error.getMessage().toString()), url);
                }

            }) {

                @Override
                public Map<String, List<File>> getFileLists() {
                    return downFiles;
                }

                @Override
                public Map<String, String> getStringParams() {
                    return parameter;
                }

            };
            JKApplication.getFileRequestQueue().add(fileRequest);
        }
    }

    /**
     * Constructs a Url string with the map.
     *
     * @param parameter     a parameter hash containing the entire Url parameters.
     * @param addQueryStart whether there is an '?' mark in the origin Url.
     * @return a Url string with parameters.
     */
    public String buildQueryString(final Map<String, String> parameter, boolean addQueryStart) {
        // The separator comes first, then key=value pairs, each followed by &, and the last
        // character is cut off. {a=1, b=x y} without a ? in the url gives ?a=1&b=x+y. An empty map
        // gives an empty string.
        StringBuilder parameterString = new StringBuilder();
        if (addQueryStart) {
            parameterString.append("&");
        } else {
            parameterString.append("?");
        }

        for (Entry<String, String> entry : parameter.entrySet()) {
            parameterString.append(entry.getKey());
            parameterString.append('=');
            try {
                // Keys are not encoded, only values. A null value throws inside the try, and the
                // catch appends it as the text null.
                parameterString.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (Exception e) {// 当转码失败时使用该值。以备流程不被吞异常。
                parameterString.append(entry.getValue());
            }
            parameterString.append('&');
        }
        return parameterString.substring(0, parameterString.length() - 1).toString();
    }

    public void showToast(String what) {
        // Posted to the UI thread, so the call works from background callbacks too.
        runOnUiThread(() -> ToastUtil.showToast(BaseActivity.this, what));
    }

    protected void showToastRes(int what) {
        runOnUiThread(() -> ToastUtil.showToast(BaseActivity.this, what));
    }

    protected void showToastAt(String what, int gravity) {
        runOnUiThread(() -> ToastUtil.showToastWithGravity(BaseActivity.this, what,
                Toast.LENGTH_SHORT, gravity));
    }

    protected void showDataMessage(BaseData data, String defaultString) {
        String msg = null;
        if (data != null) {
            msg = data.getResultDescription();
        }
        // A null result or a blank description falls back to defaultString.
        showToast((msg == null || msg.trim().length() == 0) ? defaultString : msg);
    }

    public void showJsonMessage(JSONObject json, String defaultString) {
        String msg = null;
        if (json != null) {
            JSONObject data = JsonUtils.getObject(json, "data");
            if (data != null) {
                // The nested resultDescription comes first, then the flat description, the same
                // two shapes parseResponse reads, and finally defaultString.
                msg = JsonUtils.getString(data, "resultDescription");
            }
            if (msg == null || msg.trim().length() == 0) {
                msg = JsonUtils.getString(json, "description");
            }
        }
        showToast((msg == null || msg.trim().length() == 0) ? defaultString : msg);
    }

    public void showFirstNonEmpty(String message1, String message2) {
        // message2 is shown as given even when it is null or blank.
        if (message1 != null && message1.trim().length() != 0) {
            showToast(message1);
        } else {
            showToast(message2);
        }
    }

    /**
     * Handles web service responses.
     *
     * @param response the response string.
     * @param url the url string.
     */
    protected void onRequestSucceeded(String response, String url) {
        // Default success handling only closes the progress dialog; subclasses that override it
        // and need the dialog closed call super.
        dismissProgressDialog();
    }

    protected void onRequestError(String msg, String url) {
        dismissProgressDialog();
        // Offline requests reach this with "-1" and server errors with their description, so an
        // override sees those values as msg.
        showToast(msg);
    }

    protected void onRequestSucceededWithParams(String response, String url, final Map<String, String> params) {
        // The default drops the parameters and forwards, so override this method to see the
        // parameters or onRequestSucceeded to see only the body.
        onRequestSucceeded(response, url);
    }

    protected void onRequestErrorWithParams(String msg, String url, final Map<String, String> params) {
        // Offline and Volley failures of postRequest and sendRequest come through here before
        // reaching onRequestError.
        onRequestError(msg, url);
    }

    // -------------------------------------------------------------------------------
    // 设置状态栏透明
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setSystemBarsTransparent(boolean transparent) {
        final int flagTranslucentStatus = 0x04000000;

        window = getWindow();
        int navgationBarColor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            navgationBarColor = window.getNavigationBarColor();
        }

        LayoutParams layoutParams = window.getAttributes();
        if (transparent) {
            layoutParams.flags = (flagTranslucentStatus | layoutParams.flags);
        } else {
            layoutParams.flags = (~flagTranslucentStatus & layoutParams.flags);
        }
        window.setAttributes(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusBarColorRes));
            window.setNavigationBarColor(navgationBarColor);
        }
    }

    protected void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(colorId));
        }
        statusBarTint.setStatusBarTintResource(statusBarColorRes);
    }

    // -------------------------------------------------------------------------------


    protected String getLoginUserId() {
        // Reads the newer login through AppUtil, while getLegacyUserId and isLogined read
        // CommonUtil's older one, and the two can differ.
        return AppUtil.getUserId(this);
    }

    protected boolean isUserLoggedIn() {
        return AppUtil.isLogin();
    }

    /**
     * Sends a request of the older screens over xUtils: the answer goes to readSuccess, a failure to
     * readError, each with the url, which those screens compare to tell their requests apart. A
     * non-empty progressText is shown in the progress dialog meanwhile.
     */
    protected void sendHttpRequest(HttpRequest.HttpMethod method, final String url, RequestParams params, String progressText) {
        if (!TextUtils.isEmpty(progressText)) {
            showProgressDialog(progressText);
        }
        // Both callbacks close the progress dialog before the hook, so a hook can open another
        // one.
        new CusHttpUtils(this).send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgressDialog();
                readSuccess(responseInfo.result, url);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissProgressDialog();
                readError(exception, url);
            }
        });
    }

    protected void readSuccess(String result, String url) {
    }

    protected void readError(HttpException exception, String url) {
    }

    /** The user id of the older login (CommonUtil), which the older screens send as user_id. */
    protected String getLegacyUserId() {
        return CommonUtil.getUserId(this);
    }

    protected boolean isLogined() {
        return CommonUtil.isLogin(this);
    }

    /** Binds the views of the older screens; they call it themselves from onCreate. */
    protected void initView() {
    }

    /** The older screens' text button on the right of the header; its clicks carry R.id.headbar_right_bg_layout. */
    private TextView headBarRightBgButton;

    protected void initRightBgLayout(int backgroundRes, int imageRes, String text, OnClickListener listener) {
        // The button is created and added to the header once; later calls only update its
        // background, text and listener. A backgroundRes of 0 keeps the previous background.
        if (headBarRightBgButton == null) {
            headBarRightBgButton = new TextView(this);
            headBarRightBgButton.setId(R.id.headbar_right_bg_layout);
            headBarRightBgButton.setGravity(Gravity.CENTER);
            headBar.addRightView(headBarRightBgButton);
        }
        if (backgroundRes != 0) {
            headBarRightBgButton.setBackgroundResource(backgroundRes);
        }
        changeRigthtBtnText(imageRes, text);
        headBarRightBgButton.setOnClickListener(listener);
    }

    protected void setRightBtnTVVisible() {
        // Needs initRightBgLayout to have run, because the button field is null until then.
        headBarRightBgButton.setVisibility(View.VISIBLE);
    }

    /** Sets the right button's text, with imageRes (0 for none) before it. */
    protected void changeRigthtBtnText(int imageRes, String text) {
        // Also needs the button from initRightBgLayout. The image id 0 removes the left drawable.
        headBarRightBgButton.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
        headBarRightBgButton.setText(text);
    }

    /** The header's right text button, tagged so that a shared click listener can tell it apart. */
    protected void setHeadBarRightTextButton(String tag, String text, OnClickListener listener) {
        // The tag is set before the listener so the listener can read it from the view it
        // receives.
        headBar.getRightTextBtn().setTag(tag);
        headBar.setRightTextWithListener(text, listener);
    }

    protected void setHideHeadBarBackBtn(boolean hide) {
        headBar.setBackBtnVisibility(hide ? View.GONE : View.VISIBLE);
    }

    protected void setHeadBarBackListener(OnClickListener listener) {
        headBar.setBackBtnListener(listener);
    }

    public void hideKeyboard(IBinder token) {
        // A null token, such as one from a view not yet attached, does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }

    protected void showKeyboard(final View target) {
        if (target != null) {
            // The service is taken from the target's own context, and a null target does nothing.
            InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(target, 0);
        }
    }

    /**
     * 数据处理时使用该方法显示进度框
     *
     * @param progressText 进度框文字（未使用）
     */
    public void showProgressDialog(String progressText) {
        // The dialog, image and animation are built on the first call and reused on every call
        // after it.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.CommonDialogStyle);
            View view = LayoutInflater.
                    from(this).
                    inflate(R.layout.progress_view,
                            null);

            progressDialog.setContentView(view);
            progressDialog.setCanceledOnTouchOutside(false);

            progressImage = (ImageView) view.findViewById(R.id.img_out);

            // create a rotation animation
            rotateAnimation = AnimationUtils.loadAnimation
                    (this, R.anim.rotate_center);

        }
        // Showing a dialog while the activity is finishing can fail, and a dialog already on
        // screen isn't shown twice. The rotation restarts on each show.
        if (!isFinishing() && !progressDialog.isShowing()) {
            //begin the animation from rotate_center.xml
            progressImage.startAnimation(rotateAnimation);
            progressDialog.show();
        }
    }

    /**
     * 取消进度框
     */
    public void dismissProgressDialog() {
        try {
            // Any exception from dismissing is printed rather than thrown, so the response hooks
            // that call this keep running.
            if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 判断是否有小红点
     *
     * @return
     */
    protected boolean hasMessageDot() {
        // Subclasses return true when their layout has a message dot; both setContentView(int) and
        // onDestroy check it.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasMessageDot()) {
            if (messageDotView != null) {
                messageDotView.release();
                messageDotView = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this as the current activity in the shared collection state on every resume, so
        // the last resumed screen is the one recorded.
        CollectParams.currentActivity = this;
        QHStatAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause calls pair with the resume calls in onResume.
        QHStatAgent.onPause(this);
        MobclickAgent.onPause(this);
    }


    public String getPageName() {
        // The fully qualified class name, such as com.example.MainActivity, not the short one.
        return getClass().getName();
    }

    public String getTopActivityName() {
        String[] activityName;
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Only the class name after the last dot is returned, so com.example.MainActivity gives
        // MainActivity.
        String topActivity = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        activityName = topActivity.split("\\.");
        return activityName.length > 0 ? activityName[activityName.length - 1] : "";
    }

    /**
     * Subclasses return true to stop the offline toast of postRequest and sendRequest; the upload
     * methods don't ask.
     */
    public boolean suppressNetworkErrorToast() {
        return false;
    }

    protected void setupTipsView(int bgcolor, OnClickListener listener, int imageId, int btnImgId, String tipsText, int animationStyle) {
        // Each zero or empty argument leaves that part as it was, so settings from earlier calls
        // carry over. The listener is attached only when a button image is given.
        if (bgcolor != 0) {
            tipsRootView.setBackgroundColor(bgcolor);
        }
        if (imageId != 0) {
            tipsImageView.setImageResource(imageId);
            tipsImageView.setVisibility(View.VISIBLE);
        }
        if (btnImgId != 0) {
            tipsButton.setOnClickListener(listener);
            tipsButton.setBackgroundResource(btnImgId);
            tipsButton.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(tipsText)) {
            tipsTextView.setText(tipsText);
        }
        if (animationStyle != 0) {
            tipsPopup.setAnimationStyle(animationStyle);
        }
    }

    protected void showTipsDropDown(View anchorView) {
        // Does nothing before setContentView(int) has built the popup, or while the popup is
        // already showing.
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.showAsDropDown(anchorView);
        }
    }

    protected void showTipsAtTop(View anchorView) {
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }
    }

    protected void showTipsAtTopWithText(View anchorView, String text) {
        // The text is changed even when the popup is already showing, and then stays on screen.
        tipsTextView.setText(text);
        showTipsAtTop(anchorView);
    }

    protected void showTipsDropDownWithText(View anchorView, String text) {
        tipsTextView.setText(text);
        showTipsDropDown(anchorView);
    }

    protected void dismissTips() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    public void showCmsPopup(final CmsPop cmsPop) {
        // A call while the popup is showing is ignored, so the popup already on screen keeps its
        // content.
        if (cmsPopup != null && !cmsPopup.isShowing()) {
            cmsTitleView.setText(cmsPop.getTitle());
            String imgUrl = cmsPop.getImg();
            if (imgUrl != null && imgUrl.trim().length() != 0) {
                ImageLoader2.loadImageWithCallbacks(this, imgUrl, cmsImageView, R
                        .mipmap.icon_bg_loading, R
                        .mipmap.icon_bg_loading);
                cmsImageView.setVisibility(View.VISIBLE);
            } else {
                cmsImageView.setVisibility(View.GONE);
            }
            // The view button reads this tag when clicked, to open the pop's url.
            cmsViewButton.setTag(cmsPop);
            cmsPopup.showAtLocation(cmsAnchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示点击后关闭的提示框
     *
     * @param title   dialog的标题文字
     * @param message dialog中将要显示信息
     */
    public void showDialogWithClose(String title, String message) {
        showDialog(title, message, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener only closes the dialog, so every tap it is attached to
                // dismisses the popup.
                if (dialogPopup != null) {
                    dialogPopup.dismiss();
                }
            }
        });
    }

    public void showDialog(String title, String message, OnClickListener listener) {
        // Built once. The listener on the whole dialog view is the one from the first call; later
        // calls replace only the OK button's listener.
        if (dialogPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.mall_dialog_popup, null);
            dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            dialogContent = (TextView) dialogView.findViewById(R.id.dialog_content);
            dialogOkButton = (TextView) dialogView.findViewById(R.id.dialog_ok);
            dialogPopup = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialogPopup.setFocusable(true);
            dialogPopup.setOutsideTouchable(false);
            dialogPopup.setBackgroundDrawable(getResources().getDrawable(R.color.mall_color_trans));
            dialogView.setOnClickListener(listener);
        }
        dialogTitle.setText(title);
        dialogContent.setText(message);
        dialogOkButton.setOnClickListener(listener);
        // Shown over the view that setContentView(int) stored, so that method must have run first.
        dialogPopup.showAtLocation(cmsAnchorView, Gravity.CENTER, 0, 0);
    }

    public void onDialogEvent(int eventType, String eventData) {
    }

}
