/*
 * Wraps an org.json JSONObject so lookups never throw: unparseable input, missing keys or wrong
 * types return false, 0 or null. Nested objects come back as wrappers, with an empty wrapper when
 * absent, so lookups can be chained. isSuccess and getResultDescription read the response's
 * "result" and "resultDescription" fields.
 */
package com.brabevel.mall.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
	private JSONObject json = null;

	private JsonWrapper() {
	}
	
	/**
	 * Invalid JSON leaves json null, and every getter then returns its default.
	 */
	public JsonWrapper(String json) {
		try {
			this.json = new JSONObject(json);
		} catch (JSONException e) {
			
		}
	}

	public JsonWrapper(JSONObject json) {
		this.json = json;
	}

	public boolean getBoolean(String name) {
		boolean result = false;

		if (json != null) {
			try {
				result = json.getBoolean(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	public int getInt(String name) {
		int result = 0;

		if (json != null) {
			try {
				result = json.getInt(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	public String getString(String name) {
		String result = null;

		if (json != null) {
			try {
				// JSONObject.getString also coerces numbers and booleans to text.
				result = json.getString(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	private JSONObject getJsonObject(String name) {
		JSONObject result = null;

		if (json != null) {
			try {
				result = json.getJSONObject(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	public JSONArray getJsonArray(String name) {
		JSONArray result = null;

		if (json != null) {
			try {
				result = json.getJSONArray(name);
			} catch (JSONException e) {
			}
		}

		return result;
	}

	public JsonWrapper getJsonWrapper(String name) {
		JSONObject jsonObject = getJsonObject(name);
		if (jsonObject == null) {
			// An empty wrapper rather than null lets chained calls such as
			// getJsonWrapper("a").getInt("b") return 0.
			return new JsonWrapper();
		} else {
			return new JsonWrapper(jsonObject);
		}
	}
	
	public JsonWrapper getData() {
		JSONObject jsonObject = getJsonObject("data");
		if (jsonObject == null) {
			return new JsonWrapper();
		} else {
			return new JsonWrapper(jsonObject);
		}
	}

	/**
	 * Returns null when the array is missing. Each element is turned back into text and parsed by
	 * Gson, and failures become null entries.
	 */
	public <T> List<T> getList(String name, Class<T> classOfT) {
		List<T> result = null;

		JSONArray jsonArray = getJsonArray(name);
		if (jsonArray != null) {
			result = new ArrayList<>();

			T element;
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					element = ApiHelper.parseJson(
							String.valueOf(jsonArray.get(i)), classOfT);
					result.add(element);
				}
			} catch (Exception e) {
			}
		}

		return result;
	}
	

	public boolean isSuccess() {
		// A missing or non-integer "result" reads as 0, so only exactly 1 counts as success.
		int resultCode = getInt("result");
		return resultCode == 1;
	}

	public String getResultDescription(String defaultDesc) {
		String result = getString("resultDescription");
		// A blank description falls back to defaultDesc; any other value is returned trimmed.
		if (result == null || result.trim().length()==0) {
			result = defaultDesc;
		} else {
			result = result.trim();
		}

		return result;
	}
}
