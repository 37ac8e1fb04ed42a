/*
 * Runs the first-launch guide: a ViewPager over four full-screen images with a row of dots. A skip
 * button shows on every page but the last; the last page shows an enter button and a tappable
 * service-agreement line instead. Every click first records that the app has been opened, then
 * either leaves for the ad or main screen or opens the agreement in a web view. onCreate builds
 * the views before the pager, because setupPager hides the enter controls and draws the dots into
 * views that must already exist. At start it also posts a tag-list request, keeps the raw reply in
 * SessionState.sessionText, and drops any errors.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.sdk.report.QHStatAgent;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.BitmapDiskCache;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.AdActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.splash.StartAD;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GuideViewActivity extends Activity implements View.OnClickListener {

    /**
     * Intent key under which MainActivity receives the drawable id of the guide page the user left
     * from.
     */
    public static final String EXTRA_LAST_GUIDE = "LAST_GUIDE";
    /**
     * 引导页面切换器
     */
    private ViewPager viewPager;
    private Button skipButton;
    /**
     * 切换图片数组对应的ImageView
     */
    private ImageView[] guideImages;
    /**
     * 引导页图片资源id
     */
    private int[] guideResIds;

    private LinearLayout dotsLayout;

    private TextView openButton;

    private TextView readServiceView;

    private GuidePagerAdapter pagerAdapter;

    /**
     * Page shown at start. It is used only for the first dot drawing; later redraws take the
     * position from onPageSelected.
     */
    private int selectedIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 判断是否显示虚拟导航栏
         */
        if (isNavigationBarShown(this) || SplashActivity.hasSmartBar()) {
            SplashActivity.hideSystemUI(getWindow().getDecorView());
        }
        setContentView(R.layout.guideview_activity);

        initViews();
        setupPager();

        DataCollector.init(GuideViewActivity.this);
        requestTagList();

    }

    /**
     * 是否显示虚拟导航栏
     */
    public boolean isNavigationBarShown(Activity activity) {
        // Below API 14 the check is skipped and no bar is reported. getIdentifier returns 0 when
        // the platform lacks this resource, which also ends in false.
        if (SplashActivity.sdkVersion() >= 14) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            View view = getWindow().getDecorView().findViewById(resourceId);
            if (resourceId > 0) {
                // Has navigation bar
                return res.getBoolean(resourceId);
            }
        }
        return false;
    }

    protected void initViews() {
        dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);

        openButton = (TextView) findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);

        readServiceView = (TextView) findViewById(R.id.read_service);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        skipButton = (Button) findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(this);

        // The colored span is counted back from the end of the text, so the lead-in wording can
        // change freely. An agreement name of a different length needs the 13 changed.
        String text = "点击 “进入” 即表明你已经阅读并同意《示例医疗网平台服务协议》";
        SpannableString spannableString = new SpannableString(text);
        // 协议名称（最后13个字符）单独着色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_guide_service)),
                text.length() - 13, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        readServiceView.setText(spannableString);
        readServiceView.setOnClickListener(this);

    }

    protected void setupPager() {
        // The number of entries sets both the page count and the number of dots. guideImages is
        // filled in the same order, so page i shows guideResIds[i].
        guideResIds = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        guideImages = new ImageView[guideResIds.length];

        for (int i = 0; i < guideResIds.length; i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(guideResIds[i]);
            guideImages[i] = iv;
        }

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The enter and agreement views start hidden because the pager opens on page 0, which is
        // not the last page.
        openButton.setVisibility(View.GONE);
        readServiceView.setVisibility(View.GONE);

        updateDots(selectedIndex);
    }

    /**
     * 判断当前选项
     */
    private int getCurrentImageResId() {
        // Maps the pager's current page back to its drawable id; for example, page 3 gives
        // R.drawable.guide4.
        return guideResIds[viewPager.getCurrentItem()];
    }

    @Override
    public void onClick(View v) {
        // The flag is written before the switch, so even opening the agreement marks the guide as
        // seen.
        PreferenceUtils.putBoolean(GuideViewActivity.this, "is_first_open_app", false);
        switch (v.getId()) {
            case R.id.btn_open:
            case R.id.skip_btn:
                goToMain();
                break;
            //加载协议
            case R.id.read_service:
                startActivity(WebViewActivity.createUrlIntent(this, UrlConfig.customerServiceUrl));
                break;
        }
    }

    private void goToMain() {
        Intent intent = new Intent();
        boolean ifAd = false;
        // The ad screen is chosen only when three things hold: a saved start-ad bean exists, its
        // picture URL is non-blank, and the image file is already in the external cache dir. In
        // every other case MainActivity opens.
        String beanString = PreferenceUtils.getStringOrNull(this, "start image bean");
        if (beanString != null) {
            StartAD startAD = ApiHelper.parseJson(beanString, StartAD.class);
            String pictureUrl = startAD.getPictureUrl();
            if (pictureUrl == null || pictureUrl.trim().length() <= 0) {
                ifAd = false;
            } else {
                String path = BitmapDiskCache.getExternalCacheDir(this) + "/AdImage.jpg";
                File file = new File(path);
                ifAd = file.exists();
            }
        }
        if (ifAd) {
            intent.setClass(this, AdActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("FROM_ACTIVITY", 1);
            // Only the main-screen intent carries these extras; the ad path gets none.
            intent.putExtra(EXTRA_LAST_GUIDE, getCurrentImageResId());
        }
        startActivity(intent);
        // Finishing takes the guide off the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    /**
     * 重新设置小圆点的状态
     */
    private void updateDots(int index) {
        // Dots are rebuilt from scratch on every page change rather than updated in place. With 4
        // pages, each call adds 4 dots, each 6dp square with 3dp margins on both sides.
        dotsLayout.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ImageView dot = new ImageView(this);
            if (index == i) {
                dot.setImageResource(R.mipmap.dot_big_selected);
            } else {
                dot.setImageResource(R.mipmap.dot_big_unselected);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(6, this),
                    DensityUtils.dpToPx(6, this));
            layoutParams.setMargins(DensityUtils.dpToPx(3, this), 0,
                    DensityUtils.dpToPx(3, this), 0);
            dot.setLayoutParams(layoutParams);
            dotsLayout.addView(dot);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With 4 pages, position 3 is the last: the enter and agreement views show and skip
            // hides. Any other page reverses that.
            if (position == pagerAdapter.getCount() - 1) {
                openButton.setVisibility(View.VISIBLE);
                readServiceView.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
            } else {
                openButton.setVisibility(View.GONE);
                readServiceView.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
            }
            updateDots(position);
        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from guideImages, so setupPager must fill that array before the
            // pager asks for it.
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its ImageView itself, so instantiateItem returns the view it added and
            // a plain identity check is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Each position always maps to the same prebuilt ImageView. The view is detached when its
         * page leaves the pager and reattached in instantiateItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(guideImages[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(guideImages[position]);
            return guideImages[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The statistics agent gets resume and pause calls paired with this activity's lifecycle.
        QHStatAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        QHStatAgent.onPause(this);
    }

    private void requestTagList() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("is_group", "1");
        // The signed token from AppUtil.buildSign is sent with is_group=1 as POST form fields
        // through getParams.
        String token = AppUtil.buildSign();
        params.put("token", token);
        StringRequest request =
                new StringRequest(Request.Method.POST, "http://api.clinic.example/AppApi/api1_5/Index/getTagList",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String text) {
                                saveTagList(text);
                            }
                        }, new Response.ErrorListener() {
                    // Failures are ignored, which leaves SessionState.sessionText unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return params;
                    }
                };

        // The request goes on the shared application queue. Its reply may arrive after this
        // activity has finished; saveTagList only writes static state.
        JKApplication.getRequestQueue().add(request);
    }


    private void saveTagList(String text) {
        // The raw response text is stored unparsed, so code reading SessionState.sessionText must
        // parse it itself.
        SessionState.sessionText = text;
    }
}
