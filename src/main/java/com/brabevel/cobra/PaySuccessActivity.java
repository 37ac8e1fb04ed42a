/*
 * Shows a payment-success screen with two actions. It reads an order JSON from the "interrogation"
 * extra, as written by InterrogationPayHelper, and a PayManager.PayRequestParam from
 * "common_extra_key". If both are absent, both buttons are hidden. One button opens the
 * interrogation detail, falling back to InquiryListActivity. The other opens a P2P IM session with
 * the doctor. Both actions close this screen.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabevel.common.login.PayManager;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.InquiryListActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.util.JsonUtils;

import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_payed);
        getHeadBar().setTitle("支付成功");

        // Parse failures are swallowed, leaving the fields null so the both-null branch below
        // hides the buttons.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                interrogation = JsonUtils.parseObject(intent.getStringExtra("interrogation"));
                payParam = intent.getParcelableExtra("common_extra_key");
            }
        } catch (Exception ignored) {
        }
        TextView wed = findViewById(R.id.ckwed);
        TextView start = findViewById(R.id.ljzx);
        if (interrogation == null && payParam == null) {
            wed.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
        } else {
            wed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PaySuccessActivity.this, InterrogationDetailActivity.class);
                    // The id comes from the order JSON first, then from payParam.channel, and only
                    // a positive value is used. With no such id, the list screen opens instead.
                    // For example, if the order has no positive id and channel is 15, the detail
                    // opens with id 15.
                    int id = JsonUtils.getInt(interrogation, "id");
                    if (id > 0) {
                        intent.putExtra("id", id);
                    } else if (payParam != null && payParam.channel > 0) {
                        intent.putExtra("id", payParam.channel);
                    } else {
                        intent = new Intent(PaySuccessActivity.this, InquiryListActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            });

            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The doctor's IM account comes from the order JSON. If it is empty,
                    // payParam.payerId is used.
                    String im = JsonUtils.getString(interrogation, "doctorImAccount");
                    if (TextUtils.isEmpty(im) && payParam != null) {
                        im = payParam.payerId;
                    }
                    CobraImHelper.startP2PSession(PaySuccessActivity.this, im);
                    finish();
                }
            });
        }
    }

    private JSONObject interrogation;
    private PayManager.PayRequestParam payParam;
}
