/*
 * Builds and submits a consultation form for a chosen doctor. onCreate reads the doctor JSON,
 * schedule and flags from the intent, then takes one of two paths: it either asks the server
 * whether a repeat consultation is allowed and prefills the form from the previous visit, or it
 * loads the default patient and requests a file code for photo uploads. The patient id, histories,
 * file code and price live in fields that the network callbacks, activity results and submit all
 * read and overwrite. Photos go to a fixed upload URL, and the reply comes back through
 * onRequestSucceeded, which passes the built image to the grid callback saved by uploadImage.
 * submit validates the form, can warn when no photo was added, posts interrogation.add and then
 * opens either the payment screen or the success screen.
 */
package com.brabevel.cobra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.player.JsonUtil;
import com.jk360.android.core.base.BaseDialog;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.bean.ReVisitEntity;
import com.brabevel.common.bean.ScheduleDateEntity;
import com.brabevel.common.logic.DoctorApi;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.RequestCallback;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.OrderSubmitActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.PayTypeActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.PickPhoneGridView;
import com.brabevel.mall.OrderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交问诊单
 */
public class InterrogationActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; callers put the alert flag, the repeat flag and the
     * doctor CRM id under these names.
     */
    public static final String EXTRA_IS_ALERT = "isAlert";
    public static final String EXTRA_IS_AGAIN = "is_again";
    public static final String EXTRA_DOCTOR_CRM_ID = "doctorCrmId";

    /**
     * Consultation fee sent as "amount" in submit; onCreate sets it from the doctor's videoPrice
     * or textPrice, and the server's price replaces it when a previous visit is loaded.
     */
    private double price = 0;
    /**
     * Id of the selected patient; a value of 0 or below means none is chosen, which blocks the
     * health info screen and submission.
     */
    private int inquiringId;
    private PickPhoneGridView picGrid;
    /**
     * Server-issued code that ties uploaded photos to the submission; while it is null or blank,
     * picked photos are not uploaded.
     */
    private String fileCode;
    /**
     * onRequestSucceeded compares response URLs with this exact string to tell upload replies
     * apart, so the upload call and the comparison must use the same value.
     */
    private static final String UPLOAD_URL = "https://" + ApiHelper.host + "/upload/interrogation.do";
    private String doctorName;
    private String departmentName;
    private JSONObject doctor;
    private ScheduleDateEntity.Selector schedule;
    private String historyDrugAllergy;
    private String pastMedicalHistory;
    /**
     * Set when the user chooses to submit anyway from the no-photo warning, so the recursive
     * submit call goes straight to the request.
     */
    private boolean skipAlert = false;
    private boolean isAgain = false;
    private BaseDialog dialog;
    /**
     * Callback passed in by the most recent uploadImage call; a later upload replaces it before an
     * earlier reply arrives.
     */
    private PickPhoneGridView.ImageListCallback uploadCallback;
    private boolean isAlert;
    private String doctorCrmId;
    /**
     * Kept hidden until the default patient or the previous visit has loaded.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_interrogation);

        getHeadBar().setTitle("提交问诊单");

        // Any exception while reading the extras is swallowed, leaving the fields not yet set at
        // their defaults instead of ending onCreate.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                isAlert = intent.getBooleanExtra(EXTRA_IS_ALERT, false);
                isAgain = intent.getBooleanExtra(EXTRA_IS_AGAIN, false);
                doctorCrmId = intent.getStringExtra(EXTRA_DOCTOR_CRM_ID);
                String str = intent.getStringExtra("doctor");
                doctor = JsonUtils.parseObject(str);
                departmentName = JsonUtils.getString(doctor, "departmentName");
                doctorName = JsonUtils.getString(doctor, "name");
                // The doctor JSON may carry the name under "name" or "doctorName"; the second key
                // is tried when the first gives an empty value.
                if (TextUtils.isEmpty(doctorName))
                    doctorName = JsonUtils.getString(doctor, "doctorName");
                schedule = intent.getParcelableExtra("common_extra_key");
            }
        } catch (Exception e) {
        }

        rootView = findViewById(R.id.root);
        rootView.setVisibility(View.GONE);

        findViewById(R.id.selectInfo).setOnClickListener(v ->  {
            Intent wzrIntent = new Intent(this, InquiringrSelectListActivity.class);
            wzrIntent.putExtra("inquiringId", inquiringId);
            startActivityForResult(wzrIntent, REQUEST_SELECT_INQUIRING);
        });
        // && binds before ||, so a non-empty doctorCrmId alone forces repeat mode; e.g. isAgain
        // false with doctorCrmId "123" still sets isAgain and checks the status.
        if (isAgain && doctor != null || !TextUtils.isEmpty(doctorCrmId)) {
            isAgain = true;
            checkInquiryStatus();
        } else {
            // New consultation: the default patient and a fresh file code are requested as two
            // separate calls.
            loadDefaultInquiry();
            loadRandomCode();
        }
        //问诊价格
        final String adviceWay = JsonUtils.getString(doctor, "adviceWay");
        // adviceWay "2" shows the appointment time row and charges videoPrice; any other value,
        // including a missing one, hides the row and charges textPrice.
        if (!TextUtils.isEmpty(adviceWay) && adviceWay.equals("2")) {
            findViewById(R.id.yysj).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            price = JsonUtils.getDouble(doctor, "videoPrice");
        } else {
            findViewById(R.id.yysj).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            price = JsonUtils.getDouble(doctor, "textPrice");
        }

        describeInput = (EditText) findViewById(R.id.describe);
        findViewById(R.id.base_health_info).setOnClickListener(this);
        refreshSchedule();
        picGrid = (PickPhoneGridView) findViewById(R.id.pick_grid);
        picGrid.setSignalMode(true);
        picGrid.setMutiSelectMaxSize(5);
        // The grid calls this for each picked photo; without a file code the photo is not sent and
        // the callback is never invoked.
        picGrid.setUploadFile((String photoPath, PickPhoneGridView.ImageListCallback callback) -> {
                // 没有文件编码时不上传
                if (fileCode != null && fileCode.trim().length() != 0) {
                    uploadImage(photoPath, callback);
                }
        });
        // Removing a photo asks the server to delete it by id under the current file code; the
        // reply is ignored.
        picGrid.setDeleteHandler(photoId -> {
            String url = "upload.deleteFile";
            Map<String, String> params = ApiHelper.getParams(url);
            params.put("id", String.valueOf(photoId));
            params.put("fcode", fileCode);
            postRequest(params, null);
        });
        findViewById(R.id.submit).setOnClickListener(V -> submit());
    }

    /**
     * Request code for BaseHealthInfoActivity, handled first in onActivityResult.
     */
    private static final int REQUEST_BASE_HEALTH_INFO = 0x1101;

    @Override
    public void onClick(View v) {
        // The base health info row is the click target here, and editing histories needs a chosen
        // patient, so the toast asks the user to pick one first.
        if (inquiringId == 0) {
            UiUtils.showShortToast(this, "请选择问诊人");
        } else {
            Router.newIntent(this)
                    .to(BaseHealthInfoActivity.class)
                    .putString("common_extra_key", String.valueOf(inquiringId))
                    .putString("historyDrugAllergy", historyDrugAllergy)
                    .putString("pastMedicalHistory", pastMedicalHistory)
                    .requestCode(REQUEST_BASE_HEALTH_INFO)
                    .launch();
        }
    }

    private void refreshSchedule() {
        // The row appears only when a time slot exists; a slot picked in the dialog is stored and
        // this method runs again to redraw the text and rebind the click.
        if (schedule != null) {
            findViewById(R.id.yysj_parent).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.schedule);
            tv.setText(schedule.selectorText);
            findViewById(R.id.yysj).setOnClickListener(v -> {
                String crmId = JsonUtils.getString(doctor, "crmId");
                ScheduleSelectView.showScheduleDialogWithSelector(this, crmId,
                        selector -> {
                            schedule = selector;
                            refreshSchedule();
                        }, schedule);
            });
        }
    }


    private void loadDefaultInquiry() {
        showProgressDialog(null);
        Map<String, String> params = ApiHelper.getParams("inquiring.queryDefault");
        postRequest(params,(String responseBody) -> {
                dismissProgressDialog();
                // The reply is read as data.returnResult; when it is missing, inquiringId keeps
                // its value, yet the screen is still made visible.
                JSONObject json = JsonUtils.getObject(JsonUtils.parseObject(responseBody), "data");
                JSONObject jsonReturn = JsonUtils.getObject(json, "returnResult");
                if (jsonReturn != null) {
                    historyDrugAllergy = JsonUtils.getString(jsonReturn, "historyDrugAllergy");
                    pastMedicalHistory = JsonUtils.getString(jsonReturn, "pastMedicalHistory");
                    fillPatient(jsonReturn, "id");
                }
                rootView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Loads the earlier consultation for this doctor and prefills the form with it; onSuccess
     * hands the entity to fillFromVisit.
     */
    private void loadVisitInfo(final String crmId) {
        DoctorApi api = InstanceFactory.getInstance(DoctorApi.class);
        api.revisitInterrogation(crmId, new RequestCallback<ReVisitEntity>(this) {
            @Override
            public void onSuccess(ReVisitEntity reVisitEntity) {
                fillFromVisit(reVisitEntity);
            }

            public void fillFromVisit(ReVisitEntity json) {
                if (json != null) {
                    // The fastjson model is turned into a string and reparsed as org.json so the
                    // same JsonUtils helpers apply; the earlier visit stores the patient id under
                    // "inquiringPatientId".
                    JSONObject jsonReturn = JsonUtils.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(json.returnResult.data));
                    fillPatient(jsonReturn, "inquiringPatientId");
                    fileCode = JsonUtils.getString(jsonReturn, "fileCode");
                    // Values from the earlier visit overwrite those taken from the intent,
                    // including price and file code, so new photos share the earlier visit's file
                    // code.
                    price = JsonUtils.getDouble(jsonReturn, "price");
                    departmentName = JsonUtils.getString(jsonReturn, "departmentName");
                    historyDrugAllergy = JsonUtils.getString(jsonReturn, "historyDrugAllergy");
                    pastMedicalHistory = JsonUtils.getString(jsonReturn, "pastMedicalHistory");
                    doctorName = JsonUtils.getString(jsonReturn, "doctorName");
                    String describe = JsonUtils.getString(jsonReturn, "describe");
                    if (!TextUtils.isEmpty(describe)) {
                        describeInput.setText(describe);
                    }
                }
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * tag names the id key because the default patient, the picked patient and the earlier visit
     * use different keys.
     */
    private void fillPatient(JSONObject jsonReturn, String tag) {
        inquiringId = JsonUtils.getInt(jsonReturn, tag);
        if (inquiringId > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(JsonUtils.getString(jsonReturn, "name"));
            builder.append("　");
            builder.append(JsonUtils.getInt(jsonReturn, "sex") == 0 ? JsonUtils.getString(jsonReturn, "sexName") : getSexName(JsonUtils.getInt(jsonReturn, "sex")));
            builder.append("　");
            builder.append(JsonUtils.getInt(jsonReturn, "age"));
            builder.append("岁");
            // The patient's own histories replace any held values, and updateHistoryHint then
            // redraws the health info row.
            pastMedicalHistory = JsonUtils.getString(jsonReturn, "pastMedicalHistory");
            historyDrugAllergy = JsonUtils.getString(jsonReturn, "historyDrugAllergy");
            ((TextView) findViewById(R.id.wzrInfo)).setText(builder.toString());
            updateHistoryHint();
        } else {
            ((TextView) findViewById(R.id.wzrInfo)).setText("添加问诊人");
        }
    }

    /**
     * Fetches the file code for photo uploads; a blank or missing returnStr leaves fileCode as it
     * was, so uploads stay disabled while it is null.
     */
    private void loadRandomCode() {
        String url = "random.randomCode";
        Map<String, String> params = ApiHelper.getParams(url);
        postRequest(params, (String responseBody) -> {
                JSONObject jsonObject = JsonUtils.parseObject(responseBody);
                JSONObject response = JsonUtils.getObject(jsonObject, "data");
                String returnValue = JsonUtils.getString(response, "returnStr");
                if (returnValue != null && returnValue.trim().length() > 0) {
                    fileCode = returnValue.trim();
                }
        });
    }


    /**
     * Keeps the callback in a field because uploadFileWithParams reports back through
     * onRequestSucceeded, not through a lambda.
     */
    private void uploadImage(String photoPath, final PickPhoneGridView.ImageListCallback callback) {
        uploadCallback = callback;
        Map<String, String> params = ApiHelper.getParams(null);
        params.put("fcode", fileCode);
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("uploadPicFile", new File(photoPath));
        showProgressDialog("");
        uploadFileWithParams(UPLOAD_URL, fileParams, params);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        // Upload replies are matched by URL; every other response goes to the base class.
        if (UPLOAD_URL.equals(url)) {
            dismissProgressDialog();
            JSONObject jsonObject = JsonUtils.parseObject(response);
            JSONObject jsonData = JsonUtils.getObject(jsonObject, "data");
            JSONObject jsonPicture = JsonUtils.getObject(jsonData, "picture");

            // With no picture the server message or the default error is shown; a picture that
            // buildImageInfo rejects is dropped and the grid gets nothing.
            if (jsonPicture != null) {
                if (uploadCallback != null) {
                    List<ImageInfo> newImages = new ArrayList<>();
                    ImageInfo imageInfo = buildImageInfo(jsonPicture);
                    if (imageInfo != null) {
                        newImages.add(imageInfo);
                    }
                    if (!newImages.isEmpty()) {
                        uploadCallback.onImagesReady(newImages);
                    }
                }
            } else {
                showJsonMessage(jsonObject, "上传图片失败");
            }
        } else {
            super.onRequestSucceeded(response, url);
        }
    }

    /**
     * Returns null unless the id is positive and both cut_url and imageUrl are non-blank; the
     * thumbnail and the full image each become a show.do URL.
     */
    private ImageInfo buildImageInfo(JSONObject json) {
        ImageInfo imageInfo = null;
        if (json != null) {
            int photoId = JsonUtils.getInt(json, "id");
            if (photoId > 0) {
                String thumbnail = JsonUtils.getString(json, "cut_url");
                if (thumbnail != null && thumbnail.trim().length() != 0) {
                    String imageUrl = JsonUtils.getString(json, "imageUrl");
                    if (imageUrl != null && imageUrl.trim().length() != 0) {
                        imageInfo = new ImageInfo();
                        imageInfo.setPhotoId(photoId);
                        imageInfo.setPhotoPath(buildFileUrl(thumbnail));
                        imageInfo.setRealUrl(buildFileUrl(imageUrl));
                    }
                }
            }
        }
        return imageInfo;
    }

    /**
     * 根据文件名生成请求的地址
     */
    public static String buildFileUrl(String id) {
        if (id == null) {
            return null;
        } else {
            // Adds user id, user name and token as query parameters, e.g. "a.jpg" gives
            // .../api/file/show.do?fileName=a.jpg&userId=…&userName=…&token=….
            String query = "&userId=" + ApiHelper.getUserId()
                    + "&userName=" + ApiHelper.getUserIdStr()
                    + "&token=" + ApiHelper.getToken();
            return "https://" + ApiHelper.host + "/api/file/show.do?fileName=" + id + query;
        }
    }

    EditText describeInput;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early only when both history keys are present; otherwise the call falls through
        // the later checks and reaches super.onActivityResult.
        if (requestCode == REQUEST_BASE_HEALTH_INFO && resultCode == RESULT_OK) {
            updateHistoryHint();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("historyDrugAllergy") && bundle.containsKey("pastMedicalHistory")) {
                    historyDrugAllergy = bundle.getString("historyDrugAllergy");
                    pastMedicalHistory = bundle.getString("pastMedicalHistory");
                    // The row text is blanked when either returned history is non-empty.
                    if (!TextUtils.isEmpty(historyDrugAllergy) || !TextUtils.isEmpty(pastMedicalHistory)) {
                        ((TextView) findViewById(R.id.jk_Info)).setText(" ");
                    }
                    return;
                }
            }
        }
        // The patient picker returns the chosen patient as a JSON string under "data".
        if (requestCode == REQUEST_SELECT_INQUIRING && resultCode == RESULT_OK) {
            if (data != null) {
                JSONObject json = JsonUtils.parseObject(data.getStringExtra("data"));
                fillPatient(json, "id");
            }
        } else if (requestCode == OrderActivity.REQUEST_PAY_TYPE_CHOICE && resultCode == RESULT_OK) {
            // After a payment method is chosen, the label and icon are redrawn from the stored
            // preference.
            refreshPayType();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateHistoryHint() {
        // The row is blanked when both histories are non-empty, or when neither equals "无"; e.g.
        // both "无" shows the hint, and both null blanks the row.
        if ((!TextUtils.isEmpty(historyDrugAllergy) && !TextUtils.isEmpty(pastMedicalHistory)) || (!"无".equals(historyDrugAllergy) && !"无".equals(pastMedicalHistory))) {
            ((TextView) findViewById(R.id.jk_Info)).setText(" ");
        } else {
            ((TextView) findViewById(R.id.jk_Info)).setHint("请完善信息");
        }
    }

    /**
     * text is the server message from checkInquiryStatus, passed to startP2PSession; both buttons
     * close the activity, and touches outside the dialog don't dismiss it.
     */
    private void showDuplicateDialog(String text) {
        CusDialog.Builder builder = new CusDialog.Builder(this);
        builder.setMessage("您已对该医生提交问诊，请勿重复提交");
        builder.setNegativeButton("取消", (DialogInterface dialog, int which) -> {
            dialog.dismiss();
            finish();
        });
        builder.setPositiveButton("去我的问诊", (DialogInterface dialog, int which) -> {
            CobraImHelper.startP2PSession(this, text);
            dialog.dismiss();
            finish();
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A true result loads the earlier visit, using the doctor JSON's doctorCrmId when no extra was
     * given; false shows the duplicate dialog with the server message.
     */
    private void checkInquiryStatus() {
        Map map = ApiHelper.getParams("interrogation.checkStatus");
        map.put("doctorCrmId", doctorCrmId);
        postRequest(map, (String str) -> {
            JSONObject json = JsonUtils.getObject(JsonUtils.parseObject(str), "data");
            JSONObject returnResult = JsonUtils.getObject(json, "returnResult");
            if (JsonUtils.getBoolean(returnResult, "result")) {
                loadVisitInfo(TextUtils.isEmpty(doctorCrmId) ? JsonUtils.getString(doctor, "doctorCrmId") : doctorCrmId);
            } else
                showDuplicateDialog(JsonUtils.getString(returnResult, "msg"));
        });
    }

    private void refreshPayType() {
        // Falls back to ALIPAY_CODE when nothing is stored; a stored value that isn't an Integer
        // leaves the views unchanged.
        Object obj = SharedPrefs.getValue(this, "DEFAULT_PAY_TYPE", Integer.valueOf(PayTypeActivity.ALIPAY_CODE));
        if (obj instanceof Integer) {
            int d = (Integer) obj;
            ((TextView) findViewById(R.id.pay_name)).setText(getPayName(d));
            ((ImageView) findViewById(R.id.pay_icon)).setImageResource(getPayIcon(d));
        }
    }

    /**
     * Any code other than WECHAT_CODE is shown as Alipay.
     */
    private static String getPayName(int type) {
        return type == PayTypeActivity.WECHAT_CODE ? "微信支付" : "支付宝";
    }

    private static int getPayIcon(int type) {
        return type == PayTypeActivity.WECHAT_CODE ? R.drawable.mall_icon_wx : R.drawable.mall_icon_alipay;
    }

    /**
     * Request code for InquiringrSelectListActivity, set on the selectInfo click in onCreate.
     */
    private static final int REQUEST_SELECT_INQUIRING = 40021;

    private void submit() {
        // A patient is required; the doctor JSON may be null in repeat mode, since the doctor id
        // can come from the intent extra.
        if (inquiringId <= 0) {
            showToast("问诊人不能为空");
            return;
        }

        if (doctor == null && !isAgain) {
            showToast("专家信息异常");
            return;
        }

        final String describe = describeInput.getText().toString().trim();

        // With the alert flag on and exactly one grid entry, a dialog offers three choices: add a
        // photo by clicking the grid's first child when it has more than one, cancel, or submit
        // anyway.
        if (isAlert && picGrid.getDatas() != null && picGrid.getDatas().size() == 1 && !skipAlert) {
            dialog = new BaseDialog(this, "", baseDialog -> dialog.dismiss());
            View view = dialog.setDialogContentView(R.layout.dialog_none_img_tip);
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.upload_dialog).setOnClickListener((View v) -> {
                if (picGrid.getChildCount() > 1) {
                    View view1 = picGrid.getChildAt(0);
                    if (view1 != null) {
                        view1.performClick();
                    }
                }
                dialog.dismiss();
            });
            view.findViewById(R.id.inquiry_dialog).setOnClickListener(v -> {
                skipAlert = true;
                dialog.dismiss();
                // Re-enters submit with skipAlert set, so this time the request is sent.
                submit();
            });
            dialog.show();
        } else {
            String url = "interrogation.add";
            Map<String, String> params = ApiHelper.getParams(url);
            params.put("inquiringId", String.valueOf(inquiringId));
            params.put("paymentPlatform", "10");
            params.put("describe", describe);
            // The doctor id comes from crmId, then doctorCrmId in the doctor JSON, then the intent
            // extra; e.g. a JSON with neither key and an extra of "88" sends "88".
            int crmId = JsonUtils.getInt(doctor, "crmId");
            if (crmId == 0) {
                crmId = JsonUtils.getInt(doctor, "doctorCrmId");
            }
            if (crmId == 0) {
                params.put("doctorCrmId", doctorCrmId);
            } else {
                params.put("doctorCrmId", String.valueOf(crmId));
            }

            params.put("type", "1");
            params.put("costType", "1");
            params.put("amount", String.valueOf(price));

            params.put("fcode", fileCode);
            params.put("departmentName", departmentName);
            params.put("doctorName", doctorName);
            params.put("pastMedicalHistory", pastMedicalHistory);
            params.put("historyDrugAllergy", historyDrugAllergy);

            int adviceWay = JsonUtils.getInt(doctor, "adviceWay");
            params.put("adviceWay", String.valueOf(adviceWay));

            // A video consultation (adviceWay 2) also sends the id of the currently chosen
            // schedule slot.
            if (adviceWay == 2) {
                params.put("scheduleId", String.valueOf(schedule.id));
            }

            showProgressDialog(null);
            postRequest(params, (String str) -> {
                    dismissProgressDialog();
                    JSONObject json = JsonUtils.parseObject(str);
                    JSONObject data = JsonUtils.getObject(json, "data");
                    if (data != null) {
                        // When the reply includes an IM account, the app logs into IM with it
                        // before moving on.
                        JSONObject mIMAccount = JsonUtils.getObject(data, "imLoginAccount");
                        if (mIMAccount != null) {
                            AppUtil.loginIm(JsonUtils.getString(mIMAccount, "imAccount"), JsonUtils.getString(mIMAccount, "imToken"));
                        }
                        JSONObject returnResult = JsonUtils.getObject(data, "returnResult");

                        double amount = JsonUtils.getDouble(returnResult, "amount");
                        int status = JsonUtils.getInt(returnResult, "status");
                        // A positive amount with status 0 opens order submission for payment;
                        // anything else opens the success screen with returnResult as a string,
                        // and both paths finish this activity.
                        if (amount > 0D && status == 0) {
                            PayManager.PayRequestParam param = new PayManager.PayRequestParam();
                            param.orderId = JsonUtil.getString(returnResult, "orderId");
                            param.amount = JsonUtil.getInt(returnResult, "paymentPlatform");
                            param.channel = JsonUtils.getInt(returnResult, "id");
                            param.payerId = JsonUtils.getString(returnResult, "doctorImAccount");
                            param.subject = JsonUtils.getString(returnResult, "adviceWayName");
                            param.payType = PayType.INQUIRY_PAY;
                            toStart(OrderSubmitActivity.class, param);
                            finish();
                        } else {
                            Intent intent = new Intent(this, PaySuccessActivity.class);
                            intent.putExtra("interrogation", String.valueOf(returnResult));
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // With no data, the server's description is shown when present, otherwise
                        // the default failure text.
                        String description = JsonUtil.getString(json, "description");
                        if (TextUtils.isEmpty(description)) {
                            showJsonMessage(json, "提交问诊表失败");
                        } else {
                            showJsonMessage(json, description);
                        }
                    }
            });
        }

    }

    /**
     * Maps 1 to 男 and 2 to 女; any other value gives 未知.
     */
    public static String getSexName(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
    }
}
