/*
 * Static helpers for input patterns, text fields and the soft keyboard, device and storage checks,
 * a bitmap reflection effect, date and decimal formatting, number-to-words conversion, recursive
 * file deletion, query-string parsing and package metadata. Most methods are independent static
 * calls. The word tables, INITIAL_PATTERN and CHARS are static arrays that numberToWords,
 * getFirstLetterIndex and generateRandomString index into. The instance methods
 * startActivityByAction and hideKeyboard work through the Activity given to the constructor.
 */
package com.brabevel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * Used only by the instance methods.
     */
    private Activity activity;
	private static String[] DIGIT_WORDS = new String[] { "", "", "", "",
			"", "", "", "", "", "" };
	private static String[] UNIT_WORDS = new String[] { "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "" };
	
	/*用于检测首字母*/
	private static Pattern INITIAL_PATTERN = Pattern.compile("");
	
	private static char[] CHARS = new char[] {  };
	
	public ValidationUtils(Activity activity){
		this.activity = activity;
	}
    
	public static boolean matchesFirstPattern(String input) {
        // Compiled on each call: 11 digits, a leading 1, a second digit from 1 to 9, then nine
        // more digits.
        Pattern p = Pattern.compile("^1[1-9]\\d{9}$");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    
    public static boolean matchesSecondPattern(String input){
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    
    public static boolean matchesThirdPattern(String input){
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    
    public static boolean matchesFourthPattern(String input){
    	Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    
    public static boolean matchesFifthPattern(String input) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        return m.matches();
    }
    
	public static boolean isDigitsOnly(String str) {
        // The * allows zero digits, so "" returns true.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }
    
    public static String getSecurityCodeUrl(boolean password){
    	// Ignores its argument and always returns the same fixed URL.
    	return "http://login.portal.example/passport/getAppSecurityCode.action?email=";
    }
    
    
    
    public static boolean isTextEmpty(TextView textView) {
        // A null view and whitespace-only text both count as empty.
        String text = getTrimmedText(textView);

        return TextUtils.isEmpty(text);
    }

    public static void showErrorIfEmpty(EditText text, int errorResId) {
        if (isTextEmpty(text)) {
            showError(text, errorResId);
        }
    }

    public static void showError(EditText text, int errorResId) {
        // The message is looked up from the field's own context, so errorResId must be a string
        // resource.
        text.setError(text.getContext().getString(errorResId));
    }

    public static String getTrimmedText(TextView view) {
        return view == null ? "" : view.getText().toString().trim();
    }
    
    public static void focusAndShowKeyboard(View view) {
        // Focus comes first because the input method is shown for the view that holds focus;
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }
    
    
    
    public static boolean isSdCardMounted() {
        // A read-only mount gives a different state, so it returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    public static boolean isQualcommDevice() {
        // The brand is lowercased before the comparison; the board check below is case-sensitive.
        return Build.BRAND.toLowerCase().equals("qcom") ? true : false;
    }
    
    public static boolean isBuzzBoard() {
    	return Build.BOARD.equals("buzz") ? true : false;
    }
    
    
    public static float getScreenHeight(Activity aty) {
             new DisplayMetrics();
             // Reads the application's display metrics, not the activity window, and returns the
             // pixel count widened to float.
             return aty.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
    
    public static Bitmap addReflection(final Bitmap originalBitmap) {

             // Gap space between original and reflected
             final int reflectionGap = 0;
             int width = originalBitmap.getWidth();
             int height = originalBitmap.getHeight();
             Matrix matrix = new Matrix();
             matrix.preScale(1, -1);
             // The flipped slice starts at height/3*2 + 10 and is height/3 - 15 rows tall, e.g.
             // height 300 copies rows 210–294. A height under 48 leaves no rows and createBitmap
             // throws.
             Bitmap reflectionBitmap = Bitmap.createBitmap(originalBitmap, 0,
             height / 3 * 2 + 10, width, height / 3 - 15, matrix, false);
             // Original plus slice, e.g. 300 + 100 - 15 = 385 rows.
             Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height
             + (height / 3) + reflectionGap - 15), Bitmap.Config.ARGB_8888);
             Canvas canvas = new Canvas(bitmapWithReflection);
             canvas.drawBitmap(originalBitmap, 0, 0, null);
             Paint defaultPaint = new Paint();
             defaultPaint.setAlpha(0);
             canvas.drawRect(0, height, width, height + reflectionGap,
             defaultPaint);
             canvas.drawBitmap(reflectionBitmap, 0, height + reflectionGap, null);
             Paint paint = new Paint();
             // The gradient runs from 0x70 alpha at the bottom of the original to fully
             // transparent at the bottom of the output.
             LinearGradient shader = new LinearGradient(0, originalBitmap
            .getHeight(), 0, bitmapWithReflection.getHeight(), 0x70FFFFFF,
            0x00FFFFFF, Shader.TileMode.MIRROR);
             paint.setShader(shader);
             // DST_IN keeps the reflection scaled by the gradient's alpha, so it fades downward.
             paint.setXfermode(new android.graphics.PorterDuffXfermode(
             android.graphics.PorterDuff.Mode.DST_IN));
             canvas.drawRect(0, height, width, bitmapWithReflection.getHeight(),
             paint);
             return bitmapWithReflection;
    }
    
    public static String formatDate(java.util.Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
    
    /**
     * Formatting and then re-parsing with the same pattern drops every field the pattern omits,
     * e.g. "yyyy-MM-dd" gives midnight of that day in the default time zone; the result is null if
     * parsing fails.
     */
    public static Date parseDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String dateStr = formatDate(date, pattern);
        Date d = null;
        try {
            d = format.parse(dateStr);
        } catch (ParseException e) {
        	com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return d;
    }
    
    
    public static long parseTime(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        java.util.Date d = null;
        try {
            d = sdf.parse(dateStr);
        } catch (ParseException e) {
        	com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // Failure gives 0 instead of an exception; isInTimeRange depends on this.
            return 0;
        }
        return d.getTime();
    }

    public static String formatTime(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new java.util.Date(millis));
    }

    public static boolean isInTimeRange(String beginDate, String endDate) {
        long current = System.currentTimeMillis();
        // Both ends are inclusive. An unparseable begin parses as 0, so the lower bound always
        // holds; an unparseable end parses as 0, so the result is false.
        return current >= ValidationUtils.parseTime(beginDate,
                "yyyy-MM-dd HH:mm:ss")
                && current <= ValidationUtils.parseTime(endDate,
                        "yyyy-MM-dd HH:mm:ss");
    }
    
    public static Double roundDouble(double aDouble) {
        // Counts the characters after the last '.' in Double.toString: more than one gives two
        // decimals, e.g. 3.14159 gives 3.14, while 2.5 stays 2.5. An exponent form such as
        // "1.0E-5" leaves "0E-5", so it gets two decimals and becomes 0.0.
        String str = aDouble + "";
        if (str.lastIndexOf(".") != -1) {
            str = str.substring(str.lastIndexOf(".") + 1, str.length());
            return str.length() > 1 ? formatDoubleValue(aDouble, "0.00")
                    : formatDoubleValue(aDouble, "0.0");
        } else {
            return formatDoubleValue(aDouble, "0.0");
        }
    }
    
    public static Double formatDoubleValue(double value, String format) {
        if (format.contains(",")) {
            format = format.replace(",", ".");
        }
        // US symbols keep '.' as the separator, so Double.parseDouble can read the text back, e.g.
        // 1.236 with "0.00" gives 1.24.
        DecimalFormat df = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(df.format(value));
    }
    
    public static String formatDouble(double value, String format) {
        if (Double.isNaN(value)) {
            return "";
        } else {
            if (format.contains(",")) {
                format = format.replace(",", ".");
            }
            // Unlike formatDoubleValue, this uses the default locale, so the text may contain a
            // comma separator.
            DecimalFormat df = new DecimalFormat(format);
            return df.format(value);
        }
    }
    
    /**
     * 默认两位小数格式
     */
    private static final String DEFAULT = "0.00";
    
    /**
     * 两位小数格式
     */
    public static String formatDecimal(double origin) {
        String format = formatDouble(origin, DEFAULT);
        return "" + format;
    }
    
    public static String formatPositiveAmount(double origin) {
        String value = formatDecimal(origin);
        StringBuilder result = new StringBuilder();
        // The sign is not checked, e.g. -1.5 gives " + -1.50"; formatNegativeAmount likewise gives
        // " - 3.00" for 3.
        result.append(" + ").append(value);
        return result.toString();
    }
    
    public static String formatNegativeAmount(double origin) {
        String value = formatDecimal(origin);
        StringBuilder result = new StringBuilder();
        result.append(" - ").append(value);
        return result.toString();
    }
    
    public static String formatTwoDecimals(double value) {
        return formatDouble(value, DEFAULT);
    }
    
    public static String nullToEmpty(String str) {
        return  str == null ? "" : str;
    }
    
    public static String numberToWords(int number) {
		// Ints are at most 11 characters, so the 15-character limit never trips; for a negative
		// number the '-' fails the digit check and "" is returned.
		String s = number + "";
		String result = "";
		int n = s.length();
		if (n > 15) {
			return result;
		}
		// 标志“中间连续的0”以及“末尾的0”
		boolean middleZero = false;
		// 标志前4位中是否全0,若4位全0，则不加最后的单位
		boolean allZero = true;
		// 从最高位起逐位处理
		for (int i = n - 1; i >= 0; --i) {
			// 跳过空格
			if (s.charAt(n - i - 1) != ' ') {
			// i is the power of ten of this digit, counting from the right; UNIT_WORDS[i] is the
			// unit for that place.
			int digit = s.charAt(n - i - 1) - '0';
			// 非法字符检查
			if (digit < 0 || digit > 9) {
				return "";
			}
			if (digit != 0) {
				// A run of zeros before a nonzero digit contributes DIGIT_WORDS[0] once, e.g. 105
				// gives DIGIT_WORDS[1], UNIT_WORDS[2], DIGIT_WORDS[0], DIGIT_WORDS[5],
				// UNIT_WORDS[0].
				if (middleZero) {
					result = result + DIGIT_WORDS[0];
				}
				// A leading 1 in a tens place (i % 4 == 1) writes only its unit, e.g. 12 gives
				// UNIT_WORDS[1], DIGIT_WORDS[2], UNIT_WORDS[0].
				if (digit != 1 || (i % 4 != 1) || (i != n - 1)) {
					result = result + DIGIT_WORDS[digit];
				}
				result = result + UNIT_WORDS[i];
				allZero = false;
			} else {
				// A zero still writes the unit at positions 0, 8 and 16, and at 4 or 12 only if
				// its block of eight had a nonzero digit.
				if ((i % 8 == 0) || ((i % 8 == 4) && (!allZero))) {
					result = result + UNIT_WORDS[i];
				}
			}
			if (i % 8 == 0) {
				allZero = true;
			}
			// Zeros at positions that are multiples of 4 end a group, so they do not carry a
			// pending zero word.
			middleZero = (digit == 0 && (i % 4 != 0));
			}
		}
		if (result.length() == 0) {
			// Only an input of 0 gets here, and it yields DIGIT_WORDS[0].
			result = DIGIT_WORDS[0];
		}
		return result;
	}
    
    public static void deleteRecursively(File dir) {
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            // A directory must be empty before File.delete succeeds, so the children go first. A
            // null list, from an I/O error, leads straight to deleting the directory; every delete
            // result is ignored.
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (int i = 0; i < files.length; i++)
                deleteRecursively(files[i]);
            dir.delete();
        }
    }
    
    public static String getFirstLetterIndex(String src) {
    	if (src != null) {
    		String lowerCaseOne = src;
    		// Null or blank input gives "#"; otherwise only the first non-blank character is
    		// tested against INITIAL_PATTERN and uppercased on a match.
    		if (lowerCaseOne.trim().length() == 0) {
    			return "#";
    		}
    		String one = lowerCaseOne.trim().substring(0, 1);
    		char first = one.charAt(0);
    		String uppercaseOne = "" + first;
    		boolean b = INITIAL_PATTERN.matcher(uppercaseOne).matches();
    		if (b) {
    			return uppercaseOne.toUpperCase();
    		}
    	}
    	return "#";
    }
    
    public static String generateRandomString(int len) {
    	Random random = new Random();
    	char[] ss = new char[len];
    	for (int i = 0; i < len; i++) {
    		// Each of the len positions takes CHARS at an index from 0 to 31; a len of 0 gives "".
    		int index = random.nextInt(32);
    		char s = CHARS[index];
    		ss[i] = s;
    	}
    	return new String(ss);
    }
    
    public static String getDeviceInfo() {
    	// Joins the model, the SDK level string and the release string with commas.
    	return Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }
    
    
    public static LinkedHashMap<String, String> parseQueryToMap(String query) {
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

        if (query != null && !"".equals(query)) {
            // Keeps insertion order; a later duplicate key overwrites an earlier one, and nothing
            // is URL-decoded. Pairs with no value are skipped and "a=b=c" keeps only "b", e.g.
            // "a=1&b&c=&d=4" gives {a=1, d=4}.
            String[] s1 = query.split("&");
            for (String s2 : s1) {
                String[] s3 = s2.split("=");
                if (s3.length > 1)
                    values.put(s3[0], s3[1]);
            }
        }

        return values;
    }
	
	
	public static HashMap<String, String> newEmptyMap(String key) {
		// The key argument is not used; the map is always empty.
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}
    
    
    
    public static String getFirstQueryValue(String query) {
        if (!TextUtils.isEmpty(query)) {
            // Returns the value of the first pair that has one, e.g. "x&y=2" gives "2", and ""
            // when none does.
            String[] s1 = query.split("&");
            for (String s2 : s1) {
                String[] s3 = s2.split("=");
                if (s3.length > 1)
                    return s3[1];
            }
        }
        return "";
    }
    
    /**
     * version name
     * 
     * */
    public static String getVersionName(Context context) {
        // "0.0.0" survives only when the package lookup fails; a null versionName is returned as
        // null.
        String versionName = "0.0.0";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return versionName;
    }
    
    /**
     * channel id
     * 
     * */
	public static String getUmengChannel(Context context) {

		ApplicationInfo appInfo = null;

		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}

		// Gives null when the meta-data has no UMENG_CHANNEL entry.
		String umengChannelId = appInfo.metaData.getString("UMENG_CHANNEL");

		return umengChannelId;
	}

    public void startActivityByAction(String action){
		// Implicit intent: the system picks the component registered for this action.
		Intent nextIntent = new Intent(action);
		this.activity.startActivity(nextIntent);
	}
    
    public void noOp(String log) {}
    
    public void hideKeyboard(){
		if(this.activity != null){
			// Uses the focused view's window token; nothing happens without an activity or a
			// focused view.
			View keyboardView = this.activity.getCurrentFocus();
			if(keyboardView != null){
				InputMethodManager hideMethod = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				hideMethod.hideSoftInputFromWindow(keyboardView.getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
    
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar",
                "bool", "android");
        // If the system config flag is missing, a navigation bar is assumed, and its height comes
        // from the system dimension, or 0 if that dimension is absent.
        boolean hasNav = resourceId > 0 ? resources.getBoolean(resourceId)
                : true;
        if (hasNav) {
            resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }
}
