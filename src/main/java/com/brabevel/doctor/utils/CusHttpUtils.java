/*
 * Extends the xUtils HTTP client with a context so requests can carry the current user.
 * getBaseParams seeds a RequestParams with user_id and a fresh token, placed in the query string
 * or the body depending on the method code. The timeout defaults to 15 seconds. Private helpers
 * build a device description string and a decoded dump of a request body for logging.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.Build;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;

public class CusHttpUtils extends HttpUtils {

    /**
     * Method codes used only by getBaseParams; any other value yields params with no fields.
     */
    public final static int GET = 1;
    public final static int POST = 2;

    private Context mContext = null;

    public CusHttpUtils(Context context) {
        super();
        mContext = context;
        configTimeout(15 * 1000);
    }

    /**
     * Milliseconds, matching the 15 * 1000 default of the other constructor.
     */
    public CusHttpUtils(Context context, int timeout) {
        mContext = context;
        this.configTimeout(timeout);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return super.send(method, url, params, callBack);
    }

    public RequestParams getBaseParams(int requestMethodType) {
        // The token is built once; user_id is looked up again from the same cached user.
        String userToken = CommonUtil.getUserToken(mContext);
        RequestParams params = new RequestParams();
        if (requestMethodType == CusHttpUtils.GET) {
            params.addQueryStringParameter("user_id", CommonUtil.getUserId(mContext));
            params.addQueryStringParameter("token", userToken);
        } else if (requestMethodType == CusHttpUtils.POST) {
            params.addBodyParameter("user_id", CommonUtil.getUserId(mContext));
            params.addBodyParameter("token", userToken);
        }
        return params;
    }

    private String getHeaderInfo() {

        String header = "";

        // Produces "Android <release>|<manufacturer> <model>|ASK <versionName>", with the fields
        // joined by "|".
        header += "Android" + " " + Build.VERSION.RELEASE;

        header += "|" + Build.MANUFACTURER + " "
                + Build.MODEL;

        header += "|" + "ASK" + " "
                + AppUtils.getVersionName(mContext);

        return header;
    }

    private void log(String url, RequestParams params) {
        String request = getRequestBody(params);
        LogUtils.i(request);
    }

    private String getRequestBody(RequestParams params) {
        if (params == null) {
            return "";
        }

        InputStream is = null;
        StringBuffer sb = new StringBuffer();

        try {
            HttpEntity ent = params.getEntity();
            is = ent.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Lines are joined without separators. On failure the stack trace is printed and
            // whatever was read so far is still URL-decoded.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            reader.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return URLDecoder.decode(sb.toString());
    }

}
