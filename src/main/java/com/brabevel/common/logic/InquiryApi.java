/*
 * Wraps the inquiry and prescription endpoints as GET requests. Each method builds the base
 * parameter map from newParams, adds its own keys and passes the sub-url and the caller's callback
 * to getWithParams. Results arrive only through the DataCallback; nothing is returned or stored.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;

import java.util.Map;

public class InquiryApi extends ApiRequest {

    /**
     * 问诊订单详情
     */
    public <T> void getInquiryDetail(String id, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("id", id);
        getWithParams("interrogation.detail", params, callback);
    }


    /**
     * 处方订单详情
     */
    public <T> void getPrescriptionDetail(String prescriptionId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // Uses the same prescriptionId key as reapplyPrescription but a different sub-url.
        params.put("prescriptionId", prescriptionId);
        getWithParams("interrogation.detail2", params, callback);
    }


    /**
     * 锁定库存
     */
    public <T> void lockStock(String chargesListId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // Sent as a GET like the read calls, even though it asks the server to lock stock.
        params.put("chargesListId", chargesListId);
        getWithParams("lock.stock", params, callback);
    }


    /**
     * 重新申请处方
     */
    public <T> void reapplyPrescription(String prescriptionId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("prescriptionId", prescriptionId);
        getWithParams("reapply.prescription", params, callback);
    }

    /**
     * 推荐详情
     */
    public <T> void getRecommendDetail(String recommendId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // The recommend id is sent under key id here, while applyPrescription and
        // checkApplyPrescription send the same kind of value as recommendId.
        params.put("id", recommendId);
        getWithParams("recommend.detail", params, callback);
    }


    /**
     * 申请处方
     */
    public <T> void applyPrescription(String recommendId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("recommendId", recommendId);
        getWithParams("apply.prescription", params, callback);
    }

    /**
     * 申请处方检查处方状态
     */
    public <T> void checkApplyPrescription(String recommendId, DataCallback<T> callback) {
        // Shares applyPrescription's recommendId parameter; only the sub-url tells the server to
        // check instead of apply.
        Map<String, String> params = newParams();
        params.put("recommendId", recommendId);
        getWithParams("check.applyPrescription", params, callback);
    }


    /**
     * 编辑问诊信息
     */
    public <T> void editInquiry(String name,
                                String identityCard,
                                String patientMobile,
                                String inquiringId,
                                String chargesListId,
                                DataCallback<T> callback) {
        // Sends the five patient and order fields together in one request, on top of the base
        // parameters.
        Map<String, String> params = newParams();
        params.put("name", name);
        params.put("patientMobile", patientMobile);
        params.put("identityCard", identityCard);
        params.put("inquiringId", inquiringId);
        params.put("chargesListId", chargesListId);
        getWithParams("inquiring.edit2", params, callback);
    }


}
