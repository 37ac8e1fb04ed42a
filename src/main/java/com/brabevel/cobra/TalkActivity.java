/*
 * Drives one consultation chat screen built on the inherited chat base: onCreate reads the extras
 * that the static factory a(...) packs, sets the header title, fills the emoticon panel, saves a
 * small JSON record in shared preferences and registers the conversation with IMUtil. If a
 * positive talkId extra is present, it posts a status change to the API and, only when that
 * succeeds, sends a type-7 custom message into the chat. Each displayed message goes through
 * showMessage, and a custom message of type 9 hides the input panel and offers an appraisal
 * screen. Voice files go up as multipart POSTs on a file queue, while API calls go through a()
 * with a fixed retry policy.
 */
package com.brabevel.cobra;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.im.ChatActivity;
import com.tencent.im.CustomMessage;
import com.tencent.im.FaceUtil;
import com.tencent.im.IMUtil;
import com.tencent.im.Message;
import com.tencent.im.MessageFactory;
import com.brabevel.common.network.FileUploadRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CusDialog;
import com.brabevel.doctor.ui.widget.HeadBar;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.SharedPreferencesUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.MiscUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class TalkActivity extends ChatActivity {

	private String identify;
	private String username;
	private int chargesId;
	private String chargesName;

	public TIMConversationType getTIMConversationType() {
		return getType(1);
	}
	/**
	 * Adds the "doctor_" prefix only when the id does not already contain it anywhere, so "123"
	 * becomes "doctor_123" and "doctor_123" is left as is. This factory never puts a "talkId"
	 * extra, so a launch built only by it reads talkId 0 and skips sendStatusChange.
	 */
	public static Intent a(Context context, String identify, String username, int chargesId, String chargesName) {
		if (!identify.contains("doctor_")) {
			identify = "doctor_" + identify;
		}
		Intent intent = new Intent(context, TalkActivity.class);
		intent.putExtra("identify", identify);
		intent.putExtra("username", username);
		intent.putExtra("chargesId", chargesId);
		intent.putExtra("chargesName", chargesName);

		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		username = getIntent().getStringExtra("username");
		// A null or whitespace-only username falls back to a fixed title. The untrimmed username
		// is still what gets passed to saveTalkState and IMUtil.
		if (username == null || username.trim().length() == 0) setHeadTitle("咨询详情");
		else setHeadTitle(username);

		loadFaces();

		identify = getIntent().getStringExtra("identify");
		chargesId = getIntent().getIntExtra("chargesId", 0);
		chargesName = getIntent().getStringExtra("chargesName");
		saveTalkState(identify, username);

		// 设置本地用户参数
		IMUtil.setUserInfo(identify, username, chargesId, chargesName);

		// 发送聊天开始消息
		int talkId = getIntent().getIntExtra("talkId", 0);
		// Zero, which is also the default when the extra is missing, and negative ids send
		// nothing.
		if (talkId > 0) sendStatusChange(talkId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 回话用户ID切换，则重新进入聊天界面
		String userId = IMUtil.getUserId();
		// Relaunches through the factory with IMUtil's current user and extra values, then
		// finishes, so the chat always matches IMUtil's active user. A null user id keeps this
		// screen.
		if (userId != null && !userId.equals(identify)) {
			startActivity(a(this, userId, IMUtil.getUserName(), IMUtil.getExtId(), IMUtil.getExtName()));
			finish();
		}
	}

	// 显示消息
	public void showMessage(final TIMMessage msg) {
		// The base class shows every message first, so the checks below only decide whether the
		// end dialog also appears. Any null, non-custom or non-JSON message just returns.
		super.showMessage(msg);

		if (msg == null) return;

		// 解析消息
		Message message = MessageFactory.getMessage(msg);
		if (message == null) return;
		if (!(message instanceof CustomMessage)) return;

		// 解析自定义消息
		JSONObject custom = ((CustomMessage) message).getCustomContent();
		if (custom == null) return;

		// 判断是否结束会话，显示评价界面
		int type = JsonUtils.getInt(custom, "type");
		// Only a custom payload whose "type" is 9 ends the session. Type 7 is the start message
		// this class sends itself.
		if (type != 9) return;

		showEndDialog();
	}

	public void sendImFile(String uuid, String path) {
		String url = "https://" + ApiHelper.host + "/voice/voiceUpload.do";

		int id = ApiHelper.getUserId();
		// A non-positive user id is sent as an empty string rather than as "0" or a negative
		// number.
		String userId = id <= 0 ? "" : String.valueOf(id);
		String userName = ApiHelper.getUserIdStr();
		Map<String, String> params = new HashMap<>();
		params.put("userName", userName);
		params.put("token", ApiHelper.getToken());
		params.put("userId", userId);
		// The receiver is this conversation's prefixed identify, for example "doctor_123".
		params.put("toUserId", identify);
		params.put("uuid", uuid);

		Map<String, File> files = new HashMap<>();
		// The file is sent under the part name "uploadVoiceFile". Its existence is not checked
		// here.
		files.put("uploadVoiceFile", new File(path));

		uploadFile(url, files, params);
	}


	private void loadFaces() {
		// Clears earlier registrations before re-adding, so re-creating the activity does not
		// stack stale drawables.
		FaceUtil.clear();

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.faces);
		AssetManager mngr = getAssets();
		// Tries indices 0 to 134 inclusive, which is 135 assets named "emoticon/0.gif" to
		// "emoticon/134.gif".
		for (int i = 0; i <= 134; i++) {
			try {
				GifDrawable drawable = new GifDrawable(mngr, String.format("emoticon/%d.gif", i));

				GifImageView face = new GifImageView(this);
				face.setImageDrawable(drawable);
				// ViewGroup.LayoutParams takes pixels, so each face is 60 by 60 pixels whatever
				// the screen density.
				face.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
				face.setScaleType(ImageView.ScaleType.FIT_XY);
				layout.addView(face);

				// The drawable is registered under the same index as its file name. An index whose
				// asset fails to load is skipped, leaving a gap in both the panel and FaceUtil.
				FaceUtil.setGifDrawable(i, drawable);
			} catch (Exception e) {
				// 表情加载失败则跳过
			}
		}
	}

	private void sendStatusChange(final int talkId) {
		// The request is built on ApiHelper's parameters for the "interrogation.statusChange"
		// method, and the talk id is added as "id".
		Map<String, String> params = ApiHelper.getParams("interrogation.statusChange");
		params.put("id", String.valueOf(talkId));
		a(params, new BaseActivity.ResultCallback() {
			public void onResult(String response) {
				JSONObject json = JsonUtils.parseObject(response);
				// Walks data, then returnResult, then result. For example,
				// {"data":{"returnResult":{"result":true}}} leads to sendTalkStart(talkId), and
				// any missing level or a false value sends nothing.
				json = JsonUtils.getObject(json, "data");
				json = JsonUtils.getObject(json, "returnResult");
				boolean result = JsonUtils.getBoolean(json, "result");
				if (result) sendTalkStart(talkId);
			}
		});
	}

	private void sendTalkStart(int talkId) {
		// For talkId 42 the chat text is {"type":7,"name":<chargesName>,"id":42}, sent as a JSON
		// string through the inherited sendMessage.
		JSONObject json = new JSONObject();
		JsonUtils.putInt(json, "type", 7);
		JsonUtils.putString(json, "name", chargesName);
		JsonUtils.putInt(json, "id", talkId);
		sendMessage(String.valueOf(json));
	}

	private void saveTalkState(String identify, String username) {
		// Nothing is stored unless both identify and username are non-blank.
		if (identify == null || identify.trim().length() == 0) return;
		if (username == null || username.trim().length() == 0) return;

		JSONObject json = new JSONObject();
		JsonUtils.putInt(json, "type", 7);
		JsonUtils.putString(json, "name", username.trim());
		JsonUtils.putInt(json, "id", 0);
		// The key is "WZD_" plus the identify, so "doctor_123" is stored as "WZD_doctor_123". The
		// value has the same type-7 shape as the start message, but with the trimmed username and
		// id 0.
		SharedPreferencesUtils.setParam(this, "WZD_" + identify, String.valueOf(json));
	}

	private void showEndDialog() {
		// Hides the input panel before the dialog, so nothing more can be typed even while the
		// dialog is open.
		findViewById(R.id.input_panel).setVisibility(View.GONE);

		CusDialog.Builder builder = new CusDialog.Builder(this);
		builder.setMessage("问诊已结束");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Both buttons close this chat. Cancel just finishes, and the other button opens
				// AppraiseActivity first.
				finish();
			}
		});
		builder.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Intent intent = new Intent(TalkActivity.this, AppraiseActivity.class);
				intent.putExtra("doctorCrmId", getDoctorCrmId());
				intent.putExtra("chargesId", chargesId);
				startActivity(intent);

				finish();
			}
		});

		Dialog dialog = builder.create();
		// A touch outside the dialog does not dismiss it, so the user has to pick one of the two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Reads the part after the first underscore, so "doctor_123" passes "123" to MiscUtil.parseIntSafe. A null
	 * identify gives 0.
	 */
	private int getDoctorCrmId() {
		if (identify == null) return 0;

		int pos = identify.indexOf("_");
		// With no underscore the whole identify is parsed, so "123" gives 123.
		if (pos == -1) return MiscUtil.parseIntSafe(identify);
		else return MiscUtil.parseIntSafe(identify.substring(pos+1));
	}

	private void setHeadTitle(String title) {
		HeadBar head = (HeadBar) findViewById(R.id.head_bar);
		head.setTitle(title);
	}


	// 文件上传
	private void uploadFile(String url, final Map<String, File> files, final Map<String, String> params) {
		// When offline, the user gets a toast and no request is queued, so the voice file is not
		// sent.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			showToast("网络连接失败，请联网后重试");
			return;
		}

		FileUploadRequest mr = new FileUploadRequest(Request.Method.POST,url,
				new Response.Listener<String>() {
					// Success does nothing visible, because handleResponse is empty. Only a
					// failure reaches the user, as a toast.
					public void onResponse(String s) {
						handleResponse(s);
					}

					public void handleResponse(String s) {
					}
				}
				,new Response.ErrorListener() {
			public void onErrorResponse(VolleyError volleyError) {
				showToast("语音发送失败，请重试");
			}
		}){
			// The files and params given by the caller are returned as they are, so
			// FileUploadRequest builds the multipart body from them.
			@Override
			public Map<String,File> getFileMap()
			{
				return files;
			}

			@Override
			public Map<String, String> getParamMap()
			{
				return params;
			}
		};
		// Uploads use the application's file request queue, which is separate from the queue used
		// for API calls.
		JKApplication.getFileRequestQueue().add(mr);
	}

	/**
	 * Returns null when offline, after a toast. Otherwise it returns the queued request, so a
	 * caller can cancel it.
	 */
	public Request a(final Map<String, String> params, final BaseActivity.ResultCallback callback) {
		String url = ApiHelper.getApiControlUrl();
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			showToast("网络连接失败，请检查网络设置");
			return null;
		}

		if (params != null && !params.isEmpty()) {
			// 移除值为空的参数
			Set<String> keys = new HashSet<>();
			// Null-valued keys are collected first and removed afterwards, because removing
			// entries while iterating keySet would throw ConcurrentModificationException. This
			// changes the caller's own map.
			for (String key : params.keySet()) {
				if (params.get(key) != null) continue;
				keys.add(key);
			}
			for (String key : keys) {
				params.remove(key);
			}
		}

		StringRequest mr = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						if (callback != null) callback.onResult(response);
					}
				}
				, new Response.ErrorListener() {
			// Network and server errors are ignored, so the callback only runs on a successful
			// response.
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Sets a 30000 ms timeout, one retry and a backoff multiplier of 1, so the retry also
		// waits 30000 ms. The worst case is about 60 seconds before the silent error handler runs.
		mr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		JKApplication.getRequestQueue().add(mr);

		return mr;
	}



	@Override
	public int getContentViewRes() {
		return R.layout.cobra_activity_chat;
	}
}
