/*
 * Asks the user for a reason to cancel a paid consultation and posts the refund request. Reason
 * rows are built from the CancelReasons group cancelling_cause. A tap on a row makes it the single
 * selection, tracked through selectedReasonId and lastSelectedView, and reason 5 also shows a
 * free-text box. submitReason checks the choice and calls interrogation.refundDiagnostic with the
 * charges id from the id extra. On success it posts CoreEvent.RESET_LAZY_LOAD and closes.
 */
package com.brabevel.cobra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.event.CoreEvent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.CancelReasons;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消理由页面
 */
public class CauseWithdrawalActivity extends BaseActivity {
    private int chargesId;
    private EditText otherReasonInput;
    /**
     * 0 means nothing has been picked yet; submitReason refuses to send until a row sets a real
     * id.
     */
    private int selectedReasonId = 0;
    /**
     * Holds the selected row's indicator, not the row itself, so the next tap can clear it.
     */
    private View lastSelectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_cause_withdrawal);
        setTitle("取消理由");
        if (getIntent() != null) {
            // Without this extra the id stays 0 and is still sent as chargesListId.
            chargesId = getIntent().getIntExtra("id", 0);
        }
        otherReasonInput = (EditText) findViewById(R.id.other);
        LinearLayout reasons = (LinearLayout) findViewById(R.id.withs);
        // Clears any existing children so that only the generated reason rows remain.
        reasons.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        List<CancelReasons.ReasonItem> reasonList = CancelReasons.getGroupReasons("cancelling_cause");
        for (CancelReasons.ReasonItem reasonItem : reasonList) {
            View reasonView = inflater.inflate(R.layout.cobra_item_withdrawal,reasons,false);
            View selectIndicator = reasonView.findViewById(com.faceunity.R.id.checkbox);
            TextView reasonLabel = (TextView) reasonView.findViewById(com.netease.nim.R.id.name);
            reasonLabel.setText(reasonItem.getName());
            final int reasonId = reasonItem.getId();
            reasons.addView(reasonView);
            selectIndicator.setSelected(false);
            // For example, tapping reason 2 and then reason 5 clears the first indicator, marks
            // the second, shows the text box and leaves selectedReasonId at 5. Tapping any other
            // reason afterwards hides the box again.
            reasonView.setOnClickListener(view-> {
                if(lastSelectedView!=null){lastSelectedView.setSelected(false);}
                selectIndicator.setSelected(true);
                if (reasonId == 5) {
                    otherReasonInput.setVisibility(View.VISIBLE);
                } else {
                    otherReasonInput.setVisibility(View.GONE);
                }
                selectedReasonId = reasonId;
                lastSelectedView = selectIndicator;
            });
        }
        findViewById(R.id.sub).setOnClickListener(view->submitReason());
    }

    private void submitReason() {
        if (selectedReasonId == 0) {
            showToast("请选择取消理由");
        } else {
            String customReason = null;
            // Reason 5 needs non-empty trimmed text; without it the request is not sent and no
            // progress dialog appears.
            if (selectedReasonId == 5) {
                customReason = otherReasonInput.getText().toString().trim();
                if (customReason.length() == 0) {
                    showToast("请填写其他的理由");
                    return;
                }
            }
            showProgressDialog("");
            Map<String, String> params = ApiHelper.getParams("interrogation.refundDiagnostic");
            params.put("chargesListId", chargesId+"");
            params.put("reasonId", selectedReasonId +"");
            // The reason text is added only for reason 5; other ids send only their id.
            if (selectedReasonId == 5) {
                if (customReason != null && customReason.trim().length() != 0) {
                    params.put("reason", customReason);
                }
            }
            postRequest(params, response -> {
                dismissProgressDialog();
                // Success is read from the issuccessful flag of the response JSON, and the dialog
                // is dismissed first on either outcome.
                boolean success = JsonUtils.getBoolean(JsonUtils.parseObject(response), "issuccessful");
                if (success) {
                    // Posted on the default EventBus before the screen closes; on failure the
                    // screen stays open and shows a toast.
                    EventBus.getDefault().post(CoreEvent.RESET_LAZY_LOAD);
                    finish();
                } else {
                    showToast("取消失败");
                }
            });
        }
    }
}
