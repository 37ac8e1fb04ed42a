/*
 * Adds an HTTP request path on top of BaseFragment and routes each answer to hooks that subclasses
 * override. sendHttpRequest builds a new CusHttpUtils with its HTTP cache size set to 0 and sends
 * the request. When the request starts, onRequestStart runs. On failure, readError runs with an
 * empty result. On success, the body is either code-checked and sent to readSuccess (code 200) or
 * readError (anything else), or, for third-party requests, passed unchecked to
 * thirdPartyReadSuccess.
 */
package com.brabevel.doctor.ui.base;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.utils.CusHttpUtils;

/**
 * 继承BaseFragment,扩展网络请求方法
 */
public class ExtendBaseFragment extends BaseFragment {
    private static final String TAG = "ExtendBaseFragment";

    /**
     * 往服务器发送请求
     *
     * @param method       请求方式
     * @param url          路径
     * @param entity       实体
     * @param progressText 提示语
     */
    @Override
    protected void sendHttpRequest(HttpRequest.HttpMethod method, final String url, RequestParams entity, String progressText) {
        // The four-argument form always treats the request as one to the app's own server, so its
        // response goes through the code check.
        sendHttpRequest(method, url, entity, progressText, false);
    }

    protected void sendHttpRequest(HttpRequest.HttpMethod method, final String url, RequestParams entity, String progressText, final boolean thirdPartRequest) {
        if (!TextUtils.isEmpty(progressText))
            showMessage(progressText);
        // 构建HttpUtils
        CusHttpUtils http = new CusHttpUtils(getActivity());
        // 禁用http请求缓存
        http.configHttpCacheSize(0);
        http.send(method, url, entity, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                onRequestStart(url);
            }

            @Override
            public void onFailure(HttpException exception, String errmsg) {
                dismissProgress();
                // A network failure reaches readError with an empty result string, while a
                // rejected server reply reaches it with the full body, so overrides can tell the
                // two apart by the result.
                readError("", url);
                if (exception != null)
                    exception.printStackTrace();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress message is dismissed on both outcomes before any hook runs.
                dismissProgress();
                String result = responseInfo.result;
                if (!thirdPartRequest) {
                    // 请求服务器的结果
                    int resultCode = -1;
                    BaseBean baseBean = BaseBean.fromJson(result);
                    if (baseBean != null) {
                        resultCode = baseBean.getCode();
                    }
                    // 根据返回码区分成功与否
                    if (resultCode == 200)
                        readSuccess(result, url);
                    else
                        readError(result, url);
                } else
                    thirdPartyReadSuccess(result, url);
            }
        });
    }

    /**
     * 请求开始时的回调
     *
     * @param url 路径
     */
    protected void onRequestStart(String url) {

    }

    /**
     * 第三方接口请求成功时的回调
     *
     * @param result 请求的结果
     * @param url    路径
     */
    protected void thirdPartyReadSuccess(String result, String url) {

    }

    /**
     * 请求失败回调
     *
     * @param result 结果
     * @param url    路径
     */
    protected void readError(String result, String url) {

    }

    /**
     * @param rid 字符串所在r文件的id
     *
     * @return 获得r文件字符串
     */
    public String getStringInFragment(int rid) {
        String str = "";
        // getResources on a fragment that is not attached throws, so a late caller gets an empty
        // string instead of a crash.
        if (isAdded()) {
            str = getResources().getString(rid);
        }
        return str;
    }

}
