/*
 * Runs the first step of a consultation form, which collects age with a year or month unit, sex
 * and city and passes them to AskQuestionSecondStepActivity. onCreate wires the views, fills the
 * city from the current location and asks the server whether questions are enabled. The reply then
 * shows or hides the form. City changes come back from CitySelectionActivity under request code
 * 101, and a RESULT_OK from the second step (1001) closes this screen as well. Both the hardware
 * back key and the head-bar back button go through confirmDiscard, which asks before closing a
 * form that has been filled in.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.AskQuestionSecondStepSaveBean;
import com.brabevel.doctor.bean.CheckQuestionEnableBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.H5DiseaseBean;
import com.brabevel.doctor.ui.base.ExtendBaseActivity;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.HashMap;
import java.util.Map;

public class AskQuestionFirstStepActivity extends ExtendBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, Progressly.OnRefreshClickListener {
    /**
     * These keys name the extras passed to the second step; doctorIdKey is also used for this
     * screen's own launch intent.
     */
    public static final String ageExtraKey = "intent_age";

    public static final String ageUnitKey = "intent_age_unit";

    public static final String cityRegionIdKey = "intent_city_region_id";

    public static final String sexKey = "intent_sex";

    public static final String doctorIdKey = "intent_doctor_id";

    private RadioGroup sexGroup;

    private RadioGroup ageUnitGroup;

    private Button btn_city_select;

    private Button btn_city_select_right;

    private EditText ageEdit;

    /**
     * Set only when a city with a non-empty name is applied; isInputInvalid rejects an empty value
     * or "选择".
     */
    private String cityName;

    /**
     * Updated from every non-null city, even one without a name, and forwarded as the region id.
     */
    private String cityId;

    private Progressly progressView;

    private View contentView;

    /**
     * onCreate reads this extra back with a default of -1, and goToSecondStep forwards it only
     * when it is above -1.
     */
    public Intent newIntent(Context context, int doctorId) {
        final Intent intent = new Intent(context, AskQuestionFirstStepActivity.class);
        intent.putExtra(doctorIdKey, doctorId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.gz_ask_frist_step);
            setTitle("咨询");
            // The screen closes at once only when confirmDiscard finds nothing to discard;
            // otherwise its dialog decides.
            headBar.setBackBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!confirmDiscard()) {
                        AskQuestionFirstStepActivity.this.finish();
                    }
                }
            });
            // onClick handles R.id.right_btn and R.id.btn_next alike as the next-step action.
            headBar.setRightText("下一步", this);
            sexGroup = (RadioGroup)findViewById(R.id.group_sex);
            ageUnitGroup = (RadioGroup)findViewById(R.id.group_age);
            btn_city_select = (Button)findViewById(R.id.btn_city_select);
            btn_city_select_right = (Button)findViewById(R.id.btn_city_select_right);
            ageEdit = (EditText)findViewById(R.id.edit_age);
            progressView = (Progressly)findViewById(R.id.progressly);
            contentView = findViewById(R.id.rl_full);
            ((Button)findViewById(R.id.btn_next)).setOnClickListener(this);
            btn_city_select.setOnClickListener(this);
            btn_city_select_right.setOnClickListener(this);
            sexGroup.setOnCheckedChangeListener(this);
            ageUnitGroup.setOnCheckedChangeListener(this);
            progressView.setOnRefreshClickListener(this);
            // A null city leaves cityName and cityId unset until the user picks one.
            applyCity(LocationUtils.getCurrentCity(this));
            // Every edit is re-clamped after the text changes, so the field never stays out of
            // range.
            ageEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    validateAge(s);
                }
            });
            // The whole form depends on this check. Its response arrives in onRequestSucceeded.
            checkQuestionEnable();

            // The disease extra is optional; when present, its disease name is forwarded to the
            // second step.
            diseaseBean = (H5DiseaseBean)getIntent().getSerializableExtra("disease_item_h5");
            doctorId = getIntent().getIntExtra(doctorIdKey, -1);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the signed token, under request id 0; the reply decides whether the form is
     * shown.
     */
    private void checkQuestionEnable() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AppUtil.buildSign());
        sendRequest(0, "http://api.example/AppApi/api1_5/question/isEnableQuestion", map);
    }

    // Clamps the age to 1..120 for years and 1..12 for months
    private void validateAge(Editable s) {
        // For example, "150" in years becomes "120", "15" in months becomes "12" and "0" becomes
        // "1". Rewriting the Editable fires afterTextChanged again, but the new value is already
        // in range, so it is left unchanged.
        String ageString = s.toString();
        if (!TextUtils.isEmpty(ageString)) {
            int age = Integer.parseInt(ageString);
            int tag = ageUnitGroup.getCheckedRadioButtonId();
            if (tag == R.id.radio_year) {
                if (age > 120) {
                    s.clear();
                    s.insert(0, "120");
                } else if (age <= 0) {
                    s.clear();
                    s.insert(0, "1");
                }
            } else {
                if (age > 12) {
                    s.clear();
                    s.insert(0, "12");
                } else if (age <= 0) {
                    s.clear();
                    s.insert(0, "1");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any action so it does not cover the next screen or the
        // city picker.
        hideKeyboard(ageEdit.getWindowToken());
        switch (view.getId()) {
            case R.id.btn_next:
            case R.id.right_btn: {
                goToSecondStep();
                break;
            }
            case R.id.btn_city_select_right:
            case R.id.btn_city_select: {
                // Request code 101 is handled in onActivityResult, which applies the returned
                // city.
                DataCollector.onEvent(this, "change_area");
                Intent intentCitySelect = new Intent(this, CitySelectionActivity.class);
                intentCitySelect.putExtra("intent_key_ask_question", true);
                startActivityForResult(intentCitySelect, 101);
                break;
            }
            default:
                break;
        }
    }

    private void goToSecondStep() {
        if (!isInputInvalid()) {
            String age = ageEdit.getText().toString();
            // The second step receives "0" for years and "1" for months.
            String ageUnit = (ageUnitGroup.getCheckedRadioButtonId() == R.id.radio_year) ? "0"
                    : "1";
            RadioButton sexRadioButton = (RadioButton)sexGroup.findViewById(sexGroup
                    .getCheckedRadioButtonId());
            Intent intentSecondStep = new Intent(AskQuestionFirstStepActivity.this,
                    AskQuestionSecondStepActivity.class);
            intentSecondStep.putExtra(ageExtraKey, age);
            intentSecondStep.putExtra(ageUnitKey, ageUnit);
            intentSecondStep.putExtra(cityRegionIdKey, cityId);
            // The sex value sent is the tag of the checked radio button, not its label.
            intentSecondStep.putExtra(sexKey, sexRadioButton.getTag().toString());
            if (doctorId > -1) {
                intentSecondStep.putExtra(doctorIdKey, doctorId);
            }
            if (diseaseBean != null) {
                intentSecondStep.putExtra("disease_name", diseaseBean.getDisease_name());
            }
            DataCollector.onEvent(this, "step1");
            // Started for a result so that a RESULT_OK under 1001 also finishes this screen.
            startActivityForResult(intentSecondStep, 1001);
        }
    }

    /**
     * Returns true and toasts for the first problem found, checking age before city. An empty
     * field parses as 0 and fails the age check. Age is checked against 1..120 whatever the unit,
     * and validateAge applies the smaller month limit.
     */
    public boolean isInputInvalid() {
        boolean flag = false;
        String ageString = ageEdit.getText().toString();
        int age = Integer.parseInt(TextUtils.isEmpty(ageString) ? "0" : ageString);
        if (age <= 0 || age > 120) {
            flag = true;
            ToastUtil.showToast(this, "请填写您的年龄");
        } else if (TextUtils.isEmpty(cityName) || cityName.equals("选择")) {
            flag = true;
            ToastUtil.showToast(this, "请选择所在地区");
        }
        return flag;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fires for both the sex and unit groups. Changing the unit changes the allowed range, so
        // the age is clamped again: 30 in years becomes 12 after switching to months.
        hideKeyboard(ageEdit.getWindowToken());
        validateAge(ageEdit.getEditableText());
    }

    private H5DiseaseBean diseaseBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or second step, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    applyCity(data.getSerializableExtra("city"));
                    break;
                case 1001:
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRequestError(String result, String action) {
        // The enable check is the only request this class sends, so an error here concerns it;
        // setProgress is called with true here and with false on success.
        super.onRequestError(result, action);
        progressView.setProgress(true);
    }

    @Override
    protected void onRequestSucceeded(String result, String action) {
        super.onRequestSucceeded(result, action);
        // With code 200, the progress view is set and the form is hidden when isData is true and
        // shown when it is false. An unparsable reply or another code hides the form without
        // touching the progress view.
        CheckQuestionEnableBean bean = CheckQuestionEnableBean.fromJson(result);
        if (bean != null && bean.getCode() == 200) {
            progressView.setProgress(false);
            if (bean.isData()) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * A null city is ignored. A city with an empty name still updates cityId and shows "选择" on the
     * button, but cityName keeps its previous value.
     */
    private void applyCity(Object object) {
        if (object != null) {
            CityListEntity cityListEntity = (CityListEntity)object;
            String name = cityListEntity.getCityName();
            cityId = String.valueOf(cityListEntity.getCityId());
            if (!TextUtils.isEmpty(name)) {
                cityName = name;
                btn_city_select.setText(cityName);
            } else {
                btn_city_select.setText("选择");
            }
        }
    }

    @Override
    public void onRetryClick() {
        // Puts the progress view back into its loading state, then re-sends the enable check,
        // whose reply again goes to onRequestSucceeded.
        progressView.showProgress();
        checkQuestionEnable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // The back key is consumed only when the discard dialog was shown; otherwise default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && confirmDiscard()) {
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    private int doctorId;

    /**
     * Shows the dialog and returns true when the age has text, months are selected or female is
     * checked. Otherwise it returns false, and callers then finish directly.
     */
    private boolean confirmDiscard() {
        boolean discard = false;
        if (!TextUtils.isEmpty(ageEdit.getText())
                || ageUnitGroup.getCheckedRadioButtonId() == R.id.radio_month
                || sexGroup.getCheckedRadioButtonId() == R.id.radio_female) {
            discard = true;
            CusDialog.Builder builder = new CusDialog.Builder(this);
            builder.setMessage("是否放弃正在编辑的咨询？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Data held by the AskQuestionSecondStepSaveBean singleton is cleared before
                    // this screen closes.
                    AskQuestionSecondStepSaveBean.getInstance().clear();
                    AskQuestionFirstStepActivity.this.finish();
                }
            });
            Dialog dialog = builder.create();
            // The dialog is not dismissed by touching outside it, so one of its two buttons must
            // be chosen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        return discard;
    }
}
