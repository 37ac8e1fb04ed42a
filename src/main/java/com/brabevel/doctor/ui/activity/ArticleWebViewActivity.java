/*
 * Shows an article page in the WebView that comes from ExtendWebView, using the url, id and count
 * extras that actionToView puts into the intent. The page talks back through the "android"
 * JavaScript bridge. Calling commonFunction with "getTagArray" fills the tag panel and the
 * collect/useful counts, and "goToListPage" opens the article list for a tag. Bridge calls do not
 * run on the UI thread, so header and bottom-bar changes are posted to mHandler as SHOW_TOP_TAG
 * and SHOW_BOTTOM_OPERATE. The tag panel is toggled from the header's right button and closed by
 * tapping the shadow. A launch from a push while MainActivity is not active makes the back press
 * open MainActivity.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.base.ExtendWebView;
import com.brabevel.doctor.ui.widget.BottomOperate;
import com.brabevel.doctor.utils.CommonInterface;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.view.DetailTogTagView;

import org.json.JSONObject;

public class ArticleWebViewActivity extends ExtendWebView implements View.OnClickListener {

    /**
     * These are message codes for mHandler. The bridge posts them instead of changing the header
     * or bottom bar from its own thread.
     */
    private final static int SHOW_TOP_TAG = 11;

    private final static int SHOW_BOTTOM_OPERATE = 12;
    private FrameLayout animLayout;// 主布局
    private LinearLayout shadowLayout;// 阴影布局
    private DetailTogTagView tagView;// 标签布局
    private BottomOperate mBottomOperate;// 底部操作控件
    private String mWebUrl;/* 链接地址 */
    private Context mContext;// 上下文
    private int id;// 帖子id
    private int collectNum;/* 收藏数 */
    private int usefulNum;/* 有用数 */

    private LinearLayout bottomLayout;

    /**
     * This is set only from the "is from push" extra. actionToView never adds that extra, so
     * launches built with it leave this false.
     */
    private boolean isFromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a "url" extra every field keeps its default: mWebUrl is null and id and both
        // counts are 0.
        if (intent != null && intent.hasExtra("url")) {
            mWebUrl = intent.getStringExtra("url");
            id = intent.getIntExtra("id", 0);
            collectNum = intent.getIntExtra("collect_num", 0);
            usefulNum = intent.getIntExtra("useful_num", 0);
            if (intent.hasExtra("is from push")) {
                LogUtils.e("webview开始");
                isFromPush = intent.getBooleanExtra("is from push", false);
                if (!MainActivity.isActive) {
                    setIsActive(false);
                }
            }
        }
        mContext = this;
        initView();
        mWebView.loadUrl(mWebUrl);
        mWebView.addJavascriptInterface(new WebInterface(), "android");
    }

    /**
     * This overload passes 0 for both counts. They are replaced later if the page reports an
     * "amount" object.
     */
    public static Intent actionToView(Context context, String webUrl, int id) {
        return actionToView(context, webUrl, id, 0, 0);

    }

    /**
     * Callers that want the push back-navigation must add "is from push" themselves.
     */
    public static Intent actionToView(Context context, String webUrl, int id, int collectNum, int usefulNum) {
        Intent intent = new Intent(context, ArticleWebViewActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("id", id);
        intent.putExtra("collect_num", collectNum);
        intent.putExtra("useful_num", usefulNum);
        return intent;
    }

    protected int getLayoutResId() {
        return R.layout.acticle_webview;
    }

    protected void initView() {
        super.initView();
        setTitle(R.string.acticle_web_title);
        setHeadBarBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        animLayout = (FrameLayout) findViewById(R.id.anim_layout);
        shadowLayout = (LinearLayout) findViewById(R.id.shadow_layout);
        tagView = (DetailTogTagView) findViewById(R.id.tag_view);

        // Only the shadow gets a click listener here. The header's right button gets this activity
        // as its listener later, in the SHOW_TOP_TAG case, once the page has sent at least one
        // tag.
        shadowLayout.setOnClickListener(this);
        mBottomOperate = (BottomOperate) findViewById(R.id.bottom_operate);
    }

    protected void setCookie(String url) {
        super.setCookie(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shadow_layout:// 点击不是标签
                removeLabel();
                break;

            // This case can fire only after SHOW_TOP_TAG has registered this activity on the
            // header button.
            case R.id.headbar_right_bg_layout:
                showLabel();
                break;
        }


    }

    /**
     * 显示标签
     */
    private void showLabel() {
        // 显示标签view

        if (!animLayout.isShown()) {
            // 显示背景
            AlphaAnimation bgAnimation = new AlphaAnimation(0.1f, 1.0f);
            // When the panel is hidden, the background fades from 0.1 to 1.0 over 500 ms. The tag
            // view slides down over 300 ms, from one parent height above (fromY -1) to its place
            // (0). Visibility is set right after each animation starts.
            bgAnimation.setDuration(500);
            animLayout.startAnimation(bgAnimation);
            animLayout.setVisibility(View.VISIBLE);
            // 显示tagview
            TranslateAnimation tagViewTa = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            tagViewTa.setDuration(300);
            tagView.startAnimation(tagViewTa);
            tagView.setVisibility(View.VISIBLE);

        } else {

            // A second tap on the header button closes the panel, so the button works as a toggle.
            removeLabel();
        }

    }

    /**
     * 隐藏标签
     */
    private void removeLabel() {
        // This reverses showLabel: the tag view slides up from 0 to -1 over 300 ms and the
        // background fades from 1.0 to 0 over 500 ms, and both end GONE. The isShown check turns
        // repeated calls into no-ops.
        if (animLayout.isShown()) {
            // 隐藏tagview
            TranslateAnimation tagViewTa = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f);
            tagViewTa.setDuration(300);
            tagView.startAnimation(tagViewTa);
            tagView.setVisibility(View.GONE);
            // 隐藏背景
            AlphaAnimation bgAnimation = new AlphaAnimation(1.0f, 0.0f);
            bgAnimation.setDuration(500);
            animLayout.startAnimation(bgAnimation);
            animLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent can track the time spent on this
        // screen.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For a push launch with no active MainActivity, the main screen is started so that going
        // back lands there.
        if (isFromPush && !MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * The Handler is built with the activity on the main thread, so handleMessage runs on the UI
     * thread even when a background bridge call posted the message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TOP_TAG:// 显示标签
                    // This shows the header's right button with a plus icon and makes this
                    // activity its click listener, which enables showLabel.
                    initRightBgLayout(R.drawable.bg_headbar_right, R.drawable.icn_red_plus, "", ArticleWebViewActivity.this);
                    break;

                case SHOW_BOTTOM_OPERATE:
                    mBottomOperate.setVisibility(View.VISIBLE);
                    // The bottom bar is started with the post id, type 1, and the counts the page
                    // just sent.
                    mBottomOperate.initData(id, 1, collectNum, usefulNum);
                    break;
            }
        }
    };

    /**
     * Both tag actions just close the panel.
     */
    private class TagViewAction implements CommonInterface.TagAction {

        @Override
        public void cancelAction() {
            removeLabel();
        }

        @Override
        public void confirmAction() {
            removeLabel();
        }
    }

    protected class WebInterface extends BaseInterface {

        @JavascriptInterface
        public void commonFunction(String funntionStr, String jsonStr) {
            try {
                JSONObject jb = new JSONObject(jsonStr);
                if (funntionStr.equals("getTagArray")) {
                    if (jb.has("data")) {
                        TagBean tagBean = JSONHelper.getObject(jsonStr, TagBean.class);
                        tagView.init(tagBean.data, new TagViewAction());
                        // An empty tag list still initialises the panel, but the header button is
                        // never added, so the panel cannot be opened.
                        if (tagBean.data.size() > 0) {
                            mHandler.sendEmptyMessage(SHOW_TOP_TAG);
                        }
                    }// end if
                    if (jb.has("amount")) {
                        JSONObject numObject = jb.getJSONObject("amount");
                        if (numObject != null) {
                            // collectNum is assigned before "helpCount" is read, so a missing
                            // "helpCount" leaves collectNum changed while usefulNum keeps its old
                            // value.
                            collectNum = numObject.getInt("collectCount");
                            usefulNum = numObject.getInt("helpCount");
                            mHandler.sendEmptyMessage(SHOW_BOTTOM_OPERATE);
                        }
                    }// end if
                }// end if
                if (funntionStr.equals("goToListPage")) {
                    if (jb.has("tagId")) {
                        int tagId = jb.getInt("tagId");
                        // "tagName" must also be present. Without it getString throws, and no list
                        // page is opened.
                        String tagName = jb.getString("tagName");
                        Intent intent = new Intent(ArticleWebViewActivity.this, LabelArticleListActivity.class);
                        intent.putExtra("LABEL_NAME", tagName);
                        intent.putExtra("LABEL_ID", tagId);
                        intent.putExtra("LABEL_TYPE", 1);
                        startActivity(intent);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
