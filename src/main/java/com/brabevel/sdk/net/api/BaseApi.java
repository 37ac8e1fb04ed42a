/*
 * Common base for the SDK's Volley HTTP calls. A subclass constructor builds a parameter map and
 * calls sendRequest. That method signs the map, starts a background cache read keyed by the
 * unsigned parameter JSON, checks connectivity and queues a StringRequest. Replies are sorted in
 * loadString: on success the subclass's onResponseSuccess parses the body and the body is cached;
 * on failure the shared MResponse is updated and listener.onError is called. The fields response,
 * json and cache are shared between the Volley callbacks and the background tasks.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.utils.BackgroundTask;
import com.brabevel.sdk.utils.DiskCache;
import com.brabevel.sdk.utils.NetworkUtils;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseApi {

	/**
	 * Caching is switched per call by a boolean config stored under the subclass's simple class
	 * name; for example, com.brabevel.sdk.net.api.CategoryListApi gives "CategoryListApi". apiName
	 * is already set here, because field initializers run before this body. An empty name reports
	 * an error to the listener, but the subclass constructor still continues afterwards.
	 */
	public BaseApi(IResponseListener listener) {
		String[] temp = this.getClass().getName().split("\\.");
		cache = BrabeVelSdk.getInstance().getBooleanConfig(temp[temp.length - 1]);
		this.listener = listener;
		response = new MResponse();
		response.setApiIndentify(apiName);
		if (SdkUtils.isEmpty(apiName)) {
			response.setError("aipIndentify为空");
			response.setStatus(1);
			this.listener.onError(response);
		}
	}

	/**
	 * Status 0 means success and 1 means failure; the same message is written into both result and
	 * error.
	 */
	public void updateResponse(boolean success, String stringErrorMessage) {
		response.setStatus(success ? 0 : 1);
		response.setApiIndentify(getApiName());
		response.setResult(stringErrorMessage);
		response.setError(stringErrorMessage);
	}

	// 缓存key为不含timestamp和sign的参数json，之后重新放入timestamp并计算sign
	private void signParams(Map<String, String> params) {
		String timestamp = params.get("timestamp");
		params.remove("timestamp");
		params.remove("sign");
		json = JSON.toJSONString(params);
		params.put("timestamp", timestamp);
		// The sign is computed after timestamp is put back, so the timestamp is covered by the
		// signature, while computeSign skips the sign key itself.
		params.put("sign", computeSign(params));
	}

	// 按key排序拼接参数，再加上签名key后取md5
	private String computeSign(Map<String, String> params) {
		// A null or empty map gives an empty sign instead of a hash of the key part alone.
		if (params == null || params.isEmpty()) {
			return "";
		}
		// Sorting by key in String order makes the signed text independent of map iteration order;
		// for example, {version=2, a=1, timestamp=9} becomes a=1&timestamp=9&version=2&key=...
		List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
				return lhs.getKey().compareTo(rhs.getKey());
			}
		});
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : list) {
			String key = entry.getKey();
			if ("sign".equals(key)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key);
			sb.append("=");
			sb.append(entry.getValue());
		}
		// The & before key= is added only if at least one parameter was written.
		if (sb.length() > 0) {
			sb.append("&");
		}
		sb.append("key=");
		// The key part is the fixed prefix followed by the version parameter's value; with no
		// version, string concatenation appends the text null.
		sb.append("YOUR_SIGN_KEY" + params.get("version"));
		return SdkUtils.md5(sb.toString());
	}

	/**
	 * A cache hit replaces response with the cached MResponse, flagged fromCache, and
	 * onPostExecute gives its re-serialized JSON to onResponseSuccess. onPostExecute tests the
	 * shared response field, not result, so delivery depends on that field still carrying the
	 * flag.
	 */
	private void loadFromCache() {
		new BackgroundTask(new BackgroundTask.Callback() {
			@Override
			public Object doInBackground() {
				if (cache) {
					DiskCache diskCache = DiskCache.get(new File(BrabeVelSdk.NET_CACHE_DIR),
							Long.parseLong("50000000"), Integer.MAX_VALUE);
					String str = diskCache.getAsString(json);
					if (!SdkUtils.isEmpty(str)) {
						response = JSON.parseObject(str, MResponse.class);
						response.setFromCache(true);
						updateResponse(true, "");
						return JSON.toJSONString(response);
					}
				}
				return null;
			}

			@Override
			public void onProgressUpdate(Object value) {
			}

			@Override
			public void onPostExecute(Object result) {
				if (response.isFromCache()) {
					onResponseSuccess(result + "", SdkUtils.buildUrl(getApiName()));
				}
			}
		}).execute();
	}

	/**
	 * Stores the raw reply body under the json key in the background, and only when cache is on.
	 * The key is read when the task runs.
	 */
	private void saveToCache(final String str) {
		new BackgroundTask(new BackgroundTask.Callback() {

			@Override
			public Object doInBackground() {
				if (cache) {
					DiskCache diskCache = DiskCache.get(new File(BrabeVelSdk.NET_CACHE_DIR),
							Long.parseLong("50000000"), Integer.MAX_VALUE);
					diskCache.put(json, str);
				}
				return null;
			}

			@Override
			public void onProgressUpdate(Object value) {

			}

			@Override
			public void onPostExecute(Object result) {
			}
		}).execute();
	}

	/**
	 * Uses handleDirectly false, so the reply goes through loadString's status checks.
	 */
	protected void sendRequest(int method, final String url, final Map<String, String> params) {
		sendRequest(method, url, params, false);
	}

	protected void sendRequest(int method, final String url, final Map<String, String> params, final boolean handleDirectly) {
		// signParams must come first because it sets json, the key that loadFromCache reads. The
		// cache read starts before the connectivity check, so with no network a cached reply can
		// still reach onResponseSuccess after onError has fired.
		signParams(params);
		loadFromCache();
		//网络是否可用
		if (!NetworkUtils.isNetworkAvailable(BrabeVelSdk.getInstance().getContext())) {
			updateResponse(false, "当前网络已断开，请先检查您的网络设置");
			notifyError();
			return;
		}
		String surl = url;
		// For GET the signed parameters go into the URL. For POST they go as a form body through
		// getParams.
		if ((method == Request.Method.GET) && (params != null && !params.isEmpty())) {
			// Uses & when the URL already contains ?, otherwise ?.
			surl = url + buildQuery(params, url.indexOf("?") != -1);
		}
		StringRequest stringRequest = new StringRequest(method, surl, new Response.Listener<String>() {
			@Override
			public void onResponse(String str) {
				// The raw body goes to the subclass without status checks, a cache write or
				// onError.
				if(handleDirectly){
					onResponseSuccess(str,url);
					return;
				}
				loadString(str);

			}

			// If the body has a data object whose result is 0, resultDescription becomes the
			// error, a cache read starts and onError fires. Execution then falls through to the
			// status check below.
			public void loadString(String str) {
				try {
					response = JSON.parseObject(str, MResponse.class);
					boolean success = false;
					String errorMsg = "";
					JSONObject data;
					data = JSON.parseObject(str);
					if(data.keySet().contains("data")){
						data = data.getJSONObject("data");
						if (data.keySet().contains("result")) {
							Integer result = data.getInteger("result");
							if (result != null && result.intValue() == 0) {
								if (data.keySet().contains("resultDescription")) {
									errorMsg = data.getString("resultDescription");
								}
								updateResponse(success, errorMsg);
								loadFromCache();
								notifyError();
							}
						}
					}else{
						// Replies without data whose base URL is API_CONTROL_URL are judged only
						// by issuccessful and description. onError receives the response in both
						// outcomes, and the method returns.
						if(BrabeVelSdk.getInstance().selectBaseUrl(apiName).equals(BrabeVelSdk.getInstance().API_CONTROL_URL)){
							if (data.keySet().contains("issuccessful")) {
								String flag = data.getString("issuccessful");
								if (StringUtils.isEmpty(flag)) {
									success = false;
								} else {
									success = Boolean.parseBoolean(flag);
								}
							}
							if (data.keySet().contains("description")) {
								errorMsg = data.getString("description");
							}
							updateResponse(success, errorMsg);
							notifyError();
							return;
						}
					}
					// Status 0 means success: the subclass parses the body, then the body is
					// cached. Any other status starts a cache read and reports the error.
					if (response.getStatus() == 0) {
						updateResponse(true, response.getResult());
						onResponseSuccess(str, url);
						saveToCache(str);
					} else {
						loadFromCache();
						updateResponse(false, response.getResult());
						notifyError();
					}
				} catch (Exception ex) {
					// Parse failures, such as a body that is not JSON, are only logged, so the
					// listener gets no callback.
					if (ex != null)
						Logger.e("user.login", ex.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				updateResponse(false, error.getMessage());
				if (error != null) {
					updateResponse(false, error.getMessage());
				} else {
					updateResponse(false, "网络请求错误");
				}
				notifyError();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 30000 ms timeout, one retry, and backoff multiplier 1.0, so the retry waits just as
		// long.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				1,
				1.0f));
		// All calls share the SDK's single request queue.
		RequestQueue mQueue = BrabeVelSdk.getInstance().getRequestQueue();
		mQueue.add(stringRequest);
	}

	/**
	 * Values are URL-encoded as UTF-8 and keys are not, and the trailing & is removed. For
	 * example, {a=x y} gives ?a=x+y. A null value throws inside the try and is appended as the
	 * text null.
	 */
	private String buildQuery(Map<String, String> params, boolean hasquestionMark) {
		StringBuilder query = new StringBuilder();
		query.append(hasquestionMark ? "&" : "?");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			query.append(entry.getKey()).append('=');
			try {
				query.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
			} catch (Exception e) {
				query.append(entry.getValue());
			}
			query.append('&');
		}

		return query.substring(0, query.length() - 1).toString();
	}

	/**
	 * Gets the raw body for both network successes and cache hits; implementations must parse it
	 * and call the listener.
	 */
	public abstract void onResponseSuccess(String result, String url);

	private void notifyError() {
		listener.onError(response);
	}

	public abstract String getApiName();

	public IResponseListener listener = null;
	/**
	 * Shared status object. updateResponse writes to it, and parsed replies and cache hits replace
	 * it.
	 */
	public MResponse response = new MResponse();
	public boolean cache = false;
	/**
	 * Cache key: the unsigned parameter JSON written by signParams.
	 */
	public String json;
	public Map<String, String> params = new HashMap<String, String>();
	/**
	 * Set by calling the subclass's getApiName() before any subclass field is initialized, so
	 * overrides must return a constant.
	 */
	public String apiName = getApiName();
}
