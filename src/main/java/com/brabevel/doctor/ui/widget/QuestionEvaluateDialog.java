/*
 * A dialog that lets the user rate an answer by choosing a radio option and typing a comment, then
 * posts the choice with the question, answer, answer-type and doctor ids. onCreate inflates and
 * wires the views, then creates the progress dialog. Confirm reads the checked button's tag as the
 * rating and shows progress while the POST runs. Both callbacks close the progress dialog and this
 * dialog; a response with code 200 triggers successCallBack, and any other code toasts the server
 * message.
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
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.utils.CommonInterface;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.ToastUtils;

public class QuestionEvaluateDialog extends Dialog implements
		View.OnClickListener {
	private Context mContext;
	private RadioGroup groupEvlaute;
	private TextView btnConfirme;
	private EditText inputEt;
	private int questionId, answerId, answerType, doctorId;
	private View topView;
	private CommonInterface.CallBackAction callBack;
	TipProgressDialog mTipProgressDialog;
	/**
	 * The four ids are stored as given and sent as body parameters through String.valueOf.
	 */
	public QuestionEvaluateDialog(Context context, int questionId, int doctorId,
			int answerId, int answerType, CommonInterface.CallBackAction callBack) {
		super(context, R.style.get_picture_activity_dialog);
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
		mTipProgressDialog = new TipProgressDialog(mContext);
	}

	private void findView() {
		groupEvlaute = (RadioGroup) findViewById(R.id.group_evaluate);
		btnConfirme = (TextView) findViewById(R.id.btn_confirme);
		inputEt = (EditText) findViewById(R.id.evaluate_input);
		topView = findViewById(R.id.top_view);
		// Tapping top_view or touching outside closes the dialog. The RadioGroup listener has no
		// matching case in onClick, so its clicks do nothing.
		topView.setOnClickListener(this);
		btnConfirme.setOnClickListener(this);
		groupEvlaute.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	private void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view:
			dismiss();
			break;
		case R.id.btn_confirme:
			submitEvaluate();
			break;
		}

	}

	private void submitEvaluate() {
		// The rating value is the tag of the checked RadioButton. The code needs one button to be
		// checked and every button to carry a tag.
		RadioButton btn = (RadioButton) groupEvlaute
				.findViewById(groupEvlaute.getCheckedRadioButtonId());
		String inputStr = inputEt.getText().toString();
		addEvaluateRequest(btn.getTag().toString(), inputStr);
		mTipProgressDialog.showMessage(mContext.getResources().getString(R.string.commit_loading));
	}

	private void addEvaluateRequest(String evaType, String inputStr) {
		CusHttpUtils httpUtils = new CusHttpUtils(mContext);
		// The request starts from the base parameters CusHttpUtils builds for argument 2, and the
		// evaluation fields are added as POST body entries.
		RequestParams params = httpUtils.getBaseParams(2);
		params.addBodyParameter("question_id", String.valueOf(questionId));
		params.addBodyParameter("answer_id", String.valueOf(answerId));
		params.addBodyParameter("answer_type", String.valueOf(answerType));
		params.addBodyParameter("doctor_id", String.valueOf(doctorId));
		params.addBodyParameter("comment", inputStr);
		params.addBodyParameter("evaluate", evaType);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/AppApi/api/question/addEvaluate", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						BaseBean result = JSONHelper.getObject(
								responseInfo.result, BaseBean.class);
						mTipProgressDialog.dismissDialog();
						dismiss();
						// Only code 200 is treated as success. Both dialogs are already closed
						// before the outcome is reported.
						if (result.getCode() == 200) {
							ToastUtils.show(mContext, "评价成功");
							if (callBack != null) {
								callBack.successCallBack();
							}
						} else {
							ToastUtils.show(mContext, result.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException exception, String errmsg) {
						dismiss();
						mTipProgressDialog.dismissDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

				});
	}

}
