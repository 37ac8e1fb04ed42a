/*
 * Gathers independent UI and formatting helpers: a process-wide click throttle, focus, keyboard
 * and clipboard handling for views, lenient number parsing, date, time and duration formatting,
 * URL encoding, Base64 image decoding, phone-number validation, compound drawables and two view
 * animations. The only shared state is the last accepted click time used by isClickAllowed; every
 * other method works only on its arguments. Most methods swallow exceptions and return a fixed
 * fallback value instead of throwing.
 */
package com.brabevel.mall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.widget.WidthAnimation;
import com.brabevel.sdk.baseinfo.Device;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供一些零碎的工具方法。
 */
public class MiscUtil {

    /**
     * 防止快速点击两次。
     */
    private static long lastClickTime = 0;

    /**
     * 防多次点击的情形。
     *
     * @return 如果可以点击，则本方法将返回true，否则返回false。
     */
    public synchronized static boolean isClickAllowed() {
        long nowClickTime = System.currentTimeMillis();
        // The window runs from the last accepted click, because rejected clicks leave
        // lastClickTime unchanged. With the initial value 0 the first call is always allowed, and
        // a click exactly 1500 ms after the last accepted one is still refused. The timestamp is
        // shared by every caller in the process.
        if (nowClickTime - lastClickTime > 1500) {
            lastClickTime = nowClickTime;
            return true;
        }

        return false;
    }

    /**
     * 设置编辑框的焦点状态。
     *
     * @param et    要设置焦点的 EditText
     * @param focus 指示要获取焦点还是去掉焦点。true表示要获得焦点， 而false则无焦点。
     */
    public static void setEditTextFocus(EditText et, boolean focus) {
        if (focus) {
            // Both focusable flags are set first so that the focus requests can succeed on a view
            // that was made non-focusable.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.requestFocusFromTouch();
        } else {
            et.clearFocus();
        }
    }

