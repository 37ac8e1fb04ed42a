/*
 * Receives WeChat SDK callbacks for sharing and login, and runs an optional two-step network
 * login. Both onCreate and onNewIntent pass the intent to wxApi.handleIntent, which calls onResp
 * with the parsed response. A share result shows a toast, may notify other components, and closes
 * the screen. A login result either broadcasts the auth code to the app or reports a failure.
 * Separately, requestData sends replies to handleMessage through the handler: the access-token
 * reply fills the shared token fields, which the user-info request URL then reads. The user-info
 * reply is saved to preferences and broadcast.
 */
package com.brabevel.doctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.util.UiUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.common.log.Logger;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.common.network.MallNetWorkHelper;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ShareUtils;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements Handler.Callback, IWXAPIEventHandler {
    /**
     * Holds the most recent successful login response; its code is copied into authCode before
     * being broadcast.
     */
    private SendAuth.Resp authResp = null;

    private MallNetWorkHelper netWorkHelper;

    private IWXAPI wxApi;

    /**
     * Request-type codes passed to requestData and matched against msg.what in handleMessage, so
     * each network reply reaches either the token step or the user-info step.
     */
    private static final int MSG_ACCESS_TOKEN = 201511;

    private static final int MSG_USER_INFO = 221905;

    private static final int RESERVED_REQUEST_CODE = 4212;

    private static final int RESERVED_RESULT_CODE = 2343;

    private static final int RESERVED_MSG_WHAT = 2218219;

    private String deviceId;

    private String deviceName;

    /**
     * Private preferences file where the user-info step stores the open id, union id, access token
     * and expiry.
     */
    public SharedPreferences appPrefs;
    /**
     * Result fields shared between steps. The parse methods overwrite them from JSON and
     * handleMessage reads them. The token step must run first, because the user-info URL is built
     * from the accessToken and openId it leaves here.
     */
    private String authCode = "";
    private String accessToken = "";
    private String refreshToken = "";
    private String openId = "";
    private String scope = "";
    private int expiresIn = 0;
    private String nickname = "";
    private int sex = 0;
    private String province = "";
    private String city = "";
    private String country = "";
    private String headImgUrl = "";
    private String unionId = "";
    private int errCode = 0;
    private String errMsg = "";

    private int titleResId = R.string.host_mine;
    String tempString = null;

    BufferedReader reader = null;

    /**
     * Created with this activity as its callback, so messages sent to it reach handleMessage on
     * the thread that created the activity.
     */
    protected Handler handler = new Handler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before requestData is first called.
        netWorkHelper = new MallNetWorkHelper(this);

        deviceId = CommonUtils.getAppVersionName(this);
        deviceName = CommonUtils.getChannelName(this);

        appPrefs = getSharedPreferences("com.jk360.appinfo", Context.MODE_PRIVATE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            // Exceptions from an intent the SDK cannot handle are swallowed, so the activity still
            // starts, but no onResp follows.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
        }

    }

    /**
     * Sends a request to the network helper with an empty parameter map, tagged with requestType
     * so the reply can be routed in handleMessage. With no network it shows a toast and closes the
     * activity instead of sending.
     */
    public void requestData(int requestType, String url) {
        if (isNetworkAvailable()) {
            netWorkHelper.request(url, new HashMap<String, String>(), null, handler, requestType);
        } else {
            Toast.makeText(this, R.string.net_null, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, so the check returns false
        // rather than throwing.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        return netWorkInfo != null && netWorkInfo.isAvailable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch, not the one
        // from onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Closes the activity after any share result. Codes other than the three listed show no
        // toast.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享取消!", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    // On a successful share, listeners are told in two ways: through ShareUtils,
                    // and through an in-process "share_action" broadcast that only
                    // LocalBroadcastManager receivers in this app get.
                    ShareUtils.notifyActivity(this);
                    ShareUtils.reportShare(this);
                    Intent intent = new Intent();
                    intent.setAction("share_action");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
            }
            finish();
        }

        if (baseResp.getType() == 5) {
        }

        // Login result. Only denied, cancelled and OK are handled; any other code leaves the
        // activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    showToast("用户拒绝授权");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    showToast("用户取消登录");
                    UiUtils.dismissLoading(this);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp instanceof SendAuth.Resp) {
                        authResp = (SendAuth.Resp) baseResp;
                        authCode = authResp.code;
                        // A null code fails here. So does a whitespace-only code: "  " trims to
                        // length 0.
                        if (authCode == null || authCode.trim().length() <= 0) {
                            showToast("认证失败!");
                            finish();
                        } else {

                            try {
                                Intent intent = new Intent("WXLoginBroadcastIDForYiWang");
                                // setPackage limits delivery to receivers inside this app. The
                                // receiver reads the code from the "authid" extra.
                                intent.setPackage(getPackageName());
                                intent.putExtra("authid", authCode);
                                sendBroadcast(intent);
                            } catch (Exception ignored) {}

                            Logger.log("微信登录成功");
                            UiUtils.dismissLoading(this);
                            finish();
                        }

                    } else {
                        // A response of an unexpected class only produces a toast; the activity
                        // stays open.
                        showToast("baseResp is not SendAuth.Resp");
                    }
                    break;
            }
        }
    }

    /**
     * Called before each parse so that, if the JSON fails to parse, errCode and errMsg read 0 and
     * empty instead of values left from the previous step.
     */
    private void resetResultFields() {
        errCode = 0;
        errMsg = "";
    }

    private void parseUserInfo(String userInfoJson) {
        // Re-read the response text as UTF-8
        try {
            // Turns each char back into one byte via ISO-8859-1 and decodes those bytes as UTF-8.
            // Text whose UTF-8 bytes were read as Latin-1 is recovered: bytes E4 BD A0 seen as
            // three chars become one character again.
            userInfoJson = new String(userInfoJson.getBytes("ISO-8859-1"),
                    "utf-8");
        } catch (UnsupportedEncodingException e1) {
            ThrowableExtension.printStackTrace(e1);
        }
        JSONObject jsonObj;
        try {
            // optString and optInt return "" and 0 for missing keys, so a reply without "errcode"
            // gives errCode 0, which handleMessage treats as success. On JSONException the fields
            // keep their earlier values.
            jsonObj = new JSONObject(userInfoJson);
            nickname = jsonObj.optString("nickname");
            sex = jsonObj.optInt("sex");
            province = jsonObj.optString("province");
            city = jsonObj.optString("city");
            country = jsonObj.optString("country");
            headImgUrl = jsonObj.optString("headimgurl");
            unionId = jsonObj.optString("unionid");

            errCode = jsonObj.optInt("errcode");
            errMsg = jsonObj.optString("errmsg");

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseAccessTokenJson(String access_tokenJson) {
        try {
            // Any exception is caught and printed. The token fields then keep their earlier values
            // and errCode stays as reset.
            JSONObject jsonObj = new JSONObject(access_tokenJson);

            accessToken = jsonObj.optString("access_token");
            refreshToken = jsonObj.optString("refresh_token");
            openId = jsonObj.optString("openid");
            scope = jsonObj.optString("scope");
            expiresIn = jsonObj.optInt("expires_in");

            errCode = jsonObj.optInt("errcode");
            errMsg = jsonObj.optString("errmsg");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void dismissLoadingDialog() {
        try {
            // Gets the dialog from MyProgressDialog.show and dismisses it only if it is showing.
            // Any exception is printed rather than thrown, so the callers in onDestroy and the
            // null-message path cannot crash here.
            MyProgressDialog pd = MyProgressDialog.show(this);
            if (pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message is treated as a failed login: the dialog is closed and a toast is shown.
        if (msg == null) {
            dismissLoadingDialog();
            showToast("登录失败!");
            return false;
        }
        switch (msg.what) {
            case MSG_ACCESS_TOKEN:

                // A reply with a null body does nothing, and the activity stays open.
                if (msg.obj != null) {
                    String tokenJson = (String) msg.obj;
                    resetResultFields();
                    parseAccessTokenJson(tokenJson);

                    // Only a token reply without an error code moves on to the user-info request,
                    // which uses the accessToken and openId parsed just above.
                    if (errCode == 0) {
                        requestData(MSG_USER_INFO,
                                "https://api.weixin.qq.com/sns/userinfo?access_token="
                                        + accessToken
                                        + "&openid="
                                        + openId);
                    } else {
                        showToast(errMsg);
                        finish();
                    }
                }
                break;

            case MSG_USER_INFO:
                if (msg.obj != null) {
                    String userInfo = (String) msg.obj;
                    resetResultFields();
                    parseUserInfo(userInfo);
                    // Preferences are written before errCode is checked, so the token-step values
                    // are stored even when the user-info reply reports an error. expiresIn is
                    // widened to long, and commit writes synchronously.
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("WX_OpenId", openId);
                    editor.putString("WX_UnionId", unionId);
                    editor.putString("WX_AccessToken", accessToken);
                    editor.putLong("WX_ExpiresIn", expiresIn);
                    editor.commit();
                    if (errCode == 0) {

                        try {
                            // Uses the same package-limited action as the login path, but carries
                            // profile extras instead of "authid".
                            Intent intent = new Intent("WXLoginBroadcastIDForYiWang");
                            intent.setPackage(getPackageName());
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("unionid", unionId);
                            intent.putExtra("headimgurl", headImgUrl);
                            sendBroadcast(intent);
                        } catch (Exception ignored) {}

                        Logger.log("微信登录成功");
                        finish();
                    } else {
                        showToast("认证失败!");
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this one.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog so it does not outlive the activity.
        this.dismissLoadingDialog();
    }

}
