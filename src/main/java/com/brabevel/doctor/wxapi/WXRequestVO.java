/*
 * Holds the seven fields of a WeChat pay request. resultPaser2WXRequestVO fills them from a server
 * JSON reply, and getPayReq copies them into an SDK PayReq. Equality and hashing both come from
 * createHashcode over the same seven strings.
 */
package com.brabevel.doctor.wxapi;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;
import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

public class WXRequestVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String appid;
	public String noncestr;
	public String packageinfo;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;

	@Override
	public boolean equals(Object o) {
		// Two requests count as equal whenever their combined hash codes match, as computed by
		// hashCode.
		if (o != null) {
			if (o instanceof WXRequestVO) {
				WXRequestVO check = (WXRequestVO) o;
				if (hashCode() == check.hashCode()) {
					return true;
				}
			}
		}
		return false;

	}

	@Override
	public int hashCode() {
		// Folds the seven string fields in a fixed order through createHashcode.
		return createHashcode(appid, noncestr, packageinfo, partnerid, prepayid,
				sign, timestamp);
	}

	public static WXRequestVO resultPaser2WXRequestVO(String result) {

		// Returns null when result is not valid JSON. If the "content" object is missing, it
		// returns an object with all fields null. Keys that are missing inside "content" become ""
		// through optString.
		WXRequestVO vo = null;
		try {
			JSONObject content = new JSONObject(result);
			JSONObject contentJsonObj = content.optJSONObject("content");
			vo = new WXRequestVO();
			if (contentJsonObj != null) {
				vo.appid = contentJsonObj.optString("appid");
				vo.partnerid = contentJsonObj.optString("partnerid");
				vo.prepayid = contentJsonObj.optString("prepayid");
				vo.noncestr = contentJsonObj.optString("noncestr");
				vo.timestamp = contentJsonObj.optString("timestamp");
				// The JSON key "package" is stored in packageinfo.
				vo.packageinfo = contentJsonObj.optString("package");
				vo.sign = contentJsonObj.optString("sign");
			}
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}

		return vo;
	}

	/**
	 * vo must not be null.
	 */
	public static PayReq getPayReq(WXRequestVO vo) {
		PayReq req = new PayReq();
		req.appId = vo.appid;
		req.partnerId = vo.partnerid;
		req.prepayId = vo.prepayid;
		req.nonceStr = vo.noncestr;
		// timestamp is already a String, so this only changes a null timestamp into the text
		// "null".
		req.timeStamp = String.valueOf(vo.timestamp);
		req.packageValue = vo.packageinfo;
		req.sign = vo.sign;
		return req;
	}

	/**
	 * Starts at 17 and folds in each non-null value. Integers multiply the total by 37 and add.
	 * Booleans add 0 for true and 1 for false. Arrays add the hash of each element. Other objects,
	 * such as the String fields here, add their own hashCode. With all seven fields null the
	 * result is 17, and a null argument array gives 0.
	 */
	private static int createHashcode(Object... objs) {
		if (objs != null) {

			int hashcode = 17;
			for (Object obj : objs) {
				if (obj != null) {
					if (obj instanceof Byte || obj instanceof Short
							|| obj instanceof Character
							|| obj instanceof Integer) {
						hashcode = hashcode * 37 + (Integer) obj;
					} else if (obj instanceof Boolean) {
						hashcode = hashcode + (((Boolean) obj) ? 0 : 1);
					} else if (obj instanceof Float) {
						hashcode = hashcode + Float.floatToIntBits((Float) obj);
					} else if (obj instanceof Long) {
						hashcode = hashcode
								+ (int) (((Long) obj) ^ (((Long) obj) >>> 32));
					} else if (obj instanceof Double) {
						Long l = Double.doubleToLongBits((Double) obj);
						hashcode = hashcode
								+ (int) (l ^ (l >>> 32));
					} else if (obj.getClass().isArray()) {
						int length = Array.getLength(obj);
						for (int i = 0; i < length; i++) {
							hashcode = hashcode + createHashcode(Array.get(obj,i));
						}
					} else {
						hashcode = hashcode + obj.hashCode();
					}

				}
			}

			return hashcode;

		}

		return 0;
	}

}
