/*
 * Lets the user pick a rating from a radio group, type an optional comment and POST both, with the
 * question, answer, doctor and user ids, through the shared Volley queue. Confirm submits and a
 * tap on the top area dismisses. When the reply arrives, the progress dialog and this dialog are
 * closed. A body code of 200 shows a success toast and calls the callback's onShow, and any other
 * code toasts the server's message. A network error only closes both dialogs, with no toast.
 */
package com.brabevel.doctor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CallbackContracts;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题评价dialog
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener {
    /**
     * The four ids are stored as ints and sent later as decimal strings in the POST form.
     */
    public EvaluateDialog(Context context, int questionId, int doctorId, int answerId, int answerType,
                          CallbackContracts.ShowHideListener callback) {
        super(context, R.style.get_picture_activity_dialog);
        this.context = context;
        this.questionId = questionId;
        this.doctorId = doctorId;
        this.answerId = answerId;
        this.answerType = answerType;
        this.callback = callback;
    }

    private Context context;
    private RadioGroup evaluateGroup;
    private TextView confirmButton;
    private EditText commentInput;
    private View topView;

    private int questionId;
    private int doctorId;
    private int answerId;
    private int answerType;
    private CallbackContracts.ShowHideListener callback;

    /**
     * Created in onCreate, so submitEvaluation depends on onCreate having run, which happens
     * before the dialog is first shown.
     */
    TipProgressDialog loadingDialog;


    /*
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gz_question_evaluate_view);

        initViews();
        initData();
        // Built after the views are bound. Its message is shown only once a submission has been
        // queued.
        loadingDialog = new TipProgressDialog(context);
    }

    private void initViews() {
        evaluateGroup = (RadioGroup) findViewById(R.id.group_evaluate);
        confirmButton = (TextView) findViewById(R.id.btn_confirme);
        commentInput = (EditText) findViewById(R.id.evaluate_input);
        topView = findViewById(R.id.top_view);
        topView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        evaluateGroup.setOnClickListener(this);
        // A touch outside the dialog cancels it, in the same way as a tap on the top area.
        this.setCanceledOnTouchOutside(true);
    }

    private void initData() {
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirme:
                submitEvaluation();
                break;
            case R.id.top_view:
                this.dismiss();
            default:
                break;
        }
    }

    private void submitEvaluation() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById finds no view,
        // so the method returns without sending anything and gives no feedback.
        RadioButton selectedEvaluate = (RadioButton) evaluateGroup.findViewById(evaluateGroup.getCheckedRadioButtonId());
        if (selectedEvaluate == null) {
            return;
        }
        String comment = commentInput.getText().toString();

        // The checked button's tag string is sent as the evaluate value, so every radio button in
        // the group must carry a tag.
        postEvaluation(selectedEvaluate.getTag().toString(), comment);
        // Shown right after queueing. Volley delivers the reply on the main thread, so the reply
        // can't close the dialog before this call has shown it.
        loadingDialog.showMessage(context.getResources().getString(R.string.gz_commit_loading));
    }

    private void postEvaluation(final String evaluate, final String comment){
        RequestQueue requestQueue = JKApplication.getRequestQueue();
        // Final, so the anonymous request's getParams can return it as the form body.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", AppUtil.getUserId(context));
        // The token is the user-bound sign from AppUtil, sent next to user_id.
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("question_id", String.valueOf(questionId));
        params.put("answer_id", String.valueOf(answerId));
        params.put("answer_type", String.valueOf(answerType));
        params.put("doctor_id", String.valueOf(doctorId));
        params.put("comment", comment);
        params.put("evaluate", evaluate);

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.doctorapp.example/AppApi/api1_5/question/addEvaluate",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is parsed into BaseBean, and only its code and message are
                        // read.
                        BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);
                        loadingDialog.dismissDialog();
                        EvaluateDialog.this.dismiss();

                        // 200 here is the code field of the JSON body, not the HTTP status.
                        if (baseBean.getCode() == 200) {
                            ToastUtil.showToast(context, "评价成功");
                            if (callback != null) {
                                callback.onShow();
                            }
                        } else {
                            ToastUtil.showToast(context, baseBean.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure closes both dialogs without telling the user, and the callback
                        // isn't called.
                        EvaluateDialog.this.dismiss();
                        loadingDialog.dismissDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        requestQueue.add(request);
    }
}
