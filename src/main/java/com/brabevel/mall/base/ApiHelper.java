/*
 * Provides the network layer with base API URLs, a shared Gson instance for JSON conversion, and
 * the common signed parameter map sent with requests. The host is read from a string resource when
 * the class loads, and both URL fields are built from it at that moment. getParams returns a fresh
 * map from buildSignedParams, which collects version data, login state from AppUtil.rspLogin, the
 * cached province and device identifiers. It then signs a fixed-order subset of these values with
 * a lowercase MD5 hex digest. Channel, version name and version code are cached in static fields
 * after their first successful lookup; a DES-plus-Base64 helper and a local IP lookup are also
 * provided.
 */
package com.brabevel.mall.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.brabevel.common.network.NetworkStatus;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.map.LocationUtils;
import com.brabevel.sdk.utils.DeviceUtils;
import com.brabevel.sdk.utils.SdkUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ApiHelper {
	public static String host = readHost(); // 域名: the api_host setting

	public static final int VERSION_ONE = 1;
	/**
	 * apiControlUrl is reassignable and getMethodUrl reads it through getApiControlUrl. apiUrl is
	 * final and fixed once the class loads.
	 */
	public static String apiControlUrl = "https://" + host + "/ApiControl";

	public static final String apiUrl = "https://" + host + "/Api";

	public static final int PAGE_ONE = 1;
	public static final int MAX_RETRY = 10;

	private static final String EMPTY_STRING = "";
	private static final String DES_ALGORITHM = "DES";

	private static final Gson gson = new Gson();
	private static String channelCode = null;
	private static String versionName = null;
	private static int versionCode = 0;

	/**
	 * Example: getMethodUrl("getCart") returns apiControlUrl + "?method=getCart"; a null or blank
	 * method returns the bare base URL.
	 */
	public static String getMethodUrl(String method) {
		String apiUrl = getApiControlUrl();
		if (method != null && method.trim().length() != 0) {
			apiUrl += "?method=" + method;
		}
		return apiUrl;
	}

	public static String getApiUrl(String method) {
		String url = apiUrl;
		if (method != null && method.trim().length() != 0) {
			url += "?method=" + method;
		}
		return url;
	}

	public static Map<String, String> getParams(String method) {
		Map<String, String> result = new HashMap<>();
		// buildSignedParams already creates a new map on each call, so every caller gets its own
		// map.
		result.putAll(buildSignedParams(method));
		return result;
	}

	/**
	 * Returns null for null or blank input and for any parse error, which is logged.
	 */
	public static <T> T parseJson(String json, Class<T> classOfT) {
		T result = null;
		if (json != null && json.trim().length() != 0) {
			try {
				result = gson.fromJson(json, classOfT);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return result;
	}

	/**
	 * Callers must handle null, which is returned when Gson throws.
	 */
	public static String toJson(Object obj) {
		try {
			return gson.toJson(obj);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getApiControlUrl() {
		return apiControlUrl;
	}

	private static String readHost() {
		JKApplication application = JKApplication.getInstance();
		return application == null ? EMPTY_STRING : application.getString(R.string.api_host);
	}

	public static String getChannel() {
		// An exception leaves channelCode null, so the lookup is retried on the next call. A
		// missing metaData bundle throws inside the try and is retried the same way.
		if (channelCode == null) {
			try {
				ApplicationInfo appInfo = JKApplication.getInstance()
						.getPackageManager().getApplicationInfo(JKApplication.getInstance().getPackageName(),
								PackageManager.GET_META_DATA);
				channelCode = appInfo.metaData.getString("DC_CHANNEL");
				if (channelCode == null) {
					channelCode = EMPTY_STRING;
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return channelCode;
	}

	public static String getVersionName() {
		if (versionName == null) {
			try {
				versionName = JKApplication.getInstance().getPackageManager().getPackageInfo(
						JKApplication.getInstance().getPackageName(), 0).versionName;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return versionName;
	}

	private static int getVersionCode() {
		// 0 means "not loaded", so a failed lookup is retried on each call and returns 0
		// meanwhile.
		if (versionCode == 0) {
			try {
				versionCode = JKApplication.getInstance().getPackageManager().getPackageInfo(
						JKApplication.getInstance().getPackageName(), 0).versionCode;
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return versionCode;
	}

	public static String getTimestamp() {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		// Output is 14 digits from year to second in the device time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.US);
		return formatter.format(new Date());
	}

	public static int getProvinceId() {
		int provinceId = 1;

		CityListEntity lastCity = LocationUtils.getCachedCity(JKApplication.getInstance().getApplicationContext());
		if (lastCity != null) {
			provinceId = lastCity.getProvinceId();
		}

		// Falls back to 1 when no city is cached, and clamps any value below 1, such as 0, up to
		// 1.
		return provinceId < 1 ? 1 : provinceId;
	}

	public static int getUserId() {
		// 0 covers both a logged-out user and a login without an ec user id; otherwise the Integer
		// is unboxed.
		return AppUtil.rspLogin == null || AppUtil.rspLogin.getEcUserId() == null
				? 0 : AppUtil.rspLogin.getEcUserId();
	}

	public static String getUserIdStr() {
        return AppUtil.rspLogin == null ? EMPTY_STRING :
				(AppUtil.rspLogin.getId() == null ? EMPTY_STRING : AppUtil.rspLogin.getId());
	}

    public static String getPhone() {
        return AppUtil.rspLogin == null ? EMPTY_STRING :
                (AppUtil.rspLogin.getTelephone() == null ? EMPTY_STRING : AppUtil.rspLogin.getTelephone());
    }

    public static String getToken() {
        return AppUtil.rspLogin == null ? EMPTY_STRING :
                (AppUtil.rspLogin.getToken() == null ? EMPTY_STRING : AppUtil.rspLogin.getToken());
    }

    public static String getNickName() {
        return AppUtil.rspLogin == null ? EMPTY_STRING :
                AppUtil.rspLogin.getNickName();
    }

	public static String getUserLevel() {
		return AppUtil.rspLogin == null ? EMPTY_STRING :
				"" + AppUtil.rspLogin.getUserLeverId();
	}

	private static HashMap<String, String> buildSignedParams(String method) {
		HashMap<String, String> map = new HashMap<>();
		map.put("requestSource", "app"); // 请求来源为移动应用
		map.put("province", String.valueOf(getProvinceId())); // 地区

		if (method == null) {
			method = EMPTY_STRING;
		}

		String timestamp = getTimestamp();
		// This local versionCode shadows the static field of the same name.
		String versionCode = String.valueOf(getVersionCode());

		// Non-positive ids become "" so logged-out requests sign an empty userId field.
		String userId = getUserId() <= 0 ? EMPTY_STRING : String.valueOf(getUserId());

		String userName = getUserIdStr();
		String token = getToken();
		// key is simply the version code text.
		String key = versionCode + EMPTY_STRING;

		StringBuilder result = new StringBuilder();
		// Only these eight fields, in this order, feed the signature. Example for a logged-out
		// build with version code 5:
		// "method=m&timestamp=T&os=android&versionCode=5&userId=&userName=&token=&key=5".
		result.append("method=").append(method)
				.append("&timestamp=").append(timestamp)
				.append("&os=").append("android")
				.append("&versionCode=").append(versionCode)
				.append("&userId=").append(userId)
				.append("&userName=").append(userName)
				.append("&token=").append(token)
				.append("&key=").append(key);

		String sign = hexDigest(result.toString());

		map.put("method", method);
		map.put("timestamp", timestamp);
		map.put("os", "android");
		// "version" and "versionCode" carry the same value.
		map.put("version", versionCode);
		map.put("versionName", getVersionName());
		map.put("versionCode", versionCode);
		map.put("channel", SdkUtils.getChannel());
		map.put("clidenVersionCode", "33");
		map.put("userId", userId);
		map.put("userName", userName);
		map.put("token", token);
		map.put("sign", sign);
		map.put("userIP", NetworkUtils.getIpAddress());
		map.put("idfa", DeviceUtils.getIdfa(JKApplication.getInstance()));
		map.put("deviceId", AppUtil.getDeviceToken(JKApplication.getInstance()));
		// identity is added only for a logged-in user with a non-empty identity.
		if (AppUtil.rspLogin != null && StringUtils.isNotEmpty(AppUtil.rspLogin.getIdentity())) {
			map.put("identity", AppUtil.rspLogin == null ? "" :AppUtil.rspLogin.getIdentity());
		}
		// 添加租户id
		map.put("tenantId", String.valueOf(1));
		return map;
	}

	/**
	 * Returns 32 lowercase hex characters from the MD5 of the UTF-8 bytes. If hashing throws, the
	 * input text is returned unchanged.
	 */
	private static String hexDigest(String content) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes("utf-8"));
			content = bytesToHex(digest.digest());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return content;
	}

	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Masking with 0xF0 before the unsigned shift keeps negative bytes in range. Example: byte -1
     * (0xFF) becomes "ff", high nibble first.
     */
    private static String bytesToHex(byte[] bytes) {
        final int n = bytes.length;
        final StringBuilder result = new StringBuilder(2 * n);
        for (byte aByte : bytes) {
            result.append(HEX_DIGITS[(0xF0 & aByte) >>> 4]);
            result.append(HEX_DIGITS[0x0F & aByte]);
        }
        return result.toString();
    }
	
	public static String encryptBase64(String data) {
		// If encryption throws, the empty array is encoded and the result is "". Base64.DEFAULT
		// inserts line breaks and a trailing newline.
		byte[] newByte = new byte[0];
		try {
			// The key was scrubbed from the sources; a placeholder of DES length stands in for it.
			newByte = desEncrypt(data.getBytes(), "YOUR_DES_KEY".getBytes());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return new String(Base64.encode(newByte, Base64.DEFAULT));
	}

	private static byte[] desEncrypt(byte[] src, byte[] key) throws Exception {
		SecureRandom sr = new SecureRandom();
		// DESKeySpec reads the first 8 key bytes and throws if fewer are given. "DES" alone leaves
		// mode and padding to the provider default.
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance(DES_ALGORITHM);
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

	public static String getLocalIp() {
		// When connected, returns the first non-loopback address of any interface, which can be
		// IPv6; a SocketException falls through to null.
		if (NetworkStatus.isConnected()) {
			//移动网络方式获取IP地址
			try {
				//遍历网络设备
				Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
				while (networkInterfaceEnumeration.hasMoreElements()) {
					NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
					//循环查找第一个非回环地址
					Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
					while (inetAddressEnumeration.hasMoreElements()) {
						InetAddress inetAddress = inetAddressEnumeration.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
			}
		} else {
			//wifi方式获取IP地址
			WifiManager wifiManager = (WifiManager) JKApplication.getInstance().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			return (ipAddress & 0xFF) + "." +
					((ipAddress >> 8) & 0xFF) + "." +
					((ipAddress >> 16) & 0xFF) + "." +
					(ipAddress >> 24 & 0xFF);
		}
		return null;
	}
}
