/*
 * Shows one doctor's profile and lets the user collect or uncollect that doctor. The doctor id
 * arrives as an intent extra, and onCreate reads it and requests the profile, plus the collect
 * status when a user is logged in. Every response comes back through onRequestSucceeded, which
 * tells the three requests apart by their URL and fills the header, intro, disease tags and
 * booking button. A collect tap sends a request, and on success the button spins. onAnimationEnd
 * then flips both the icon and the collected flag, so that flag only changes once the animation
 * has ended.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CheckCollectionBean;
import com.brabevel.doctor.bean.DoctorBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.search.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorDetailActivity extends BaseActivity implements Animator.AnimatorListener, Progressly.OnRefreshClickListener {

    /**
     * 医生绝对ID
     */
    public static final String EXTRA_DOCTOR_GLOBAL_ID = "DOCTOR_GLOBAL_ID";


    /**
     * Intent extra key under which startFromBean stores the serialized list-row bean.
     */
    public static String EXTRA_DOCTOR_BEAN ="DOCTOR_BEAN" ;
    private TextView nameLevelText;
    private TextView hospitalText;
    private ImageView doctorImage;
    private LinearLayout registerButton;
    private TextView contentText;
    private NearbyDoctorBean.DataEntity doctorEntity;
    private FlowLayout flowLayout;
    private Progressly progress;
    private int globalId;
    private ImageView collectButton;
    /**
     * Whether the doctor is in the user's collection, as last reported by the status request or
     * flipped by the end of the collect animation.
     */
    private boolean collected;
    private Context context;
    private ImageView finishButton;
    private RelativeLayout headLayout;
    private LinearLayout goodTitleLayout;
    /**
     * Booking page address from the detail response. It stays null until that response arrives, so
     * the register button does nothing before then.
     */
    private String guaHaoUrl;
    private TextView guaHaoText;
    private LinearLayout doctorInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_detial_layout);
        context = this;
        setHeadBarVisible(false);
        setHeadBarButton(R.mipmap.icon_uncollect_white, this);
        setStatusBarColor(R.color.zise);
        setHeadBarBackground(R.color.zise);
        try {
            // Extras are read inside a catch-all. On any exception globalId stays 0 and
            // doctorEntity stays null, and the detail request below is still sent, with id 0.
            globalId = getIntent().getIntExtra(EXTRA_DOCTOR_GLOBAL_ID, 0);
            doctorEntity = (NearbyDoctorBean.DataEntity) getIntent().getSerializableExtra(EXTRA_DOCTOR_BEAN);
        } catch (Exception e) {
        }
        requestDoctorDetail();
    }

    /**
     * Both requests use request code 0 and are told apart later by URL. The status request needs a
     * logged-in user because it sends the user id and a signed token. Type 20 and the doctor id as
     * target_id identify what is checked. onRetry calls this again, so a retry also repeats the
     * status check.
     */
    private void requestDoctorDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_global_id", globalId + "");
        sendRequest(0, "https://app.example/AppApi/api1_5/doctor/doctorDetail", params);
        if (isUserLoggedIn()) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("user_id", getLoginUserId());
            params1.put("token", AppUtil.buildSignWithUser(context));
            params1.put("type", "20");
            params1.put("target_id", globalId + "");
            sendRequest(0, "https://app.example/AppApi/api1_5/UCenter/collectStatus", params1);
        }
    }

    @Override
    protected void onPrepareContent() {
        super.onPrepareContent();
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        doctorImage = (ImageView) findViewById(R.id.doctor_img);
        nameLevelText = (TextView) findViewById(R.id.name_level_tv);
        hospitalText = (TextView) findViewById(R.id.hosp_tv);
        registerButton = (LinearLayout) findViewById(R.id.register_btn);
        doctorInfoLayout = (LinearLayout) findViewById(R.id.doctor_nifo);
        goodTitleLayout = (LinearLayout) findViewById(R.id.doctor_good_title);
        contentText = (TextView) findViewById(R.id.content_tv);
        progress = (Progressly) findViewById(R.id.progress);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        collectButton = (ImageView) findViewById(R.id.colloct_btn);
        progress.setOnRefreshClickListener(this);
        finishButton = (ImageView) findViewById(R.id.finish_btn);
        guaHaoText = (TextView) findViewById(R.id.guahao_tv);
        finishButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        new ObjectAnimator();
        // Spins the collect button once around its vertical axis, from 0 to 360 degrees in 500 ms.
        // This activity is the listener, and onAnimationEnd swaps the icon.
        collectAnimator = ObjectAnimator.ofFloat(collectButton, "rotationY", 0.0F, 360.0F);
        collectAnimator.setDuration(500L);
        collectAnimator.addListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_btn:
                // Booking opens only once the detail response has supplied a non-empty URL.
                if (StringUtils.isNotEmpty(guaHaoUrl)) {
                    startActivity(WebViewActivity.createUrlIntentWithTitle(context, guaHaoUrl,"医生挂号"));
                }
                break;
            case R.id.finish_btn:
                finish();
                break;
            case R.id.colloct_btn:
                // Collecting needs an account. A guest is sent to the login screen and no request
                // goes out.
                if (!isUserLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Map<String, String> params1;
                params1 = new HashMap<>();
                params1.put("user_id", getLoginUserId());
                params1.put("token", AppUtil.buildSignWithUser(context));
                params1.put("type", "20");
                params1.put("target_id", globalId + "");
                // The same fields as the status query go out under request code 1. The reply is
                // only checked for code 200, and the local state is then flipped rather than read
                // back.
                sendRequest(1, "https://app.example/AppApi/api1_5/UCenter/collect", params1);
                break;

        }
    }

    /**
     * Opens the page for a doctor id. An id of 0 or a null context is ignored.
     */
    public static void start(Context context, int globalDoctorId) {
        if (globalDoctorId == 0 || context == null) return;
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra(EXTRA_DOCTOR_GLOBAL_ID, globalDoctorId);
        context.startActivity(intent);
    }

    /**
     * Opens the page from a list-row bean, passing both the bean and its global id; the details
     * are still requested by that id. A null bean opens nothing.
     */
    public static void startFromBean(Context context, NearbyDoctorBean.DataEntity data){
        if(data==null){
            return;
        }
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable(EXTRA_DOCTOR_BEAN,data);
        intent.putExtras(bundle) ;
        intent.putExtra(EXTRA_DOCTOR_GLOBAL_ID, data.getDoctor_global_id());
        context.startActivity(intent);

    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        // Any successful response, including the status and collect replies, hides the loading
        // view.
        progress.setVisibility(View.GONE);
        if (url.equals("https://app.example/AppApi/api1_5/UCenter/collect")) {
            if (StringUtils.isEmpty(response)) {
                ToastUtil.showToast(context, "收藏失败");
            } else {
                CheckCollectionBean bean = JSONHelper.getObject(response, CheckCollectionBean.class);
                // Only code 200 counts as success. The spin starts here, and the icon and flag
                // change when it ends.
                if (bean != null && bean.getCode() == 200) {
                    collectAnimator.start();
                } else {
                    ToastUtil.showToast(context, "操作失败");
                }
            }
        } else if (url.equals("https://app.example/AppApi/api1_5/UCenter/collectStatus")) {
            if (StringUtils.isNotEmpty(response)) {
                CheckCollectionBean bean = JSONHelper.getObject(response, CheckCollectionBean.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    // Status 0 means not collected; any other value is treated as collected.
                    if (bean.getData().getStatus() == 0) {
                        collected = false;
                        collectButton.setImageResource(R.mipmap.icon_uncollect_white);
                    } else {
                        collected = true;
                        collectButton.setImageResource(R.mipmap.icon_collect);
                    }
                }
            }
        } else if (url.equals("https://app.example/AppApi/api1_5/doctor/doctorDetail")) {
            if (StringUtils.isEmpty(response)) {
                progress.showError(true, "获取医生信息失败，请点击此处重试");
            } else {
                DoctorBean jsonObject = JSONHelper.getObject(response, DoctorBean.class);
                // A body that parses to nothing, or carries a code other than 200, gets the same
                // retry prompt as an empty body.
                if (jsonObject == null || jsonObject.getCode() != 200) {
                    progress.showError(true, "获取医生信息失败，请点击此处重试");
                    return;
                }
                ImageLoader2.loadImage(context, jsonObject.getData().getDoctor_image(), doctorImage);
                nameLevelText.setText(jsonObject.getData().getReal_name() + "  ");
                String jobName = jsonObject.getData().getJob_name();
                // The job title is appended after the name and two spaces at 12 dp converted to
                // pixels. A name X with title Y therefore reads as X, two spaces, then a smaller
                // Y.
                SpannableString subSpan = new SpannableString(jobName);
                int sub_size = DensityUtils.dpToPx(12.0F, context);
                subSpan.setSpan(new AbsoluteSizeSpan(sub_size), 0, jobName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameLevelText.append(subSpan);
                hospitalText.setText(jsonObject.getData().getHospital_name() + "  " + jsonObject.getData().getType_name());
                hospitalText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the hospital id from the response that was parsed
                        // when this listener was set.
                        startActivity(HospitalActivity.createIntent(context, jsonObject.getData().getHospital_id()));
                    }
                });
                // Without intro text, both the intro heading block and the text view are hidden.
                if (StringUtils.isEmpty(jsonObject.getData().getContent())) {
                    doctorInfoLayout.setVisibility(View.GONE);
                    contentText.setVisibility(View.GONE);
                }
                contentText.setText(jsonObject.getData().getContent());
                addDiseaseTags(jsonObject.getData().getDisease_list_arr());
                guaHaoUrl = jsonObject.getData().getGua_hao_page_url();
                // A value of 0 greys out the register button and makes it unclickable. Any other
                // value leaves the button as set up in onPrepareContent.
                if (jsonObject.getData().getAllow_guahao() == 0) {
                    registerButton.setBackgroundResource(R.drawable.bg_unclickable_btn);
                    registerButton.setClickable(false);
                    guaHaoText.setTextColor(getResources().getColor(R.color.d4d4d4));
                }
            }
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // While the page has not loaded, the retry replaces the spinner; a failure after it loaded
        // (a collect tap) leaves the page shown. Both come before the base class shows its toast.
        progress.showError(progress.getVisibility() == View.VISIBLE, context.getResources().getString(R.string.gz_load_again));
        super.onRequestError(msg, url);
    }

    @Override
    public void onRetry() {
        // Re-sends the detail request and, for a logged-in user, the status request.
        requestDoctorDetail();
    }

    /**
     * Adds one chip per disease to the flow layout, and a click on a chip opens that disease's
     * page with its id and name. All chips share one layout params object with 5 dp margins on
     * every side.
     */
    private void addDiseaseTags(List<DoctorBean.DataEntity.DiseaseListArrEntity> tags) {
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int mgv = DensityUtils.dpToPx(5.0F, context);
        params.setMargins(mgv, mgv, mgv, mgv);

        for (int i = 0; i < tags.size(); i++) {
            int position = i + 1;
            final DoctorBean.DataEntity.DiseaseListArrEntity entry = tags.get(i);
            TextView textView = new TextView(this);
            textView.setTextSize(14.0F);
            textView.setBackgroundResource(R.drawable.btn_menu_common_drug);
            textView.setText(entry.getName());
            textView.setTextColor(getResources().getColor(R.color.mall_color_dark));
            textView.setTag(entry.getName());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Padding is in raw pixels, 26 left and right and 10 top and bottom, unlike the
            // dp-converted margins.
            textView.setPadding(26, 10, 26, 10);
            textView.setGravity(Gravity.CENTER);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(DiseaseMainPageActivity.getStartIntent(context, entry.getId(), entry.getName()));
                }
            });
            flowLayout.addView(textView, params);
        }
        // With no diseases, the heading for this section is hidden.
        if (tags.size() == 0) {
            goodTitleLayout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Built in onPrepareContent and started only after a successful collect response.
     */
    private ObjectAnimator collectAnimator;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Flips the icon and the flag together, so uncollected becomes collected and the other way
        // round. Each successful collect reply toggles them once.
        if (!collected) {
            collectButton.setImageResource(R.mipmap.icon_collect);
            collected = true;
        } else {
            collectButton.setImageResource(R.mipmap.icon_uncollect_white);
            collected = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
