/*
 * Shows one doctor's profile to a logged-in user. It reads the doctor id and an optional QR value
 * from the launching intent, then starts three requests at once: the detail, the first page of
 * comments and the video schedule. The detail response fills the header, the text and video
 * consultation rows and the expertise text. It also stores the name, title and image that the
 * share action uses. The schedule callback and bindDoctor share the scheduleEmpty flag because
 * either may finish first. Tapping a consultation row checks for an existing inquiry before
 * opening the next screen; if one exists, a dialog points to it instead.
 */
package com.brabevel.cobra;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.TitleBar;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.ScheduleDateEntity;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【医生详情】
 *
 */

public class DoctorDetailActivity extends BaseActivity {

    /**
     * Root of the profile content; it stays GONE until bindDoctor has filled every field and
     * listener.
     */
    private View detailView;
    /**
     * Shows the spinner from onCreate until the detail response arrives, then either clears it or
     * switches to an error message.
     */
    private Progressly progressView;
    /**
     * Starts as the intent's "id" extra (0 when absent) and is replaced by the crmId from the
     * detail response. The comment and schedule requests sent in onCreate use the intent value;
     * the inquiry checks and the "more" link use whatever the field holds later.
     */
    private int doctorId;

    /**
     * Cleared in onCreate and again before each non-empty comment list is added, so rows are not
     * appended twice.
     */
    private LinearLayout appraiseContainer; //评价的View
    /**
     * Copied from the detail response and passed on to AppraiseListActivity by the comments "more"
     * link.
     */
    private String avgScore; //平均分数
    /**
     * Optional; sent as qrCodeUrl with the detail request only when non-empty.
     */
    private String barcode;//二维码
    /**
     * Name, title and image are captured in bindDoctor for shareDoctor; they stay null until a
     * detail response has been bound.
     */
    private String doctorName;
    private String doctorTitle;
    private String doctorImageUrl;
    /**
     * Set by the schedule callback when no dates come back. bindDoctor reads it so the video row
     * is still marked unavailable when the detail arrives after the schedule.
     */
    private boolean scheduleEmpty;

    /**
     * Share link prefix; shareDoctor appends the numeric doctor id to it.
     */
    private String detailUrl = "https://m.pharmacy.example/public/doctor/detail?userId=";

    @Override
    protected boolean useHeadBar() {
        return false;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs before setContentView. Finishing and returning here keeps the rest
        // of onCreate, which looks up views and sends requests, from running.
        if (!AppUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.cobra_activity_doctor_detail);
        mTitleBarManager.setTitle("专家详情");
        // Adds an icon-only share action to the title bar that calls shareDoctor.
        mTitleBarManager.getTitleBar().addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.product_share;
            }

