/*
 * Collects an illness description, a mobile number and a name, and posts them as a form to a fixed
 * endpoint. submitIllness checks the fields in that order and stops at the first empty one or at a
 * phone number that fails the mobile check. onRequestSucceeded then opens IllnessSuccessActivity
 * and closes this screen when the response reports success. Otherwise it shows the returned
 * message, or a generic error when parsing fails.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.illness.IllnessBean;

import java.util.HashMap;
import java.util.Map;

public class IllnessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_illness);
        setTitle("病情分析");

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitIllness();
            }
        });
    }

    private void submitIllness() {
        String disease = getInputText(R.id.disease, "请输入病情描述");
        if (disease == null)
            return;
        // Empty phone and name fields use the field's hint as the toast text.
        String telephone = getInputText(R.id.telephone);
        if (telephone == null)
            return;
        if (!CommonUtils.isMobileNumber(telephone)) {
            showToast("手机号不正确！");
            return;
        }
        String name = getInputText(com.netease.nim.R.id.name);
        if (name == null)
            return;

        Map<String, String> params = new HashMap<>();
        params.put("disease", disease);
        params.put("telephone", telephone);
        params.put("name", name);
        // The request uses code 1 and sends the three trimmed fields.
        sendRequest(1, "https://crmsupplier.shop.example/clueCollect/submitIllnessToClue",
                params);
    }

    @Override
    protected void onRequestSucceeded(String responseInfo, String url) {
        super.onRequestSucceeded(responseInfo, url);
        IllnessBean bean = ApiHelper.parseJson(responseInfo, IllnessBean.class);
        if (bean == null) {
            showToast("系统错误");
        } else if (!bean.isResult()){
            showToast(bean.getMsg());
        } else {
            startActivity(new Intent(this, IllnessSuccessActivity.class));
            finish();
        }
    }

    private String getInputText(int resourceId) {
        return getInputText(resourceId, null);
    }

    /**
     * Returns the trimmed text, or null after showing a toast when the field is empty or only
     * whitespace. The toast uses the given message, or the field's hint when none is passed.
     */
    private String getInputText(int resourceId, String showTextIfErrorOccur) {
        EditText editText = (EditText) findViewById(resourceId);
        String text = editText.getText().toString();
        String result = null;
        if (text.trim().length() == 0) {
            if (showTextIfErrorOccur == null) {
                showTextIfErrorOccur = editText.getHint().toString();
            }
            showToast(showTextIfErrorOccur);
        } else {
            result = text.trim();
        }
        return result;
    }
}
