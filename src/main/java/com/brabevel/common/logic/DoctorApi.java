/*
 * Doctor-related GET requests: the distributive doctor lookup, plus two interrogation calls that
 * each send one doctorCrmId parameter on top of the base parameters.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;

import java.util.Map;

/**
 * 医生相关网络请求
 */
public class DoctorApi extends ApiRequest {

    /**
     * Uses get, which passes null parameters, so only the base parameters built from the path are
     * sent.
     */
    public <T> void loadDistributive(DataCallback<T> cb) {
        get("distributive.doctor", cb);
    }

    /**
     * 问诊检查
     *
     * @param doctorCrmId 医生id
     */
    public <T> void checkInterrogationStatus(String doctorCrmId, DataCallback<T> cb) {
        Map<String, String> params = newParams();
        params.put("doctorCrmId", doctorCrmId);
        getWithParams("interrogation.checkStatus", params, cb);
    }

    /**
     * 继续问诊
     *
     * @param doctorCrmId 医生id
     */
    public <T> void revisitInterrogation(String doctorCrmId, DataCallback<T> cb) {
        Map<String, String> params = newParams();
        params.put("doctorCrmId", doctorCrmId);
        getWithParams("interrogation.revisit", params, cb);
    }

}