            @Override
            public void performAction(View view) {
                shareDoctor();
            }
        });

        detailView = findViewById(R.id.doctor_detail);
        detailView.setVisibility(View.GONE);

        progressView = (Progressly) findViewById(R.id.progressly);
        progressView.setProgress(true);

        // Any exception while reading the extras is swallowed, leaving doctorId at 0 and barcode
        // null.
        try {
            final Intent intent = getIntent();
            if (null != intent) {
                doctorId = intent.getIntExtra("id", 0);
                barcode = intent.getStringExtra("barcode");
            }
        } catch (Exception e) {
            //do nothing
        }
        //评价view
        appraiseContainer = (LinearLayout) findViewById(R.id.appraise_parent);
        appraiseContainer.removeAllViews();
        // The detail, comment and schedule requests are all started here with the intent's id;
        // none waits for another.
        loadDoctorDetail();
        loadComments();
        ScheduleSelectView.loadSchedule(doctorId, new ResponseCallback<ScheduleDateEntity>(this) {
            @Override
            public void onSuccess(final ScheduleDateEntity data) {
                super.onSuccess(data);
                // A null entity, a null list and an empty list all count as no schedule.
                if (data == null || data.returnResult == null || data.returnResult.size() == 0) {
                    scheduleEmpty = true;
                    showNoSchedule();
                }
            }

            // onStart is overridden with an empty body and isShowNotice returns false, so this
            // lookup adds nothing at start and asks for no notice.
            @Override
            public void onStart() {
            }

            @Override
            public boolean isShowNotice() {
                return false;
            }
        });
    }

    private void shareDoctor() {
        // Example: with doctorId 42 the link is the detailUrl prefix followed by 42. The share
        // title is the name and title joined with no separator.
        String shareUrl = detailUrl + String.valueOf(doctorId);
        startActivity(ShareActivity.buildIntentWithStatistics(this, 20, "DoctorDetail", doctorId, shareUrl, doctorImageUrl, doctorName + doctorTitle));
    }

    /**
     * Shows the video entry as having no schedule: price hidden, button disabled and greyed. The
     * schedule and detail requests finish in no fixed order, so bindDoctor applies this again when
     * the schedule was already found empty.
     */
    private void showNoSchedule() {
        VH vh = new VH(this, getRootView());
        vh.setVisible(R.id.videoPrice, false);
        vh.setImageResource(R.id.videoImg, R.mipmap.icon_spwzzz);
        vh.setText(R.id.videoBtn, "暂无排班");
        vh.setEnabled(R.id.videoL, false);
        vh.setBackgroundColor(R.id.videoBtn, ContextCompat.getColor(this, com.netease.nim.R.color.white));
        vh.setTextColor(R.id.videoBtn, ContextCompat.getColor(this, R.color.tc3));
    }

    private void loadDoctorDetail() {
        // The loading overlay opened here is dismissed in handleDetailResponse on both the success
        // and the error path.
        UiUtils.showLoading(this);
        Map<String, String> map = ApiHelper.getParams("doctor.doctorDetail");
        map.put("crmId", String.valueOf(doctorId));
        if (!TextUtils.isEmpty(barcode)) {
            map.put("qrCodeUrl", barcode);
        }
        postRequest(map, result -> handleDetailResponse(result));
    }

    /**
     *评价列表
     */
    private void loadComments() {
        Map<String, String> map = ApiHelper.getParams("comment.commentList");
        map.put("crmDoctorId", String.valueOf(doctorId));
        //每次查询5条
        map.put("pageSize", "5");
        postRequest(map, result -> handleCommentList(result));
    }

    private void handleDetailResponse(String result) {
        final JSONObject response = JsonUtils.parseObject(result);
        JSONObject data = JsonUtils.getObject(response, "data");
        JSONObject resultObject = JsonUtils.getObject(data, "doctor");
        // doctorId is replaced with the server's crmId before the null check, so later inquiry
        // checks and the comments link use the server's id.
        doctorId = JsonUtils.getInt(resultObject, "crmId");
        //获取分数数据
        avgScore = JsonUtils.getString(resultObject, "avgScore");
        // A null doctor object takes the error branch; the profile stays hidden and only the error
        // text is shown.
        if (null == resultObject) {
            progressView.setError(true, "获取专家详情失败");
        } else {
            progressView.setProgress(false);
            bindDoctor(resultObject);
        }
        UiUtils.dismissLoading(this);
    }

    /**
     * Fills the profile from the doctor JSON and wires both consultation rows. The same JSONObject
     * is captured by the click listeners and later handed to the inquiry screens.
     */
    private void bindDoctor(JSONObject doctor) {
        if (doctor != null) {
            ImageView img = (ImageView) detailView.findViewById(com.faceunity.R.id.image);
            ImageLoader2.loadImageSkipCache(this, JsonUtils.getString(doctor, "imageUrl"), img, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
            TextView name = (TextView) detailView.findViewById(com.netease.nim.R.id.name);
            name.setText(JsonUtils.getString(doctor, "name"));
            TextView title = (TextView) detailView.findViewById(R.id.titleName);
            title.setText(JsonUtils.getString(doctor, "titleName"));
            TextView hospitalName = (TextView) detailView.findViewById(R.id.hospitalName);
            hospitalName.setText(JsonUtils.getString(doctor, "hospitalName"));
            TextView departmentName = (TextView) detailView.findViewById(R.id.departmentName);
            departmentName.setText(JsonUtils.getString(doctor, "departmentName"));
            TextView avgScore = (TextView) detailView.findViewById(R.id.avgScore);
            avgScore.setText(JsonUtils.getString(doctor,"avgScore"));
            // A value of 1 marks the first text consultation as free; it is read only in the open,
            // not-full text branch.
            int isFirstFree = JsonUtils.getInt(doctor, "isFirstFree");

            doctorName = JsonUtils.getString(doctor, "name");
            doctorTitle = JsonUtils.getString(doctor, "titleName");
            doctorImageUrl = JsonUtils.getString(doctor, "imageUrl");
            int textStatus = JsonUtils.getInt(doctor,"textStatus");
            int videoStatus = JsonUtils.getInt(doctor,"videoStatus");
            int full = JsonUtils.getInt(doctor, "isFull");
            TextView textPrice = (TextView) detailView.findViewById(R.id.textPrice);
            TextView videoPrice = (TextView) detailView.findViewById(R.id.videoPrice);
            ImageView videoImg = (ImageView) detailView.findViewById(R.id.videoImg);
            ImageView textImg = (ImageView) detailView.findViewById(R.id.textImg);
            TextView textBtn = (TextView) detailView.findViewById(R.id.textBtn);
            TextView videoBtn = (TextView) detailView.findViewById(R.id.videoBtn);
            RelativeLayout TextL = (RelativeLayout) detailView.findViewById(R.id.TextL);
            RelativeLayout videoL = (RelativeLayout) detailView.findViewById(R.id.videoL);
            LinearLayout textVideo = (LinearLayout) detailView.findViewById(R.id.textVideo);
            // The row container is hidden only when neither channel is open, meaning status 0 or 2
            // for both. Example: textStatus 1 with videoStatus 2 keeps it visible and shows only
            // the text row.
            if ((textStatus == 0 || textStatus == 2 ) && (videoStatus == 0 || videoStatus == 2)) {
                textVideo.setVisibility(View.GONE);
            }else{
                textVideo.setVisibility(View.VISIBLE);
            }
            // Each branch below overwrites these defaults, so every path sets a non-empty colour
            // string before Color.parseColor runs.
            int textImgRes = R.mipmap.icon_tuwwz;
            String textBtnStr = "";
            String textBBtnStrCo = "";
            int textBBtnBg = R.drawable.btn_blue_none_padding;
            // Statuses 0 and 2 hide the text row. Status 1 means open and is further split on
            // isFull. Any other value shows the row greyed with the no-schedule label.
            if(textStatus == 0 || textStatus == 2) {
                textImgRes = R.mipmap.icon_tuwwz;
                textPrice.setVisibility(View.GONE);
                textBtnStr = "未开通";
                textBBtnStrCo = "#999999";
                textBBtnBg = R.drawable.btn_bor_gray;
                TextL.setVisibility(View.GONE);
            }else if(textStatus == 1) {
                // When isFull is 1 the row stays visible but disabled, grey and without a price.
                if(full == 1){
                    textImgRes = R.mipmap.icon_tuwwz;
                    textPrice.setVisibility(View.GONE);
                    textBtnStr = "名额已满";
                    textBBtnStrCo = "#999999";
                    textBBtnBg = R.drawable.btn_bor_gray;
                    TextL.setVisibility(View.VISIBLE);
                    TextL.setEnabled(false);
                }else{
                    textImgRes = R.mipmap.icon_twwz;
                    // The price goes through ValidationUtils.formatTwoDecimals and gets the
                    // per-visit unit appended.
                    String textFee =ValidationUtils.formatTwoDecimals(JsonUtils.getDouble(doctor, "textPrice")) + "元/次";
                    textPrice.setVisibility(View.VISIBLE);
                    textBtnStr = "立即咨询";
                    textPrice.setText(textFee);
                    // For a free first visit the badge is shown, the price is struck through and
                    // the button text turns grey instead of white.
                    if (isFirstFree == 1){
                        findViewById(R.id.is_first_free).setVisibility(View.VISIBLE);
                        textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        textBtnStr = "立即咨询";
                        textBBtnStrCo = "#999999";
                    }else {
                        textBtnStr = "立即咨询";
                        textBBtnStrCo = "#ffffff";
                    }
                    textBBtnBg = R.drawable.btn_blue_none_padding;
                    TextL.setVisibility(View.VISIBLE);
                }
            }else{
                textImgRes = R.mipmap.icon_tuwwz;
                textPrice.setVisibility(View.GONE);
                textBtnStr = "暂无排班";
                textBBtnStrCo = "#999999";
                textBBtnBg = R.drawable.btn_bor_gray;
                TextL.setVisibility(View.VISIBLE);
            }
            textImg.setImageResource(textImgRes);
            textBtn.setText(textBtnStr);
            textBtn.setTextColor(Color.parseColor(textBBtnStrCo));
            textBtn.setBackgroundResource(textBBtnBg);

            int videoImgRes = R.mipmap.icon_spwzzz;
            String videoBtnStr = "";
            String videoBBtnStrCo = "";
            int videoBBtnBg = R.drawable.btn_orange_no_padding;
            // Video follows the text logic but has no full state. Statuses 0 and 2 hide the row, 1
            // shows the price and the booking label, and any other value also hides the row.
            if(videoStatus == 0 || videoStatus == 2) {
                videoImgRes = R.mipmap.icon_spwzzz;
                videoPrice.setVisibility(View.GONE);
                videoBtnStr = "去设置";
                videoBBtnStrCo = "#999999";
                videoBBtnBg = R.drawable.btn_bor_gray;
                videoL.setVisibility(View.GONE);
            }else if(videoStatus == 1) {
                videoImgRes = R.mipmap.icon_spwz;
                String videoFee =ValidationUtils.formatTwoDecimals(JsonUtils.getDouble(doctor, "videoPrice")) + "元/次";
                videoPrice.setText(videoFee);
                videoPrice.setVisibility(View.VISIBLE);
                videoBtnStr = "立即预约";
                videoBBtnStrCo = "#ffffff";
                videoBBtnBg = R.drawable.btn_orange_no_padding;
                videoL.setVisibility(View.VISIBLE);
            }else{
                videoImgRes = R.mipmap.icon_spwzzz;
                videoPrice.setVisibility(View.GONE);
                videoBtnStr = "暂无排班";
                videoBBtnStrCo = "#999999";
                videoBBtnBg = R.drawable.btn_bor_gray;
                videoL.setVisibility(View.GONE);
            }
            videoImg.setImageResource(videoImgRes);
            videoBtn.setText(videoBtnStr);
            videoBtn.setTextColor(Color.parseColor(videoBBtnStrCo));
            videoBtn.setBackgroundResource(videoBBtnBg);
            // Re-applies the no-schedule look only when the video row was just set up as bookable;
            // with any other status the row is already hidden.
            if (scheduleEmpty && videoStatus == 1) {
                showNoSchedule();
            }
            //科室名称只显示第一个
            RelativeLayout rl_keshi = (RelativeLayout) detailView.findViewById(R.id.rl_keshi);
            // Only the first expert type is displayed; a null or empty list hides the whole line.
            final List<String> keshiList = JsonUtils.getStringList(doctor, "expertTypes");
            if (keshiList != null && keshiList.size() > 0) {
                //显示科室名称
               rl_keshi.setVisibility(View.VISIBLE);
                TextView tv_keshi = (TextView) detailView.findViewById(R.id.tv_keshi);
                tv_keshi.setText(keshiList.get(0));
            } else {
                rl_keshi.setVisibility(View.GONE);
            }

            // Both listeners write adviceWay into the same captured JSONObject before passing it
            // on, so it carries 1 or 2 depending on which row was tapped last.
            TextL.setOnClickListener(view -> {
                //图文咨询
                try {
                    doctor.put("adviceWay",1);
                }catch (JSONException e){
                    ThrowableExtension.printStackTrace(e);
                }
                checkTextAdvice(doctor);
            });
            videoL.setOnClickListener(view -> {
                //预约视频咨询
                try {
                    doctor.put("adviceWay",2);
                }catch (JSONException e){
                    ThrowableExtension.printStackTrace(e);
                }
                checkVideoAdvice(doctor);
            });
            // Made visible only now, after every field and listener is in place.
            detailView.setVisibility(View.VISIBLE);
            String description =JsonUtils.getString(doctor,"expertiseArea");
            String doctorDesc = JsonUtils.getString(doctor, "description");
            // If both texts are empty the whole section is hidden. If only one is present, its own
            // view is filled and the other view is hidden.
            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(doctorDesc)) {
                detailView.findViewById(R.id.doctor_desc).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(doctorDesc)) {
                ((TextView) detailView.findViewById(R.id.expertiseArea)).setText(description);
                ((TextView) detailView.findViewById(R.id.description)).setText(doctorDesc);
            } else if (!TextUtils.isEmpty(description)) {
                ((TextView) detailView.findViewById(R.id.expertiseArea)).setText(description);
                detailView.findViewById(R.id.description).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(doctorDesc)) {
                ((TextView) detailView.findViewById(R.id.description)).setText(doctorDesc);
                detailView.findViewById(R.id.expertiseArea).setVisibility(View.GONE);
            }else{
                detailView.findViewById(R.id.doctor_desc).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks login again at tap time and sends the user to login if needed. Otherwise it asks
     * interrogation.checkStatus whether a new inquiry may start for this doctor.
     */
    private void checkTextAdvice(JSONObject doctorBean) {
        if(!AppUtil.isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = ApiHelper.getParams("interrogation.checkStatus");
        params.put("doctorCrmId", String.valueOf(doctorId));
        postRequest(params, result -> {
            JSONObject response = JsonUtils.parseObject(result);
            JSONObject data = JsonUtils.getObject(response, "data");
            JSONObject returnResult = JsonUtils.getObject(data, "returnResult");
            boolean gone = JsonUtils.getBoolean(returnResult, "result");
            // A true result opens the text inquiry with the doctor JSON. False shows the
            // duplicate-inquiry dialog with the server's msg field as its argument.
            if (gone) {
                ActivityRouter.openInterrogation(this, doctorBean);
            } else {
                showDuplicateInquiryDialog(JsonUtils.getString(returnResult, "msg"));
            }
        });
    }

    /**
     * Same check as checkTextAdvice, but a true result first opens the schedule dialog. The chosen
     * slot and the doctor JSON as a string are then handed to InterrogationActivity.
     */
    private void checkVideoAdvice(JSONObject doctorBean) {
        if(!AppUtil.isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = ApiHelper.getParams("interrogation.checkStatus");
        params.put("doctorCrmId", String.valueOf(doctorId));
        postRequest(params, result -> {
            JSONObject response = JsonUtils.parseObject(result);
            JSONObject data = JsonUtils.getObject(response, "data");
            JSONObject returnResult = JsonUtils.getObject(data, "returnResult");
            boolean gone = JsonUtils.getBoolean(returnResult, "result");
            if (gone) {
                ScheduleSelectView.showScheduleDialog(this, JsonUtils.getString(doctorBean, "crmId"), selector -> {
                    Router.newIntent(DoctorDetailActivity.this)
                            .to(InterrogationActivity.class)
                            .putParcelable("common_extra_key", selector)
                            .putString("doctor", doctorBean.toString())
                            .launch();
                });
            } else {
                showDuplicateInquiryDialog(JsonUtils.getString(returnResult, "msg"));
            }
        });
    }

    /**
     * Fills the comment block from the first page of results. totalCount drives the section, the
     * count label and the "more" link, while the list fills the rows.
     */
    private void handleCommentList(String result) {
        final JSONObject response = JsonUtils.parseObject(result);
        JSONObject data = JsonUtils.getObject(response, "data");
        int totalCount = JsonUtils.getInt(data, "totalCount");
        // A count of 0 or below hides the section, the summary and the more link. Example:
        // totalCount 3 shows all three and sets the label to 3.
        if(totalCount > 0){
            //有评价
            findViewById(R.id.ll_appraise).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_appraise).setVisibility(View.GONE);
        }
        TextView nums = (TextView)findViewById(R.id.nums);
        nums.setText(String.valueOf(totalCount));
        //评价个数小于等于0
        if (totalCount <= 0) {
            findViewById(R.id.zhpj).setVisibility(View.GONE);
            findViewById(com.netease.nim.R.id.more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.zhpj).setVisibility(View.VISIBLE);
            findViewById(com.netease.nim.R.id.more).setVisibility(View.VISIBLE);
        }
        // Opens the full list with the current doctorId and avgScore. Both are read at click time,
        // so they reflect the detail response only once it has been handled.
        findViewById(com.netease.nim.R.id.more).setOnClickListener(v -> {
            Intent intent = new Intent(DoctorDetailActivity.this, AppraiseListActivity.class);
            intent.putExtra("id", doctorId);
            intent.putExtra("avgScore", avgScore);
            startActivity(intent);
        });
        List<JSONObject> objectList = JsonUtils.getObjectList(data, "list");
        // A missing or empty list returns before clearing, leaving the container as it was.
        if (objectList == null || objectList.size() == 0) {
            return;
        }
        // Cleared before adding so rows from an earlier response are not duplicated.
        appraiseContainer.removeAllViews();
        for (JSONObject it : objectList) {
            //评价
            View evalView = getLayoutInflater().inflate(R.layout.cobra_item_appraise, appraiseContainer, false);
            TextView userName = (TextView) evalView.findViewById(R.id.userName);
            String UserName = JsonUtils.getString(it, "userName");
            userName.setText(UserName);
            TextView patientReviewTime = (TextView) evalView.findViewById(R.id.patientReviewTime);
            String time = JsonUtils.getString(it, "patientReviewTime");
            patientReviewTime.setText(time);
            RatingBar rat = (RatingBar) evalView.findViewById(R.id.rat);
            int patientScore = JsonUtils.getInt(it, "patientScore");
            // The integer score is used directly as the star rating.
            rat.setRating(patientScore);
            TextView patientReview = (TextView) evalView.findViewById(R.id.patientReview);
            String review = JsonUtils.getString(it, "patientReview");
            patientReview.setText(review);
            appraiseContainer.addView(evalView);
        }
    }

    /**
     * 弹对话框提示去我的问诊
     */
    private void showDuplicateInquiryDialog(String crmId) {
        // The message is fixed text; the argument is used only by the positive button, which
        // passes it to CobraImHelper.startP2PSession.
        CusDialog.Builder builder = new CusDialog.Builder(this);
        builder.setMessage("您已对该医生提交问诊，请勿重复提交");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("去我的问诊", (dialog, which) -> {
            dialog.dismiss();
            CobraImHelper.startP2PSession(this, crmId);
        });
        Dialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
