/*
 * Feedback screen with a text box and submit button above a SuggestionFragment list. Submitting
 * trims the input, clears the box and posts the text. A 200 reply asks the fragment to reload its
 * suggestions; any other reply or a request error shows a failure toast.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.fragment.SuggestionFragment;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {
	private EditText suggestionEdit;
	private TextView confirmButton;

	private SuggestionFragment suggestionFragment;
	/**
	 * Holds the trimmed text between onSubmitClicked and sendFeedback, which reads it when
	 * building the request.
	 */
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gz_suggestion);
		setTitle("提意见");
	}

	@Override
	protected void onPrepareContent() {
		suggestionEdit = (EditText) findViewById(R.id.suggestion_text);
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);

		// The fragment is created once and reused if onPrepareContent runs again.
		// commitAllowingStateLoss does not throw if the activity state has already been saved.
		if (suggestionFragment == null) {
			suggestionFragment = new SuggestionFragment();
		}
		FragmentManager oFragmentManager = getSupportFragmentManager();
		FragmentTransaction fts = oFragmentManager.beginTransaction();
		fts.replace(R.id.suggestion_list, suggestionFragment);

		fts.commitAllowingStateLoss();

	}

	@Override
	public void onClick(View view) {
		onSubmitClicked();
	}

	private void onSubmitClicked() {
		hideKeyboard(suggestionEdit.getWindowToken());

		content = suggestionEdit.getText().toString().trim();
		// Input made only of whitespace trims to empty and is rejected with a toast, and no
		// request is sent.
		if (StringUtils.hasText(content)) {
			suggestionEdit.setText("");
			sendFeedback();
		} else {
			showToast("请输入您的意见");
		}
	}

	/**
	 * 发送反馈信息
	 */
	private void sendFeedback() {
		final Map<String, String> params = new HashMap<>();
		params.put("user_id", getLoginUserId());
		params.put("token", AppUtil.buildSignWithUser(this));
		params.put("content", content);
		// source and app_source are fixed values sent with every feedback request.
		params.put("source", "30");
		params.put("app_source", "1");
		sendRequest(1, "http://api.example/AppApi/api1_5/UCenter/feedback", params);
	}

	@Override
	protected void onRequestSucceeded(String response, String url) {
		super.onRequestSucceeded(response, url);
		BaseBean entity = JSONHelper.getObject(response, BaseBean.class);
		if (entity != null && entity.getCode() == 200) {
			showToast("提交成功！");
			suggestionFragment.reloadSuggestions();
		} else {
			showToast("提交失败，请稍候重试！");
		}
	}

	@Override
	protected void onRequestError(String msg, String url) {
		showToast("提交失败，请稍候重试！");
	}

}
