/*
 * Account and device helpers shared across the app. The user lives in the static
 * TempConstants.user, which getUserId fills lazily from the "user info" preference and
 * updateUserInfo rewrites; the token, login-check and HTTP helpers all read it through getUserId.
 * Tokens and login codes are MD5 digests built from a seconds timestamp, so they change every
 * second. The remaining methods open the market page when a handler exists, compress bitmaps to
 * JPEG bytes and cache the push registration id.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.PushAgent;
import com.brabevel.doctor.bean.User;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CommonUtil {

    // salt appended to the token source before hashing
    private static final String APP_HEAD = "YOUR_TOKEN_SALT";

    public static Gson gson = new Gson();

    public static String getUserToken(Context context){
        String userId = getUserId(context);
        if(StringUtil.isEmpty(userId)){
            // "#" stands for no user, which gives the same token as the no-argument overload.
            userId = "#";
        }
        // Seconds, not milliseconds. With userId "42" at timestamp 1000 the source is "100042"
        // plus APP_HEAD, and the plain "1000" is appended after the hash so the receiver can
        // rebuild the source.
        long timestamp = System.currentTimeMillis()/1000;
        String source = timestamp+userId + APP_HEAD;
        return StringUtil.md5(source)+timestamp;
    }


    public static String getUserToken(){
        long timestamp = System.currentTimeMillis()/1000;
        String source = timestamp +"#"+APP_HEAD;
        return StringUtil.md5(source)+timestamp;
    }


    /**
     * Same scheme for a caller-supplied id, without looking up the stored user.
     */
    public static String getUnionUserToken(String userId){
        if(StringUtil.isEmpty(userId)){
            userId = "#";
        }
        long timestamp = System.currentTimeMillis()/1000;
        String source = timestamp+userId + APP_HEAD;
        return StringUtil.md5(source)+timestamp;
    }

    public static String getUserId(Context context){
        String user_id = "";
        // The in-memory user wins. Only when it or its id is missing is the stored JSON parsed,
        // which also caches it in TempConstants.user; with nothing stored the result is the empty
        // string.
        if(TempConstants.user!=null && TempConstants.user.id != null){
            user_id = TempConstants.user.id;
        }else {
            String data = (String) SharedPreferencesUtils.getParam(context, "user info", "");
            if (StringUtil.isNotEmpty(data)) {
                TempConstants.user = JSONHelper.getObject(data, User.class);
                if (TempConstants.user != null && TempConstants.user.id != null) {
                    user_id = TempConstants.user.id;
                }
            }
        }
        return user_id;
    }

    public static String getCode(String account, String timestamp, String pw){
        // The password is hashed first, joined with account and timestamp, and the whole string is
        // hashed again.
        String source = account + timestamp + StringUtil.md5(pw);
        return StringUtil.md5(source);
    }

    public static void startToMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checked first because startActivity throws when no activity handles the market URI.
        if (judge(context, intent)) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, "暂无可用的应用市场");
        }
    }

    public static boolean judge(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_INTENT_FILTERS);
        // True as soon as one matching activity's description lacks the excluded package name. An
        // empty or null list, or a list with only that package's activities, gives false.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String end = list.get(i).toString();
                if (end.indexOf("com.sogou.androidtool") == -1) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * @param bmp
     *            获取的bitmap数据
     * @param needRecycle
     *            是否需要回收bitmap
     * @return 字节
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        int i = 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        while (true) {
            // Integer KB division means retries start only at 33 KB. After the first pass at
            // quality 100 the loop tries 80, 60, 40, 20 and 0; at i = 5 the quality would be -20,
            // so the loop stops and the result may still exceed 32 KB.
            if ((output.toByteArray().length / 1024) > 32
                    && (80 - i * 20) >= 0) {
                output.reset();// 重置output即清空它
                int quality = 80 - i * 20;
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);// 这里压缩quality%
            } else {
                break;
            }
            i++;
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recycled bitmap cannot be drawn again, so pass true only when the caller is done with
        // it.
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    /**
     * 用户信息操作
     * 
     * @param context
     * @param userInfo
     */
    public static void updateUserInfo(Context context, String userInfo) {
        // Non-empty JSON replaces both the cached user and the stored copy. Empty input logs out:
        // a blank User, not null, replaces the cache, the stored copy is blanked, and
        // LoginActivity's pending target class and bundle are dropped.
        if (StringUtil.isNotEmpty(userInfo)) {
            LogUtils.i("更新用户信息");
            TempConstants.user = JSONHelper.getObject(userInfo, User.class);
            SharedPreferencesUtils.setParam(context, "user info", userInfo);
        }else {
            LogUtils.e("清空用户信息");
            TempConstants.user = new User();
            SharedPreferencesUtils.setParam(context, "user info", "");
            if(LoginActivity.intentBundle!=null){
                LoginActivity.intentBundle=null;
            }
            if(LoginActivity.intentClass!=null){
                LoginActivity.intentClass = null;
            }
        }
    }

    public static boolean isLogin(Context crContext) {
        // May load the stored user as a side effect of getUserId.
        String strUserId = getUserId(crContext);
        return !StringUtil.isEmpty(strUserId);
    }

    public static String getDeviceToken(Context context){
        // Returns the cached id when present. Otherwise it enables push and stores the
        // registration id only if it is non-empty, so the result can still be empty and later
        // calls try again.
        if (StringUtil.isNotEmpty(TempConstants.deviceToken)) {
            return TempConstants.deviceToken;
        } else {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.enable();
            if (StringUtil.isNotEmpty(mPushAgent.getRegistrationId())) {
                TempConstants.deviceToken = mPushAgent.getRegistrationId();
            }
            return TempConstants.deviceToken;
        }
    }
}
