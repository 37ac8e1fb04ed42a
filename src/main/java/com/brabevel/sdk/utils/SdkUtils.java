/*
 * Static helpers used across the SDK for date and number formatting, device, network and package
 * details, MD5 and DES/Base64 encoding, and building signed request parameters. The main path is
 * buildRequestParams, which copies what buildSignedParams returns; that method reads the current
 * user through User.getUsers(), the version through getCachedVersionCode, and a timestamp, joins
 * them in a fixed order, and hashes the string with digestHex and bytesToHex. The static fields
 * cachedVersionCode and cachedChannel are filled on the first successful read and shared by every
 * caller. Methods that take no Context reach BrabeVelSdk.getInstance().getContext(), so the SDK
 * must hold a context before they run.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.baseinfo.User;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 工具类
 * */
public class SdkUtils{
	/**
	 * 0 doubles as "not loaded yet", so getCachedVersionCode asks the package manager again on
	 * every call until it reads a nonzero code.
	 */
	private static int cachedVersionCode = 0;
	
	/**
	 * Parses with fromFormat and re-formats with toFormat. A parse failure makes parseTime return
	 * 0, so the input comes back unchanged, as it also does for an instant exactly at the epoch.
	 */
	public static String convertDateFormat(String dateStr, String fromFormat, String toFormat){
		long time = parseTime(dateStr, fromFormat);
		if(time != 0){
			return formatDate(new Date(time), toFormat);
		}
		return dateStr;
	}
	
	public static long parseTime(String dateStr, String format) {
		// Uses the default locale and time zone; any ParseException becomes a result of 0 instead
		// of an exception.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		java.util.Date d = null;
		try {
			d = sdf.parse(dateStr);
		} catch (ParseException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			return 0;
		}
		return d.getTime();
	}
	
	public static String formatDate(java.util.Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	/**
	 * Two fixed decimals through the overload below, e.g. 3.14159 gives "3.14".
	 */
	public static String formatDouble(double value) {
		return formatDouble(value, "0.00");
	}
	
	public static String formatDouble(double value, String pattern) {
		// NaN gives an empty string instead of the text DecimalFormat would print for it.
		if (Double.isNaN(value)) {
			return "";
		} else {
			// Commas in the pattern become dots before DecimalFormat sees them; the output
			// separators still follow the default locale.
			if (pattern.contains(",")) {
				pattern = pattern.replace(",", ".");
			}
			DecimalFormat df = new DecimalFormat(pattern);
			return df.format(value);
		}
	}
	
	/**
	 * 获取本地Ip地址
	 */
	public static String getLocalIp(){
		// Returns the first address that is neither loopback nor link-local, in whatever order the
		// interfaces are listed, so it may be IPv4 or IPv6. It returns "" if none qualifies or the
		// lookup throws.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			// ignore
		} catch (Exception e) {
			// ignore
		}
		return "";
	}
	
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageInfo pi;
		try {
			// Any failure leaves "", but a package that has no versionName still returns null.
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {}
		return versionName;
	}
	
