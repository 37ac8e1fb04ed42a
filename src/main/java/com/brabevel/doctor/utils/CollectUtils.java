/*
 * Sends collect-status, collect and like requests through the application's shared Volley queue
 * and reports each outcome to subclass callbacks. The three public entry points differ only in
 * endpoint and request type. request builds the parameters and uses GET for status queries, with
 * the parameters appended to the URL, and POST otherwise, with the parameters supplied by
 * getParams. A code of 200 goes to onStatusLoaded; any other code or a network error goes to
 * onCollectFailed; onRequestFinished follows.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.log.Logger;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CheckCollectionBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏工具类
 */
public abstract class CollectUtils {

	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private Context context;
	private RequestQueue requestQueue;

	/**
	 * The queue is taken from the application, so all instances share it.
	 */
	public CollectUtils(Context context) {
		this.context = context;
		requestQueue = JKApplication.getRequestQueue();
	}

	/**
	 * 获取收藏或赞状态
	 */
	public void queryCollectStatus(int targetId, int type) {
		String url = "https://app.example/AppApi/api1_5/UCenter/collectStatus";
		request(url, targetId, type, 1);
	}

	/**
	 * 收藏某条
	 */
	public void collect(int targetId, int type) {
		String url = "https://app.example/AppApi/api1_5/UCenter/collect";
		request(url, targetId, type, 2);
	}

	/**
	 * 赞
	 */
	public void feelGood(int targetId, int type) {
		String url = "https://app.example/AppApi/api1_5/UCenter/feelGood";
		request(url, targetId, type, 3);
	}

	// requestType: 1 查询状态(GET), 2 收藏(POST), 其他 赞(POST)
	public void request(final String url, int targetId, int type, int requestType) {
		// Types 1 and 2 send the user id and stored token; any other value sends no user id and
		// puts the result of AppUtil.buildSign in the token field.
		int method = METHOD_POST;
		final Map<String, String> params = new HashMap<String, String>();
		if (requestType == 1) {
			params.put("user_id", AppUtil.getUserId(context));
			params.put("token", AppUtil.getToken(context));
			params.put("target_id", String.valueOf(targetId));
			params.put("type", String.valueOf(type));
			method = METHOD_GET;
		} else if (requestType == 2) {
			params.put("user_id", AppUtil.getUserId(context));
			params.put("token", AppUtil.getToken(context));
			params.put("target_id", String.valueOf(targetId));
			params.put("type", String.valueOf(type));
		} else {
			params.put("target_id", String.valueOf(targetId));
			params.put("type", String.valueOf(type));
			params.put("token", AppUtil.buildSign());
		}
		// For GET, the query string from AppUtil.buildQuery is appended to the URL; for POST, the
		// same map is sent as the form body through getParams.
		StringRequest rq = new StringRequest(method, method == METHOD_GET ? url + AppUtil.buildQuery(params) : url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				final BaseBean baseBean = BaseBean.fromJson(response);
				// A null bean leaves code at -1, so the raw response goes down the failure path.
				int code = -1;
				if (baseBean != null) {
					code = baseBean.getCode();
				}
				if (code == 200) {
					// The like endpoint passes only the message with a null status; the other two
					// parse the body again as CheckCollectionBean to pass its status, and
					// showResultToast acts on it only for collect.
					if (url.equals("https://app.example/AppApi/api1_5/UCenter/feelGood")) {
						onStatusLoaded(null, baseBean.getMessage(), url);
					} else {
						final CheckCollectionBean collectionBean = CheckCollectionBean.fromJson(response);
						Logger.log("" + collectionBean + "" + baseBean);
						onStatusLoaded(collectionBean.getData(), baseBean.getMessage(), url);
						showResultToast(true, url, collectionBean.getData().getStatus());
					}
				} else {
					onCollectFailed(response, url);
				}
				onRequestFinished();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors pass a null message; a toast appears only when the failed call
				// was collect.
				onCollectFailed(null, url);
				showResultToast(false, url, 0);
				onRequestFinished();
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

		};
		requestQueue.add(rq);
	}

	private void showResultToast(boolean success, String url, int status) {
		if (success) {
			// Status queries also call this on success, but the URL check keeps them silent.
			if (url.equals("https://app.example/AppApi/api1_5/UCenter/collect")) {
				if (status == 1) {
					ToastUtil.showToast(context, R.string.gz_collect_success);
				} else {
					// 取消收藏
					ToastUtil.showToast(context, R.string.gz_cancel_collect_success);
				}
			}
		} else {
			if (url.equals("https://app.example/AppApi/api1_5/UCenter/collect")) {
				ToastUtil.showToast(context, R.string.gz_commit_error);
			}
		}
	}

	protected abstract void onStatusLoaded(CheckCollectionBean.Status status, String msg, String url);

	protected abstract void onCollectFailed(String msg, String url);

	/**
	 * Empty hook for subclasses, called after the callback on both the response and the error
	 * path.
	 */
	protected void onRequestFinished() {

	}

}
