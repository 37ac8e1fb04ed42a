/*
 * A themed dialog that lets the user rate an answer by picking a radio button and typing a
 * comment. The constructor stores the question, answer and doctor ids plus a caller callback.
 * onCreate inflates the view and wires the confirm button. Confirming closes the dialog, reads the
 * checked button's tag and the text, and POSTs them together with the stored ids to an evaluate
 * endpoint. Only a delivered response triggers the caller's success callback.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.utils.CommonInterface;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.JSONHelper;

/**
 * 提问评论
 */
public class FullScreenDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * These ids are fixed at construction and sent unchanged as form fields with every submission.
	 */
	private int questionId;
	private int answerId;
	private int answerType;
	private int doctorId;
	private RadioGroup groupEvlaute;
	private TextView btnConfirme;
	private EditText inputEt;
	private Context mContext;
	private CommonInterface.CallBackAction callBack;


	public FullScreenDialog(Context context, int theme, int questionId,
			int doctorId, int answerId, int answerType,CommonInterface.CallBackAction callBack) {
		super(context, theme);
		mContext = context;
		this.questionId = questionId;
		this.doctorId = doctorId;
		this.answerId = answerId;
		this.answerType = answerType;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_evaluate_view);
		findView();
		setData();
	}

	private void findView() {
		groupEvlaute = (RadioGroup) findViewById(R.id.group_evaluate);
		btnConfirme = (TextView) findViewById(R.id.btn_confirme);
		inputEt = (EditText) findViewById(R.id.evaluate_input);
		btnConfirme.setOnClickListener(this);
		// onClick only handles the confirm button's id, so clicks on the group itself fall through
		// to the default branch.
		groupEvlaute.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	private void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirme:
			submitEvaluate();
			break;

		default:
			break;
		}
	}

	private void submitEvaluate() {
		// The dialog is dismissed first, but its views stay readable, so the selection and text
		// are still taken below.
		dismiss();
		RadioButton btn = (RadioButton) groupEvlaute.findViewById(groupEvlaute
				.getCheckedRadioButtonId());
		String inputStr = inputEt.getText().toString();
		// The checked RadioButton's tag, not its label, becomes the evaluate value sent to the
		// server.
		addEvaluateRequest(btn.getTag().toString(), inputStr);
	}

	private void addEvaluateRequest(String evaType, String inputStr) {
		CusHttpUtils httpUtils = new CusHttpUtils(mContext);
		// Ids are turned into strings because addBodyParameter takes string form fields.
		RequestParams params = httpUtils.getBaseParams(2);
		params.addBodyParameter("question_id", String.valueOf(questionId));
		params.addBodyParameter("answer_id", String.valueOf(answerId));
		params.addBodyParameter("answer_type", String.valueOf(answerType));
		params.addBodyParameter("doctor_id", String.valueOf(doctorId));
		params.addBodyParameter("comment", inputStr);
		params.addBodyParameter("evaluate", evaType);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/AppApi/api/question/addEvaluate",
				params,

				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog was already dismissed in submitEvaluate, so this call only
						// repeats it.
						dismiss();
						BaseBean data = JSONHelper.getObject(responseInfo.result, BaseBean.class);
						LogUtils.i("============="+responseInfo.result
								.toString());
						// The caller's successCallBack runs for every response that reaches
						// onSuccess, whatever the body contains.
						FullScreenDialog.this.callBack.successCallBack();
					}

					@Override
					public void onFailure(HttpException exception, String errmsg) {
						// On failure the dialog is only dismissed; the caller's callback is not
						// told.
						dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
					}
				});
	}

}
