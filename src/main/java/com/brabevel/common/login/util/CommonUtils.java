/*
 * Provides static helpers for login and form screens: regular-expression checks on strings,
 * reading and flagging text fields, date and number formatting (including yuan prices and Chinese
 * numerals), query-string parsing, dp/px and screen-size lookups, recursive file deletion, random
 * code generation and a mirrored-bitmap effect. Most methods are independent of each other. A few
 * chain: reformatDate goes through parseDateToMillis and then formatDate, and the yuan formatters
 * round with BigDecimal before passing the value to formatNumber. Only openIntentAction,
 * hideKeyboard and showCameraBugDialog use instance state, which is the Activity given to the
 * constructor.
 */
package com.brabevel.common.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.faceunity.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.config.UrlConfig;

import java.io.File;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class CommonUtils {
    /**
     * Chinese digit characters indexed by numeric value 0-9. numberToChinese also uses index 0 as
     * the zero it inserts between non-zero digits.
     */
    private static String[] digits = { "零", "一", "二", "三", "四", "五", "六", "七",
            "八", "九" };
    /**
     * Place-value units indexed by a digit's distance from the right end of the number, where 0 is
     * the ones place. The ten/hundred/thousand cycle repeats after each group marker at positions
     * 4, 8, 12 and 16.
     */
    private static String[] units = { "", "十", "百", "千", "万", "十", "百", "千",
            "亿", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万", "十",
            "百", "千" };
    /**
     * Activity the instance methods use to start intents, find the focused view and build dialogs.
     * Only hideKeyboard checks it for null.
     */
    private Activity activity;

    public CommonUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 验证从正面看像电话号码样式的电话字符串是否有效（正面是指，非联系人列表显示的那种数字，而是按键显示的一串数字）。
     * 
     * @param content
     * @return true的时候表示“有效”
     */
    public static boolean isMobileNumber(String content) {
        // matches() requires the whole string to fit, so the input must be exactly eleven
        // characters: a leading 1, one character from the bracketed class, then nine digits. For
        // example "13812345678" passes, but "+8613812345678" fails.
        return Pattern.compile("^1[1|2|3|4|5|6|7|8|9][0-9]\\d{8}$").matcher(
                content).matches();
    }

    /**
     * 验证电话号码
     * 
     * @param content
     * @return true:验证通过
     */
    public static boolean isPhoneNumber(String content) {
        // The optional area code is a 0, two or three digits from 1 to 9 and an optional hyphen.
        // Then comes a 7-8 digit local number not starting with 0, then an optional hyphen with a
        // 2-4 digit extension. For example "0571-87654321-12" passes, while "010-12345678" fails
        // because the 0 after 01 is outside [1-9].
        return Pattern.compile("^(0[1-9]{2,3}\\-?)?[1-9][0-9]{6,7}(\\-\\d{2,4})?$").matcher(content).matches();
    }

    /**
     * 验证电子邮箱
     * 
     * @param content
     * @return true:验证通过
     */
    public static boolean isEmailAddress(String content) {
        return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-z0-9\\-]+\\.)+))([a-z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(content).matches();
    }

    /**
     * 验证是否是字母组成
     * 
     * @param content
     * @return true:验证通过
     */
    public static boolean isLetters(String content) {
        // With the * quantifier an empty string matches here, as it does in isNonAlphanumeric and
        // isDigits. Only ASCII letters count.
        return Pattern.compile("[a-zA-Z]*").matcher(content).matches();
    }

    /**
     * 验证是否是非字母，非数字的组成
     * 
     * @param content
     * @return true:验证通过
     */
    public static boolean isNonAlphanumeric(String content) {
        return Pattern.compile("[^0-9a-zA-Z]*").matcher(content).matches();
    }

    /**
     * 验证该字符串是否全部都是数字
     * 
     * @param content
     *            需要验证的字符串
     * @return true：该字符串全部都是数字
     */
    public static boolean isDigits(String content) {
        return Pattern.compile("[0-9]*").matcher(content).matches();
    }

    public static String getSecurityCodeUrl(boolean isTrustURL) {
    	// The host is built from UrlConfig.twoDomainUrl. The URL ends with an empty email
    	// parameter for the caller to append to, and it is the same for either isTrustURL value.
    	return "http://login" + UrlConfig.twoDomainUrl + "/passport/getAppSecurityCode.action?email=";
    }

    /**
     * 校验TextView是否为空，去空字符之后。uses {@link TextUtils#isEmpty}
     * 
     * @see TextUtils#isEmpty
     * @param textView
     * @return 判断结果
     */
    public static boolean isTextEmpty(TextView textView) {
        // Delegates to getTextValue, so a null view and whitespace-only text both count as empty.
        return TextUtils.isEmpty(getTextValue(textView));
    }

    /**
     * 当EditText没有值时显示错误信息。
     * 
     * @param et
     *            EditText对象
     * @param resid
     *            保存错误信息的资源id
     * @see #showError(EditText, int)
     */
    public static void showErrorIfEmpty(EditText et, int resid) {
        // The error is set only when the trimmed text is empty. Otherwise any error already shown
        // on the field is left as it is.
        if (isTextEmpty(et)) {
            showError(et, resid);
        }
    }

    /**
     * 显示编辑区域上的错误信息
     * 
     * @param et
     *            EditText对象
     * @param resid
     *            保存错误信息的资源id
     */
    public static void showError(EditText et, int resid) {
        // Resolves the message through the field's own Context, so resid must be a string resource
        // reachable from it.
        et.setError(et.getContext().getString(resid));
    }

    /**
     * 取得TextView的值，该值不包含前后的空格。
     * 
     * @param textView
     *            textView对象
     * @return 有值的时候返回原值，没有值的时候返回空字符
     */
    public static String getTextValue(TextView textView) {
        // A null view yields "" rather than throwing, which lets isTextEmpty treat a missing view
        // as empty.
        return textView == null ? "" : textView.getText().toString().trim();
    }

    /**
     * 弹出键盘（即便是非编辑状态）
     * 
     * @param editText
     */
    public static void showKeyboard(View editText) {
        // Focus comes first because the input method opens for the focused view. SHOW_FORCED keeps
        // the keyboard up until it is closed explicitly, so hideKeyboard's HIDE_NOT_ALWAYS request
        // will not close a keyboard opened here.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判定SDCard是否可用
     * 
     * @return 可用为true
     */
    public static boolean isSdCardMounted() {
        // Only the exact mounted state counts. A read-only mount (MEDIA_MOUNTED_READ_ONLY) returns
        // false.
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    /**
     * 判断是否为高通平台
     */
    public static boolean isQcomDevice() {
        // The brand is lower-cased first, so "QCOM" and "Qcom" both match.
        return android.os.Build.BRAND.toLowerCase().equals("qcom");
    }

    public static boolean isBuzzBoard() {
        // Exact, case-sensitive comparison of the board name.
        return Build.BOARD.equals("buzz");
    }

    /**
     * 取得当前Activity的屏幕高度（px）。
     * 
     * @param act
     *            当前的Activity。
     * @return 屏幕高度的像素值。
     */
    static public float getActivityScreenHeight(Activity act) {
        // The new DisplayMetrics is replaced at once by the application resources' metrics.
        // heightPixels is then widened to float.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplayMetrics = act.getApplicationContext().getResources()
                .getDisplayMetrics();

        return mDisplayMetrics.heightPixels;
    }

    /**
     * Same lookup as the height method but returns widthPixels. getContextScreenWidth reads the
     * metrics of whatever Context it is given.
     */
    static public float getActivityScreenWidth(Activity act) {
        float fWidth = 0;

        DisplayMetrics mDisplayMetrics = act.getApplicationContext()
                .getResources().getDisplayMetrics();
        fWidth = mDisplayMetrics.widthPixels;

        return fWidth;
    }

    static public float getContextScreenWidth(Context ctx) {
        float fWidth = 0;
        DisplayMetrics mDisplayMetrics = ctx.getResources().getDisplayMetrics();
        fWidth = mDisplayMetrics.widthPixels;

        return fWidth;
    }

    /**
     * 创建bitmap的映射
     */
    public static Bitmap createReflection(Bitmap backgroundBitmap)
    {
        // Worked case: with width 100 and height 300, the strip starts at y = 300/3*2 + 10 = 210
        // and is 300/3 - 15 = 85 rows tall. The result is 385 px tall, with the flipped strip
        // drawn from y = 300. The strip height must be positive (height of at least 48), or
        // createBitmap throws.
        final int width = backgroundBitmap.getWidth();
        final int height = backgroundBitmap.getHeight();
        final int reflection_gap = 0;

        Bitmap reflectionBitmap;

        Matrix mr = new Matrix();
        // A negative y scale flips the copied strip upside down, so it reads as a mirror image
        // below the original.
        mr.preScale(1f, -1f);

        reflectionBitmap = Bitmap.createBitmap(backgroundBitmap,
                0,
                height / 3 * 2 + reflection_gap + 10,
                width,
                (height / 3 - 15 - reflection_gap),
                mr,
                false);

        // The canvas height is the original height plus the strip height, leaving exactly enough
        // room for the reflection.
        Bitmap resultBitmap = Bitmap
                .createBitmap(width, height / 3 + height - 15 - reflection_gap
                        + 0, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        Paint defaultPaint = new Paint();

        defaultPaint.setAlpha(0x00);
        canvas.drawRect(0, height, width, height + 0, defaultPaint);
        canvas.drawBitmap(reflectionBitmap, 0, height + 0, null);

        Paint far = new Paint();
        // The gradient runs from the bottom of the original to the bottom of the result, with
        // alpha going from 0x70 to 0. Under DST_IN only the gradient's alpha matters: reflection
        // pixels keep about 44% opacity (112/255) at the top and fade to fully transparent at the
        // bottom.
        LinearGradient linearGradient = new LinearGradient(0,
                backgroundBitmap.getHeight(),
                0,
                resultBitmap.getHeight(),
                0x70ffffff,
                0x00ffffff,
                Shader.TileMode.MIRROR);
        far.setShader(linearGradient);
        far.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0,
                height,
                width,
                resultBitmap.getHeight(),
                far);

        return resultBitmap;
    }

    /**
     * 把 <code>date</code> 转换到 <code>pattern</code> 的字符串形式。 <br />
     * 例如：<code>CommonUtils.formatDate(new Date(), "yyyy/MM/dd");<code>
     * 
     * @param date
     *            需要格式化的Date 对象
     * @param pattern
     *            模式字符串
     * @see SimpleDateFormat
     */
    public static String formatDate(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new one is built on each call, using the
        // default locale and time zone. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 把 <code>date</code> 按 <code>pattern</code> 格式化后再解析为 Date，失败时返回 null。
     * 
     * @param date
     *            需要处理的Date 对象
     * @param pattern
     *            模式字符串
     * @see SimpleDateFormat
     */
    public static Date parseDate(Date date, String pattern) {
        // Formatting and then parsing with the same pattern drops any precision the pattern lacks.
        // For example, "yyyy-MM-dd" yields midnight of the same day in the default time zone. A
        // parse failure is logged and null is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date result = null;
        try {
            result = dateFormat.parse(formatDate(date, pattern));
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    public static String reformatDate(String date, String oldPattern, String newPattern) {

        // parseDateToMillis reports failure as 0, so input that does not fit oldPattern is
        // returned unchanged instead of throwing.
        long millis = parseDateToMillis(date, oldPattern);
        String result = date;
        if (millis != 0) {
            result = formatDate(new Date(millis), newPattern);
        }
        return result;
    }

    public static long parseDateToMillis(String date, String pattern) {
        Date result = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            // parse reads from the start of the text and can ignore trailing characters. On
            // failure the trace is logged and 0 is returned instead of a time.
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }

        return result.getTime();
    }

    public static String formatMillis(long millis, String pattern) {
        // millis is read as milliseconds since the epoch and rendered in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date(millis));
    }

    public static boolean isInDateRange(String startDate, String endDate) {
        boolean result = false;
        // Both bounds are inclusive and use the "yyyy-MM-dd HH:mm:ss" pattern. A bound that fails
        // to parse becomes 0, so a bad start always passes its check and a bad end always fails
        // its check.
        long currentMillis = System.currentTimeMillis();
        // the end date is only parsed when the start check passes
        if (currentMillis >= parseDateToMillis(startDate, "yyyy-MM-dd HH:mm:ss")
                && currentMillis <= parseDateToMillis(endDate, "yyyy-MM-dd HH:mm:ss")) {
            result = true;
        }
        return result;
    }

    public static Double formatDouble(double number) {
        // Counts the characters after the last '.' of Double's string form. More than one picks
        // two decimals, otherwise one. For example, 3.456 becomes 3.46, while 5.0 stays 5.0.
        String value = number + "";
        if (value.lastIndexOf(".") != -1
                && value.substring(value.lastIndexOf(".") + 1, value.length())
                        .length() > 1) {
            return formatDoubleWithPattern(number, "0.00");
        } else {
            return formatDoubleWithPattern(number, "0.0");
        }
    }

    public static Double formatDoubleWithPattern(double number, String pattern) {
        String patternbg = pattern;
        // A comma in the pattern is turned into a dot, so "0,00" acts as "0.00". US symbols keep
        // '.' as the decimal separator so Double.parseDouble can read the output. DecimalFormat's
        // default HALF_EVEN rounding turns 0.125 into 0.12.
        if (pattern.contains(",")) {
            patternbg = pattern.replace(",", ".");
        }
        DecimalFormat decimalFormat = new DecimalFormat(patternbg, new DecimalFormatSymbols(Locale.US));
        String resultString = decimalFormat.format(number);
        return Double.parseDouble(resultString);
    }

    public static String formatNumber(double number, String pattern) {
        String result;
        // NaN gets the literal "NaN". This formatter uses the default locale's symbols, so the
        // decimal separator follows the device locale.
        if (Double.isNaN(number)) {
            result = "NaN";
        } else {
            String patternbg = pattern;
            if (pattern.contains(",")) {
                patternbg = pattern.replace(",", ".");
            }
            DecimalFormat decimalFormat = new DecimalFormat(patternbg);
            result = decimalFormat.format(number);
        }
        return result;
    }

    /** 显示人民币价格，保留2位小数 */
    public static String formatYuanTwoDecimals(double price) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_UP acts on that value. For
        // example, 2.675 is stored just below 2.675 and shows as "¥2.67". The "0.00" pattern then
        // pads, so 3 shows as "¥3.00".
        return "¥" + CommonUtils.formatNumber(new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), "0.00");
    }

    /** 显示人民币价格，保留1位小数 */
    public static String formatYuanOneDecimal(double price) {
        // Same steps with one decimal. For example, 426.75 is exact in binary, rounds HALF_UP to
        // 426.8 and shows as "¥426.8".
        return "¥" + CommonUtils.formatNumber(new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue(), "0.0");
    }

    public static String formatYuanFromString(String price) {
        double priceInDouble = 0;
        try {
            // Any parse failure, including a null or non-numeric string, leaves the value at 0,
            // which yields "¥0.00".
            priceInDouble = Double.parseDouble(price);
        } catch (Exception e) {

        }
        return formatYuanTwoDecimals(priceInDouble);
    }

    /**
     * @param number
     *            let's 426.7 <br />
     *            <p>
     *            get "¥426.7"
     */
    public static String formatYuanPattern(double number) {
        // There is no BigDecimal pre-rounding here, so formatNumber's HALF_EVEN rule applies. For
        // example, 0.25 shows as "¥0.2".
        return "¥" + CommonUtils.formatNumber(number, "0.0");
    }

    /**
     * @param number
     *            let's 426.7 <br />
     *            <p>
     *            get "426.7"
     */
    public static String formatDecimalTrimmed(double number) {
        // Optional digits drop trailing zeros and the point itself: 3.0 gives "3" and 3.10 gives
        // "3.1".
        return CommonUtils.formatNumber(number, "#.##");
    }

    public static String formatTwoDecimals(double number) {
        // Always shows two decimals, padding with zeros, with the default locale's separator.
        return CommonUtils.formatNumber(number, "0.00");
    }

    /**
     * j is the current digit's distance from the right end and indexes units. A negative number
     * fails the digit check on '-' and returns "". Trace for 10086: 一万, then the zeros set
     * pendingZero, then 零八十, then 六, giving 一万零八十六. Zero alone gives "零".
     */
    public static String numberToChinese(int num) {
        String strins = "" + num;
        String rt = "";
        int i, j, k, pendingZero;
        int cnt = strins.length();
        if (cnt > 15) {
            return "";
        }
        k = 0;
        pendingZero = 0;
        for (j = cnt; (--j) >= 0;) {
            if (strins.charAt(cnt - j - 1) == ' ') {
                continue;
            }

            i = strins.charAt(cnt - j - 1) - '0';
            if (i < 0 || i > 9) {
                return "";
            }
            if (i != 0) {
                if (pendingZero != 0) {
                    rt += digits[0];
                }
                // A 1 is left unwritten only when it is the leading digit in a tens place, so 15
                // gives 十五 and 100000 gives 十万, while 115 keeps 一百一十五.
                if (i != 1 || (j % 4) != 1 || j != cnt - 1) {
                    rt += digits[i];
                }
                rt += units[j];
                k = 1;
            } else if ((j % 8) == 0 || ((j % 8) == 4 && k != 0)) {
                rt += units[j];
            }
            if ((j % 8) == 0) {
                k = 0;
            }
            // A zero marks pendingZero so the next non-zero digit gets one 零. Zeros at group
            // boundaries (j%4 == 0) do not mark it.
            pendingZero = (i == 0 && (j % 4) != 0) ? 1 : 0;
        }
        if (rt.length() == 0) {
            rt = digits[0];
        }
        return rt;
    }

    /**
     * 删除指定目录下的所有文件和目录
     * 
     * @param file
     *            File
     */
    public static void deleteRecursively(File file) {
        // Directory contents are removed depth-first before the directory, because delete() fails
        // on a non-empty directory. Return values are ignored, so failures are silent, and a path
        // that is neither a file nor a directory is skipped.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Compiled once and shared by every getInitialLetter call. It matches one or more ASCII
     * letters.
     */
    private static Pattern alphaPattern = Pattern.compile("^[A-Za-z]+$");

    /**
     * 取得姓名首字母
     * 
     * @param inputString
     *            welcome to the app
     * @return W
     */
    public static String getInitialLetter(String inputString) {
        // Only the first character after trimming is examined. For example, "  apple" gives "A".
        // Null, blank text, digits and non-ASCII letters all give "#".
        String result = "#";
        if (inputString == null) {
            return "#";
        }
        if (inputString.trim().length() == 0) {
            return "#";
        }
        String firstWord = Character.toString(inputString.trim().substring(0, 1)
                .charAt(0));
        if (alphaPattern.matcher(firstWord).matches()) {
            result = firstWord.toUpperCase();
        }

        return result;
    }

    /**
     * 生成随机字符串时的取值范围
     */
    private static char[] captchaChars = { '1', '2', '3', '4', '5', '6', '7',// 验证码随机因子 start
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
            'Z' };// end
    /**
     * Each character is drawn independently and uniformly from the 32 entries of captchaChars:
     * digits 1-9 and the letters other than I, L and O. Each position therefore carries 5 bits,
     * and length 6 gives 32^6 = 1,073,741,824 combinations. Length 0 gives "", and a negative
     * length throws NegativeArraySizeException.
     */
    public static String randomString(int strLength) {
        char[] chars = new char[strLength];
        Random random = new SecureRandom();
        for (int i = 0; i < strLength; i++) {
            chars[i] = captchaChars[random.nextInt(captchaChars.length)];
        }
        return new String(chars);
    }

    /**
     * @return 本地的机型信息 "S3,8,2.0.1"
     */
    public static String getDeviceInfo() {
        // Joins the model name, the API level string and the release name with commas.
        return android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK
                + "," + android.os.Build.VERSION.RELEASE;
    }

    /**
     * 参数字符串 "code=1001&type=2" -> 参数做成之后的
     * ArrayList。
     * 
     * @param parameter
     *            参数字符串
     * @return 解析完毕参数的ArrayList
     */
    public static ArrayList<BasicNameValuePair> parseParamsToList(String parameter) {
        // Splitting on '=' drops trailing empty pieces, so "type=" and "flag" are both skipped.
        // "=5" yields an empty key, and "a=1=2" keeps only "1". For example,
        // "code=1001&type=&flag" gives [code=1001]. Values are not URL-decoded.
        ArrayList<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();
        if (parameter != null && !"".equals(parameter)) {
            String[] keyValues = parameter.split("&");
            for (String keyValue : keyValues) {
                String[] paramKV = keyValue.split("=");
                if (paramKV.length > 1) {
                    result.add(new BasicNameValuePair(paramKV[0], paramKV[1]));
                }
            }

        }
        return result;
    }

    /**
     * 参数字符串 "code=1001&type=2" -> 参数做成之后的 MAP
     * 
     * @param parameter
     *            参数字符串
     * @return 解析完毕参数的MAP
     */
    public static LinkedHashMap<String, String> parseParamsToMap(String parameter) {
        // The map keeps first-insertion order, but a repeated key keeps its last value. For
        // example, "a=1&b=2&a=3" gives {a=3, b=2}.
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        if (parameter != null && !"".equals(parameter)) {
            String[] keyValues = parameter.split("&");
            for (String keyValue : keyValues) {
                String[] paramKV = keyValue.split("=");
                if (paramKV.length > 1) {
                    result.put(paramKV[0], paramKV[1]);
                }
            }

        }
        return result;
    }

    public static HashMap<String, String> createEmptyMap(String parameter) {
        // Returns a new empty HashMap. The parameter is not read.
        HashMap<String, String> result = new HashMap<String, String>();
        return result;
    }

    /**
     * Returns the value of the first pair that has one. For example, "flag&id=7&x=9" gives "7".
     * The result is "" when params is empty or no pair has a value.
     */
    public static String getFirstParamValue(String params) {
        if (!TextUtils.isEmpty(params)) {
            String[] paramArrays = params.split("&");
            for (String keyValue : paramArrays) {
                String[] keyValueArray = keyValue.split("=");
                if (keyValueArray.length > 1) {
                    return keyValueArray[1];
                }
            }
            return "";
        }
        return "";
    }

    /**
     * 根据手机分辨率从DP转成PX
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results half up. For example, 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率从PX转成DP
     */
    public static int pxToDp(Context context, float pxValue) {
        // 100 px at density 2.75 is 36.36 + 0.5, which truncates to 36 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** 获取应用版本号 */
    public static String getAppVersionName(Context context) {
        // Falls back to "0.0.0" when the package lookup throws NameNotFoundException.
        String verName = "0.0.0";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    public static String getChannelName(Context ctx) {
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in. The channel comes from the
            // manifest meta-data key "DC_CHANNEL".
            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appInfo.metaData.getString("DC_CHANNEL");
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        final int defaultValue = 0;
        // Both framework resources are looked up by name at runtime. A missing
        // config_showNavigationBar flag counts as a shown bar. The result is 0 when the flag is
        // false or the navigation_bar_height dimension is absent.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean flag = id > 0 ? resources
                .getBoolean(id) : true;
        if (flag) {
            int id2 = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (id2 > 0) {
                return resources.getDimensionPixelSize(id2);
            }
        }

        return defaultValue;
    }

    public void openIntentAction(String action) {
        // An implicit intent with only an action. startActivity throws ActivityNotFoundException
        // when nothing handles the action.
        Intent intent = new Intent(action);
        activity.startActivity(intent);
    }

    public void hideKeyboard() {
        if (activity != null) {
            // The focused view supplies the window token the input method needs. With no focused
            // view nothing is hidden.
            final View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMgr = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showCameraBugDialog(final String action) {
        // The title comes from com.faceunity.R, while the message and buttons come from the doctor
        // module's resources. The positive button starts an Activity for the captured action, and
        // the negative button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(activity.getString(com.brabevel.doctor.R.string.msg_camera_framework_bug));
        builder.setPositiveButton(com.brabevel.doctor.R.string.barcode_scan_btn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(action);
                        activity.startActivity(intent);
                    }
                });
        builder.setNegativeButton(com.brabevel.doctor.R.string.barcode_exit, null);
        builder.show();
    }
}
