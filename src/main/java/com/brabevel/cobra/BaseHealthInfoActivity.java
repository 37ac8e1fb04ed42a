/*
 * Lets the user edit past medical history and drug allergy for one record, then returns the saved
 * text to the caller. On start it reads the record id and any earlier values, prefilling only the
 * non-empty ones. Tapping save sends both texts with the record id through
 * InquiryApi2.editOtherInquiry. Only the success callback sets RESULT_OK with the two texts under
 * PAST_HISTORY_KEY and ALLERGY_KEY and closes the screen.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.BaseHealthInfoEntity;
import com.brabevel.common.logic.InquiryApi2;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;

public class BaseHealthInfoActivity extends CommonActivity implements View.OnClickListener{
    private VH views;
    /**
     * These keys are used both to read the starting values and as the bundle keys of the result,
     * so callers read the result with the same constants.
     */
    public static final String PAST_HISTORY_KEY = "pastMedicalHistory";
    public static final String ALLERGY_KEY = "historyDrugAllergy";
    private InquiryApi2 healthInfoLogic = new InquiryApi2();
    /**
     * Read from common_extra_key in loadSavedInfo and sent with every save.
     */
    private String recordId;


    @Override protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_base_health_info);
        setTitle("基本健康信息");
        views = new VH(this, getRootView());
        // save is the only view given this listener, so onClick needs no view id check.
        views.setClientListener(R.id.save, this);
        loadSavedInfo();
    }

    private void loadSavedInfo() {
        recordId = getStringValue("common_extra_key");
        String savedPast = getStringValue(PAST_HISTORY_KEY);
        String savedAllergy = getStringValue(ALLERGY_KEY);

        // Empty or missing values are skipped, leaving whatever the layout shows by default.
        if (!TextUtils.isEmpty(savedPast)) {
            ((EditText) views.getView(R.id.pastMedicalHistory)).setText(savedPast);
        }
        if (!TextUtils.isEmpty(savedAllergy)) {
            ((EditText) views.getView(R.id.historyDrugAllergy)).setText(savedAllergy);
        }

    }

    @Override public void onClick(View v) {
        EditText pastView = (EditText) views.getView(R.id.pastMedicalHistory);
        EditText allergyView = (EditText) views.getView(R.id.historyDrugAllergy);
        // The texts are sent untrimmed, and the same values are returned in the result.
        final String pastHistory = pastView.getText().toString();
        final String allergyHistory = allergyView.getText().toString();
        healthInfoLogic.editOtherInquiry(recordId, pastHistory, allergyHistory, new ResponseCallback(this) {
            @Override public void onSuccess(Object o) {
                onSaved((BaseHealthInfoEntity) o);
            }

            public void onSaved(BaseHealthInfoEntity t) {
                // The base callback's onSuccess runs before the result is set and the screen
                // closes.
                super.onSuccess(t);
                Intent data = new Intent();
                Bundle dataBundle = new Bundle();
                dataBundle.putString(PAST_HISTORY_KEY, pastHistory);
                dataBundle.putString(ALLERGY_KEY, allergyHistory);
                data.putExtras(dataBundle);
                BaseHealthInfoActivity.this.setResult(RESULT_OK, data);
                BaseHealthInfoActivity.this.finish();
            }
        });
    }
}