	public static int getVersionCode(Context context){
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Stays 0 only when the package lookup throws NameNotFoundException.
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//ignore
		}
		return versionCode;
	}
	
	public static String getCurrentTime() {
		// The pattern has three spaces between the date and the time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		return sdf.format(new Date());
	}


	private static final String EMPTY_STRING = "";
	public static void hideKeyboard(Context context, IBinder token){
		// A null context skips the call; the token is handed on as given.
		if (context != null){
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private static String cachedChannel;
	public static String getChannel(){
		
		// Once a value is stored it is never reloaded. A missing UMENG_CHANNEL key is stored as
		// "", but an exception leaves the cache null, so the next call retries and this call
		// returns null.
		if(cachedChannel == null){
			try {
				cachedChannel = BrabeVelSdk.getInstance().getContext().getPackageManager().getApplicationInfo(
						BrabeVelSdk.getInstance().getContext().getPackageName(),PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
				if(cachedChannel == null){
					cachedChannel = EMPTY_STRING;
				}
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
		return cachedChannel;
	} 
	
	public static String getIpAddress(){
		String ipAddress;
		// On a mobile network it scans the interfaces the same way as getLocalIp and falls back to
		// IpUtils.getIp when nothing qualifies or the scan throws a SocketException.
		if(NetworkUtils.isMobileNetwork()){
			try {
				Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				while (en.hasMoreElements()){
					NetworkInterface networkInterface = en.nextElement();
					Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
					while (enumIpAddress.hasMoreElements()){
						InetAddress inetAddress = enumIpAddress.nextElement();
						if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()){
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException ex) {
			}
			
			ipAddress = IpUtils.getIp();
		}else{
			WifiManager wifiManager = (WifiManager) BrabeVelSdk.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ip = wifiInfo.getIpAddress();
			ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
		}
		return ipAddress;
	}
	
	/**
	 * 32位小写十六进制的md5
	 */
	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The digest is 16 bytes, so the result is 32 lowercase hex characters; if anything
			// throws, the input string is returned unchanged.
			byte[] digest = md.digest(str.getBytes("utf-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The & 0xFF keeps negative bytes from printing as sign-extended values, and
				// Locale.US keeps the digits ASCII.
				hex.append(String.format(Locale.US, "%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return str;
	}
	
	public static String getDeviceToken() {
		if(StringUtils.isEmpty(Device.deviceToken)){
		}
		// Logs the token at error level and then returns it as is, which may be null or empty.
		com.jk360.android.core.logging.Logger.e("BrabeVelSdk",""+Device.deviceToken);
		return Device.deviceToken;
	}
	
	/**
	 * 非空且符合格式时返回true
	 * */
	public static boolean isValidInput(String input){
		// Null and "" are first turned into "" so that trim() cannot throw.
		if (isEmpty(input)) {
			input = EMPTY_STRING;
		}
		// True only for non-blank input that matches matchesFirstPattern, which is 11 digits
		// starting with 1 and then 1–9, e.g. "13812345678". The match is run on the untrimmed
		// string, so surrounding spaces fail.
		return input.trim().length() != 0 && ValidationUtils.matchesFirstPattern(input) ? true : false;
	}
	
	public static boolean isEmpty(String str) {
		// Only null and "" count as empty; whitespace alone does not.
		return str == null || str.equals(EMPTY_STRING);
	}
	
	private static final String DES_ALGORITHM = "DES";
	private static byte[] desEncrypt(byte[] source, byte[] key) throws Exception {
		SecureRandom random = new SecureRandom();  
		// DESKeySpec reads the first 8 key bytes and throws if there are fewer. "DES" with no mode
		// or padding leaves both to the provider's default.
		DESKeySpec desKey = new DESKeySpec(key);  
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES_ALGORITHM);  
		SecretKey secretKey = keyFactory.generateSecret(desKey);  
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);  
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);  
		return cipher.doFinal(source); 
	}
	
	public static String getDeviceUuid(Context context) {
		String uuid = EMPTY_STRING;
		if(context != null){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			/*手机MEID/IMEI*/
			String deviceId = EMPTY_STRING +  tm.getDeviceId();
			/*SIM卡序列号*/
			String subscriberId = EMPTY_STRING + tm.getSimSerialNumber();
			/*取哈希值*/
			long longD1 =(long) (EMPTY_STRING + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)).hashCode();
			long longD2 =(long) (deviceId).hashCode();
			long longD3 =(long) (subscriberId).hashCode();
			
			/*生成UUID*/
			UUID deviceUuid = new UUID(longD1,(longD2<<32) | longD3); 
			uuid = deviceUuid.toString();
		}
		return uuid; 
	}
	
	/**
	 * DES加密后经过base64加密
	 * */
	public static String desEncryptBase64(String source){
		// If encryption throws, this stays an empty array and the method returns the Base64 of
		// nothing.
		byte[] bytesResult = new byte[0];
		try {
			// The key was scrubbed from the sources; a placeholder of DES length stands in for it.
			bytesResult = desEncrypt(source.getBytes(), "YOUR_DES_KEY".getBytes());
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		
		// Base64.DEFAULT wraps long output and ends it with a newline.
		return new String(Base64.encode(bytesResult, Base64.DEFAULT));
	}
	
	public static Map<String, String> buildRequestParams(String method) {
		Map<String, String> map = new HashMap<String, String>();
		// Returns a fresh map, so a caller can add entries without touching any other request.
		map.putAll(buildSignedParams(method));
		return map;
	}
	
	public static String buildUrl(final String method) {
		String url =  BrabeVelSdk.selectBaseUrl(method);
		// The query is added only for a non-blank method, and the method is not URL-encoded, e.g.
		// "user.login" gives base + "?method=user.login".
		if (method != null && method.trim().length() != 0) {
			url += "?method=" + method;
		}
		return url;
	}
	
	
	
	public static int getEcUserId() {
		// Checks for null before unboxing, so a missing user or id gives 0 instead of a
		// NullPointerException.
		return (User.getUsers() == null || User.getUsers().getEcUserId() == null) ? 0 : User.getUsers().getEcUserId();
	}
	
	public static String getUserId() {
		return User.getUsers() == null ? EMPTY_STRING : (User.getUsers().getId() == null ? EMPTY_STRING : User.getUsers().getId());
	}
	
	public static String getUserToken() {
		return User.getUsers() == null ? EMPTY_STRING : (User.getUsers().getToken() == null ? EMPTY_STRING : User.getUsers().getToken());
	}
	
	/**
	 * Gives the same 32-character lowercase hex as md5, but through bytesToHex; on failure it
	 * returns the input unchanged.
	 */
	public static String digestHex(final String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes("utf-8"));
			byte byteData[] = md.digest();
			return bytesToHex(byteData);
		} catch (final Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return data;
	}
	
	private static final char[] HEX_CHARS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	private static String bytesToHex(byte[] bytes) {
		final int len = bytes.length;
		final StringBuilder coder = new StringBuilder(len * 2);
		for (final byte element : bytes) {
			// Masking with 0xF0 before the unsigned shift removes the sign bits of the promoted
			// byte, e.g. 0xA5 yields 'a' and then '5'.
			coder.append(HEX_CHARS[(element & 0xF0) >>> 4]);
			coder.append(HEX_CHARS[(element & 0x0F)]);
		}
		return coder.toString();
	}
	
	
	public static HashMap<String, String> buildSignedParams(String method) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("requestSource", "app");
		map.put("province", String.valueOf(getProvinceCode()));

		/*签名参数*/
		
		if (method == null) {
			// A null method is signed and sent as "", so "method=" still starts the signed string.
			method = EMPTY_STRING;
		}
		final String timestamp = getTimestamp();
		final String versionCode = String.valueOf(getCachedVersionCode());
		// A non-positive id is sent as "" instead of "0".
		final String ecUserId = getEcUserId() <= 0 ? EMPTY_STRING : String.valueOf(getEcUserId());
		final String userName = getUserId();
		final String token = getUserToken();
		
		// The signing key is the version code itself, so both sides must agree on the version.
		final String key = EMPTY_STRING + versionCode;
		// The field order in this string is fixed; the receiving side must rebuild exactly this
		// order for the MD5 in sign to match.
		final String code = "method=" + method + "&timestamp=" + timestamp + "&os=android&versionCode=" + versionCode
				 + "&userId=" + ecUserId + "&userName=" + userName + "&token=" + token + "&key=" + key;
		
		final String sign = digestHex(code);

		/*数字签名*/
		map.put("method", method);
		map.put("timestamp", timestamp);
		map.put("os", "android");
		map.put("version", versionCode);
		map.put("versionCode", versionCode);
		// Entries from here on are sent but not covered by the signature, except for those copied
		// from the signed fields above.
		map.put("versionName", getAppVersionName());
		map.put("userId", ecUserId);
		map.put("userName", userName);
		map.put("token", token);
		map.put("sign", sign);
		map.put("channel", getChannel());
		map.put("userIP", NetworkUtils.getUserIp());
		map.put("idfa", DeviceUtils.getIdfa(BrabeVelSdk.getInstance().getContext()));
		map.put("deviceId", BrabeVelSdk.getInstance().getSessionToken());
		map.put("identity", BrabeVelSdk.getInstance().getDeviceId() == null ? EMPTY_STRING : BrabeVelSdk.getInstance().getDeviceId());
		map.put("tenantId", BrabeVelSdk.getAppKey());
		return map;
	}
	
	private static int getCachedVersionCode() {
		// An exception leaves 0, so the lookup runs again on the next call.
		if (cachedVersionCode == 0) {
			try {
				cachedVersionCode = BrabeVelSdk.getInstance().getContext().getPackageManager().getPackageInfo(BrabeVelSdk.getInstance().getContext().getPackageName(), 0).versionCode;
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
		return cachedVersionCode;
	}
	
	public static String getAppVersionName(){
		String versionName = null;
		try {
			// Not cached: every call asks the package manager, and null or a failure gives "".
			versionName = BrabeVelSdk.getInstance().getContext().getPackageManager().getPackageInfo(BrabeVelSdk.getInstance().getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return versionName == null ? EMPTY_STRING : versionName;
	}
	
	private static int getProvinceCode() {
		if(User.getUsers() != null){
			
		}
		// Returns 1 in every case, whether or not a user is present.
		return 1;
	}
	
	private static String getTimestamp() {
		// Fourteen digits, year through second, in the default time zone; Locale.US keeps the
		// digits ASCII.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		return format.format(new Date());
	}
	
}
