/*
 * Collects a star score and an optional text review for one consultation and posts them as
 * comment.commentAdd. The doctor and consultation ids come from the launching intent in onCreate,
 * and submit reads the widgets only when the button is tapped. The screen closes only after the
 * answer's data.returnStr.result is true; otherwise it stays open so the user can try again.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 评价医生: opened when a consultation closes, with the doctor's "doctorCrmId" and the
 * consultation's "chargesId". It sends the stars and the review as comment.commentAdd, as the
 * chat's own rating bar does, and closes once the server accepts it.
 */
public class AppraiseActivity extends BaseActivity {
    private int doctorCrmId;
    private int chargesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_appraise);
        setTitle("评价医生");
        // Both ids fall back to 0 when the extra is missing, and 0 is then sent to the server as
        // is.
        doctorCrmId = getIntent().getIntExtra("doctorCrmId", 0);
        chargesId = getIntent().getIntExtra("chargesId", 0);
        findViewById(R.id.submit).setOnClickListener(view -> submit());
    }

    private void submit() {
        // The float rating is truncated, not rounded: 3.5 stars sends "3", and 0.5 stars becomes
        // 0, which is refused below just like no stars at all.
        int score = (int) ((RatingBar) findViewById(R.id.rat)).getRating();
        if (score == 0) {
            showToast("请选择该医生得到的星数");
            return;
        }
        String review = ((EditText) findViewById(R.id.patientReview)).getText().toString().trim();
        Map<String, String> param = ApiHelper.getParams("comment.commentAdd");
        param.put("score", String.valueOf(score));
        param.put("review", review);
        param.put("chargesId", String.valueOf(chargesId));
        param.put("crmDoctorId", String.valueOf(doctorCrmId));
        postRequest(param, result -> {
            // The answer is read as data.returnStr; the parsed object is passed along each step of
            // the chain, and result and msg are both read from returnStr.
            JSONObject returnStr = JsonUtils.getObject(JsonUtils.getObject(JsonUtils.parseObject(result), "data"), "returnStr");
            if (JsonUtils.getBoolean(returnStr, "result")) {
                showToast("评价成功");
                finish();
            } else {
                // Shows the server's msg, or the fixed failure text when msg is empty; the screen
                // stays open.
                showFirstNonEmpty(JsonUtils.getString(returnStr, "msg"), "评价失败");
            }
        });
    }
}
