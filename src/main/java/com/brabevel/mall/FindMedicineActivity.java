/*
 * Is a "help me find a medicine" form. The medicine name is prefilled from the EXTRA_MEDICINE_NAME
 * extra and the phone from ApiHelper.getPhone(). submitMedicine checks the fields, packs them into
 * a HelpYouFindMedicine object, and sends it as JSON in a help.findMedicine request together with
 * the app version name. onRequestSucceeded then shows either a success mask or an error toast.
 * View lookups in onCreate sit in a try block that swallows any exception.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.JsonWrapper;
import com.brabevel.mall.bean.search.HelpYouFindMedicine;

import java.util.Map;

/**
 * 主要功能:帮你找药界面
 */

public class FindMedicineActivity extends BaseActivity {
    public static final String EXTRA_MEDICINE_NAME = "MEDICINE_NAME";
    private EditText medicineNameInput;
    private EditText brandInput;
    private EditText factoryInput;
    private EditText phoneInput;
    private EditText nameInput;
    private Button submitButton;
    private View maskView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_find_medicine_activity);
        getHeadBar().setTitle("帮您找药");
        try {
            String medicineName = getIntent().getStringExtra(EXTRA_MEDICINE_NAME);
            medicineNameInput = (EditText) findViewById(R.id.medicine_name);
            brandInput = (EditText) findViewById(R.id.medicine_brand);
            factoryInput = (EditText) findViewById(R.id.medicine_factory);
            phoneInput = (EditText) findViewById(R.id.user_phone);
            nameInput = (EditText) findViewById(R.id.user_name);
            submitButton = (Button) findViewById(R.id.btn_submit);
            maskView = findViewById(R.id.fm_mask);

            medicineNameInput.setText(medicineName);
            phoneInput.setText(ApiHelper.getPhone());
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    submitMedicine();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the name arrives prefilled, focus moves to the brand field so the user can go on
        // typing there.
        if (medicineNameInput.getText().toString().trim().length() > 0) {
            brandInput.requestFocus();
        }
    }

    private void submitMedicine() {
        String medicineName = medicineNameInput.getText().toString();
        // The medicine name and the phone are the only required fields; a toast shows the field's
        // hint when one is empty. The check uses untrimmed text, so a name made only of spaces
        // passes.
        if (medicineName.length() == 0) {
            showToast(medicineNameInput.getHint().toString());
            return;
        }
        String brand = brandInput.getText().toString();
        String fanctory = factoryInput.getText().toString();
        String phone = phoneInput.getText().toString();
        if (phone.length() == 0) {
            showToast(phoneInput.getHint().toString());
            return;
        }
        // The phone must also pass CommonUtils.isMobileNumber; brand, factory and contact name may
        // stay empty.
        if (!CommonUtils.isMobileNumber(phone)) {
            showToast("手机号不正确！");
            return;
        }
        String name = nameInput.getText().toString();
        HelpYouFindMedicine medicineInfo = new HelpYouFindMedicine();
        medicineInfo.setKeyword(medicineName);
        medicineInfo.setBrandName(brand);
        medicineInfo.setFactoryName(fanctory);
        medicineInfo.setCommunication(phone);
        medicineInfo.setName(name);

        // The keyboard is hidden before the request goes out.
        hideKeyboard(medicineNameInput.getApplicationWindowToken());
        Map<String, String> params = ApiHelper.getParams("help.findMedicine");
        params.put("medicineInfo", ApiHelper.toJson(medicineInfo));
        params.put("versionName", ApiHelper.getVersionName());
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    @Override
    protected void onRequestSucceeded(String html, String url) {
        super.onRequestSucceeded(html, url);
        String toastMessage = null;
        // With no data block, the toast is the system error. When submitFlag is false, it shows
        // submitMsg, or a fixed failure text if that is blank. Only when submitFlag is true does
        // toastMessage stay null, which leads to the success mask.
        JsonWrapper data = new JsonWrapper(html).getData();
        if (data != null) {
            if (!data.getBoolean("submitFlag")) {
                toastMessage = data.getString("submitMsg");
                if (toastMessage == null || toastMessage.trim().length() == 0) {
                    toastMessage = "保存帮你找药信息失败";
                }

            }
        } else {
            toastMessage = "系统异常，请稍候再试";
        }
        if (toastMessage == null) {
            showSuccessMask();
        } else {
            showToast(toastMessage);
        }
    }

    /**
     * The success mask hides the head bar and covers the form. Both of its buttons only finish the
     * activity.
     */
    private void showSuccessMask() {
        getHeadBar().hide();
        maskView.setVisibility(View.VISIBLE);
        maskView.findViewById(R.id.fm_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        maskView.findViewById(R.id.fm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
