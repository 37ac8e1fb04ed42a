/*
 * Shows one feedback entry, the user's phone number, message and time, and the reply when there is
 * one. The entry's id comes from the intent extra keyed by SUGGESTION_ID. getDetail requests the
 * entry with the user's id and token. The override readSuccess turns the "data" field into a
 * SuggestionDetailBean and fills the views only when that parse succeeds, while readError only
 * shows a toast. Analytics sessions are opened and closed in onResume and onPause.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SuggestionDetailBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;
import com.brabevel.doctor.utils.TimeFormateUtils;

@ContentView(R.layout.suggestion_detail)
public class SuggestionDetailActivity extends BaseActivity {
	@ViewInject(R.id.phone_text)
	private TextView phoneText;
	@ViewInject(R.id.my_content)
	private TextView contentText;
	@ViewInject(R.id.my_time)
	private TextView timeText;
	@ViewInject(R.id.reply_layout)
	private LinearLayout replyLayout;
	@ViewInject(R.id.reply_content)
	private TextView replyContent;
	@ViewInject(R.id.reply_time)
	private TextView replyTime;
	
	private String id;
	
	/**
	 * Intent extra key for the feedback id; the literal includes a space, so callers must use this
	 * constant rather than retyping it.
	 */
	public static final String SUGGESTION_ID = "suggestion id";
	private SuggestionDetailBean detailBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setTitle("意见详情");
		
		Intent intent = getIntent();
		// With no intent, no request is made and the views keep their layout defaults.
		if(intent != null){
			id = intent.getStringExtra(SUGGESTION_ID);
			getDetail();
		}
	}
	private void getDetail() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", getLegacyUserId());
		params.addQueryStringParameter("token", CommonUtil.getUserToken(this));
		params.addQueryStringParameter("id", id);
		sendHttpRequest(HttpRequest.HttpMethod.GET, "http://api.example/AppApi/api/UCenter/feedbackDetail", params, "");
	}
	@Override
	protected void readSuccess(String result, String url) {
		super.readSuccess(result, url);
		// Takes the "data" field as a string and maps it onto the bean; a null bean skips
		// initView, so the screen stays blank rather than failing.
		String data = (String) JSONHelper.getField(result, "data", 0);
		detailBean = JSONHelper.getObject(data, SuggestionDetailBean.class);
		if(detailBean != null){
			initView();
		}
	}
	@Override
	protected void readError(HttpException error, String msg) {
		super.readError(error, msg);
		showToastRes(R.string.load_error);
	}
	/**
	 * Assumes detailBean is non-null, which readSuccess checks before calling.
	 */
	@Override
	protected void initView() {
		// An empty telephone hides the phone line entirely instead of showing the label with no
		// number.
		if(StringUtil.isEmpty(detailBean.telephone)){
			phoneText.setVisibility(View.GONE);
		}else{
			phoneText.setText("您的手机号码：  "+ detailBean.telephone);
		}
		timeText.setText(TimeFormateUtils.formatToFull(detailBean.add_time));
		contentText.setText(detailBean.content);
		
		// The reply block is made visible explicitly in the other branch, so it shows only when a
		// reply exists; reply_time is displayed as received, while add_time is formatted.
		if(StringUtil.isEmpty(detailBean.reply)){
			replyLayout.setVisibility(View.GONE);
		}else{
			replyLayout.setVisibility(View.VISIBLE);
			replyContent.setText(detailBean.reply);
			replyTime.setText(detailBean.reply_time);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Must stay paired with onPause so that analytics session timing covers exactly the time
		// this screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
