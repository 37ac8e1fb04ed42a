/*
 * Builds parameter maps for inquiry, doctor, prescription, recommendation and medication requests
 * and passes each to getWithParams with a method name. Every method starts from newParams(), which
 * is inherited from ApiRequest, then adds its own keys as strings, so numbers such as pageNo go
 * through toString. The caller's DataCallback is passed straight through, so results reach the
 * caller only via that callback. The methods share no state, and no call order is required.
 */
package com.brabevel.common.logic

import com.jk360.android.core.http.callback.DataCallback

class InquiryApi2: ApiRequest() {
    fun <T>getInterrogationList(type: String, tabIndex: String, pageNo: Int, callback: DataCallback<T>) {
        val map = newParams()
        map["type"] = type
        map["pageNo"] = pageNo.toString()
        // The tab value is sent under the "status" key; the list is filtered by status, not paged
        // by it.
        map["status"] = tabIndex
        getWithParams("interrogation.myList", map, callback)
    }

    fun <T>getInterrogationCount(type: String, callback: DataCallback<T>) {
        val map = newParams()
        map["type"] = type
        getWithParams("interrogation.count", map, callback)
    }

    fun <T>getInterrogationDetail(inquiryId: String, callback: DataCallback<T>) {
        val map = newParams()
        map["id"] = inquiryId
        getWithParams("interrogation.myDetail", map, callback)
    }

    fun <T>getDoctorSchedule(doctorId: String, callback: DataCallback<T>) {
        val map = newParams()
        map["doctorCrmId"] = doctorId
        getWithParams("doctor.scheduleList", map, callback)
    }

    fun <T>getPrescriptionList(pageNo: Int, callback: DataCallback<T>) {
        val map = newParams()
        map["pageNo"] = pageNo.toString()
        getWithParams("prescription.myList", map, callback)
    }

    fun <T>editOtherInquiry(inquiringId: String, pastMedicalHistory: String, historyDrugAllergy: String, callback: DataCallback<T>) {
        val map = newParams()
        map["inquiringId"] = inquiringId
        map["pastMedicalHistory"] = pastMedicalHistory
        map["historyDrugAllergy"] = historyDrugAllergy
        // This edit call goes through getWithParams, the same path as the read calls.
        getWithParams("inquiring.otherEdit", map, callback)
    }

    fun <T>getChosenDoctors(pageNo: Int, callback: DataCallback<T>) {
        val map = newParams()
        map["pageNo"] = pageNo.toString()
        getWithParams("doctor.chosen", map, callback)
    }

    fun <T>getRecommendList(pageNo: Int, callback: DataCallback<T>) {
        val map = newParams()
        map["pageNo"] = pageNo.toString()
        // The page size is fixed at 20 here; the other paged calls send only pageNo and leave the
        // size to the server.
        map["pageSize"] = "20"
        getWithParams("recommend.list", map, callback)
    }

    fun <T>getMedicationList(callback: DataCallback<T>) {
        // No keys are added, so the request carries only the base parameters from newParams.
        getWithParams("medication.list", newParams(), callback)
    }

}