    /**
     * 确保一个 文本框支持长按拷贝到剪切板功能
     */
    public static void setCopyOnLongClick(final TextView textView, final Context context) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read when the long click happens, not when the listener is attached.
                String msg = textView.getText().toString();
                cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
                ToastUtil.showToast(context, "已复制：" + msg);

                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs after copying.
                return false;
            }
        });
    }

    /**
     * 安全的Float转换，解析失败时返回0。
     */
    public static float parseFloatSafe(String str) {
        float result = 0f;
        try {
            // Null or malformed input such as "abc" yields 0, so a parsed 0 cannot be told apart
            // from a failure.
            result = Float.parseFloat(str);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 安全的Int转换，解析失败时返回0。
     */
    public static int parseIntSafe(String str) {
        int result = 0;
        try {
            // Both "12.5" and the out-of-range "3000000000" fall back to 0.
            result = Integer.parseInt(str);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 用于获取当前的日期(yyyyMMdd格式)字符串。
     */
    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * 格式化指定时间(yyyyMMdd格式)，例如20130323。
     */
    public static String formatDate(long milSeconds) {
        // Returned when formatting fails.
        String result = "00000000";
        try {
            Date d = new Date(milSeconds);
            // Locale.US keeps the digits ASCII; the date uses the device's default time zone.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            result = sf.format(d);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 格式化日期时间(yyyy-MM-dd HH:mm格式)。
     */
    public static String formatDateTime(long milSeconds) {
        String result = "";
        try {
            Date d = new Date(milSeconds);
            // The same default-time-zone rule applies, but the failure result here is an empty
            // string, unlike formatDate.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            result = sf.format(d);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 格式化日期(yyyy-MM-dd格式)。
     */
    public static String formatDay(long milSeconds) {
        String result = "";
        try {
            Date d = new Date(milSeconds);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            result = sf.format(d);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 隐藏键盘。
     */
    public static void hideKeyboard(Context context, IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 使用UTF-8编码URL地址。
     *
     * @param url 待处理的Url地址。
     * @return 使用UTF-8编码后的URL。 若出现异常时，本函数将返回原值。
     */
    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception ex) {
            return url;
        }
    }

    /**
     * 按总毫秒数返回格式化时间，例如43:02。
     */
    public static String formatDuration(int len_milliseconds) {
        // 四舍五入为总秒数。
        int len = (int) (len_milliseconds / 1000f + 0.5f);
        // Worked example: 2582000 ms gives 2582 s, so min is 43 and sec is 2, producing "43:02".
        // Because of the + 0.5 rounding, 1499 ms becomes 1 s and 1500 ms becomes 2 s.
        int min = len / 60;
        int sec = len % 60;
        String formatTimeString;
        if (min < 60) {
            formatTimeString = String.format(Locale.US, "%1$02d:%2$02d", min, sec);
        } else {
            // From one hour on, for example, 3725000 ms gives 3725 s, then min 62, then hour 1 and
            // min 2, producing "01:02:05".
            int hour = min / 60;
            min = min % 60;
            formatTimeString = String.format(Locale.US, "%1$02d:%2$02d:%3$02d", hour, min, sec);
        }
        return formatTimeString;
    }

    /**
     * 将Base64字符串转为图片。
     *
     * @param base64String Base64编码的图片字符串。
     * @return 返回指定图片，若出现异常的处理为null。
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        Bitmap bitmap = null;
        // Blank input is rejected before any decoding is attempted.
        if (null != base64String && base64String.trim().length() != 0) {
            try {
                // Malformed Base64 throws and is caught, and bytes that are not an image make
                // decodeByteArray return null; either way the result is null.
                byte[] data = Base64.decode(base64String, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * 判断用户输入的是否是手机号码。
     *
     * @param targetString 待判断的字符串。
     * @return 如果是手机号码时，本方法将返回true，否则返回false。
     */
    public static boolean isPhoneNumber(String targetString) {
        // The pattern is compiled on every call, and a null argument throws from matcher().
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$"); // 以1开头，第二位为3-9，共11位
        Matcher m = p.matcher(targetString);

        return m.matches();
    }

    /**
     * 在指定文本框上添加或删除drawable。
     * @param view 需要操作的TextView
     * @param drawID drawable的图片id
     * @param direction 放置的方位,如左，右，上，下
     */
    public static void setCompoundDrawable(TextView view,int drawID,DirectionDrawable direction){
        Resources r = view.getResources();
        Drawable drawable = r.getDrawable(drawID);
        // setCompoundDrawables draws the drawable within its own bounds, so they are set to its
        // minimum size first; otherwise it would not be shown.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Each call places the drawable on one side and clears the other three.
        switch (direction){
            case LEFT:
                view.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                view.setCompoundDrawables(null, null, drawable, null);
                break;
            case TOP:
                view.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                view.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                view.setCompoundDrawables(null, null, null, null);
                break;
        }

    }

    /**
     * 以动画将视图水平平移到指定位置。
     *
     * @param endX     目标translationX值。单位为dp
     * @param duration 指定移动到目的地时间
     */
    public static void animateTranslationX(View view, int endX, int duration) {
        // With a single target value the animator starts from the view's current translationX;
        // endX is passed through Device.dp2px before use.
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{Device.dp2px(view.getContext(), endX)});
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 启动视图动画，使用Android提供的方法({@link android.view.animation})。
     *
     * @param endX     相对视图当前宽度的结束偏移量。单位dp，会自动转为px。
     * @param startX   动画的起始值。
     * @param duration 动画时长。
     */
    public static void startSlideAnimation(View view, int endX, int startX, int duration) {
        // getWidth() is 0 before layout, and in that case the end value is just the converted
        // offset.
        int width = view.getWidth();

        WidthAnimation animation = new WidthAnimation(view, startX, width+Device.dp2px(view.getContext(),endX));
        animation.setDuration(duration);

        view.startAnimation(animation);
    }


}
