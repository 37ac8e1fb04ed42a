package com.jk360.android.core.http;

import android.util.Log;

import okhttp3.Call;

/**
 * Http异步返回
 * 1.标记请求
 * 2.取消请求
 */
public class CallHandle {

    private Call call;
    /**
     * The tag is only stored for callers and is not attached to the okhttp Call.
     */
    private Object tag;


    public CallHandle(Call call) {
        this.call = call;
    }


    /**
     * 设置标签
     *
     * @param tag tag object
     * @return Request handle obj
     */
    public CallHandle setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Obtain Tag object
     *
     * @return tag object
     */
    public Object getTag() {
        return tag;
    }


    /**
     * 取消请求
     */
    public void cancel() {
        Log.d("mira","cancel");
        // Cancelling an okhttp Call that has already completed has no effect.
        call.cancel();
    }

    /**
     * 请求是否已取消
     *
     * @return
     */
    public boolean isCanceled() {
        return call.isCanceled();
    }

}
