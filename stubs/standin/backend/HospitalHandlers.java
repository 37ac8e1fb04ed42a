// Stand-in for the app's own back-end servers (not served; see BackendServer): the internet
// hospital's ApiControl methods (departments, doctors, reviews, consultations and their payment, patients,
// prescriptions, hepatitis-C contracts) and the live pages (live.*/api/live/...).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class HospitalHandlers {

    /** How long an unpaid consultation may be paid. */
    private static final int PAY_MINUTES = 30;

    private HospitalHandlers() {
    }

    static void register() {
        // cobra DoctorListActivity (DepartmentListEntity: data.list): first the row of id 0 (全部科室)
        // whose "all" holds every department, then each top-level department that has children
        // (the departments whose parentId is its id); DepartmentSelectorView lists "all" for id 0
        // and "children" for the others on the right
        Routes.method("department.list2", (request, state) -> {
            JSONArray all = new JSONArray();
            for (Object item : state.list("departments")) {
                all.add(departmentBean((JSONObject) item, new JSONArray()));
            }
            JSONObject everything = new JSONObject(true);
            everything.put("id", 0);
            everything.put("name", "全部科室");
            everything.put("parentId", 0);
            everything.put("all", all);
            JSONArray list = new JSONArray();
            list.add(everything);
            for (Object item : state.list("departments")) {
                JSONObject department = (JSONObject) item;
                JSONArray children = new JSONArray();
                for (Object child : state.list("departments")) {
                    if (((JSONObject) child).getIntValue("parentId") == department.getIntValue("id")) {
                        children.add(departmentBean((JSONObject) child, new JSONArray()));
                    }
                }
                if (department.getIntValue("parentId") == 0 && !children.isEmpty()) {
                    list.add(departmentBean(department, children));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });

        // cobra DoctorListFragment: filtered by departmentId and name, paged by pageIndex (an
        // offset) and pageSize
        Routes.method("doctor.doctorList", (request, state) -> {
            int departmentId = request.intParam("departmentId", 0);
            String name = request.param("name", "");
            JSONArray found = new JSONArray();
            for (Object item : state.list("doctors")) {
                JSONObject doctor = (JSONObject) item;
                if (departmentId > 0 && doctor.getIntValue("departmentId") != departmentId) {
                    continue;
                }
                if (!name.isEmpty() && !doctor.getString("name").contains(name)
                        && !doctor.getString("goodAt").contains(name)) {
                    continue;
                }
                found.add(doctorView(doctor, state));
            }
            int pageSize = request.intParam("pageSize", 10);
            int offset = request.intParam("pageIndex", 0);
            JSONObject data = new JSONObject(true);
            data.put("totalCount", found.size());
            data.put("list", State.page(found, pageSize <= 0 ? 1 : offset / pageSize + 1, pageSize));
            return data;
        });

        // cobra DoctorDetailActivity: data.doctor
        Routes.method("doctor.doctorDetail", (request, state) -> {
            JSONObject doctor = state.find("doctors", request.param("crmId"));
            if (doctor == null) {
                throw new Routes.Failure("医生不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("doctor", doctorView(doctor, state));
            return data;
        });

        // DoctorDetailActivity (5 newest) and AppraiseListActivity (pageNo, pageSize)
        Routes.method("comment.commentList", (request, state) -> {
            JSONArray comments = commentsOf(state, request.param("crmDoctorId"));
            JSONObject data = new JSONObject(true);
            data.put("totalCount", comments.size());
            data.put("list", State.page(comments, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
            return data;
        });

        // AppraiseActivity and the chat's rating bar: data.returnStr {result, msg}
        Routes.method("comment.commentAdd", (request, state) -> {
            JSONObject returnStr = new JSONObject(true);
            int score = request.intParam("score", 0);
            if (!state.isSignedIn(request)) {
                returnStr.put("result", false);
                returnStr.put("msg", "请先登录");
            } else if (score < 1 || score > 5 || state.find("doctors", request.param("crmDoctorId")) == null) {
                returnStr.put("result", false);
                returnStr.put("msg", "评价失败");
            } else {
                JSONObject comment = new JSONObject(true);
                comment.put("crmDoctorId", request.param("crmDoctorId"));
                comment.put("chargesId", request.param("chargesId"));
                comment.put("userName", state.user().getString("nickName"));
                comment.put("patientScore", score);
                comment.put("patientReview", request.param("review", ""));
                comment.put("patientReviewTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                state.list("doctorComments").add(0, comment);
                returnStr.put("result", true);
                returnStr.put("msg", "评价成功");
            }
            JSONObject data = new JSONObject(true);
            data.put("returnStr", returnStr);
            return data;
        });

        // InterrogationActivity: the consultation with a doctor, unpaid until paid (data.returnResult)
        Routes.method("interrogation.add", (request, state) -> {
            if (!state.isSignedIn(request)) {
                throw new Routes.Failure(422, "请先登录");
            }
            JSONObject doctor = state.find("doctors", request.param("doctorCrmId"));
            if (doctor == null) {
                throw new Routes.Failure("医生不存在");
            }
            JSONArray interrogations = state.list("interrogations");
            JSONObject interrogation = doctorView(doctor, state);
            int id = 9001 + interrogations.size();
            interrogation.put("id", id);
            interrogation.put("doctorCrmId", doctor.getIntValue("id"));
            interrogation.put("orderId", "W" + id);
            interrogation.put("status", 0);
            interrogation.put("prescriptionStatus", 0);
            interrogation.put("adviceWay", request.intParam("adviceWay", 0));
            interrogation.put("adviceWayName", request.intParam("adviceWay", 0) == 2 ? "视频问诊" : "图文问诊");
            interrogation.put("patientDescribe", request.param("describe", ""));
            interrogation.put("inquiringId", request.param("inquiringId"));
            interrogation.put("fcode", request.param("fcode"));
            interrogation.put("pastMedicalHistory", request.param("pastMedicalHistory"));
            interrogation.put("historyDrugAllergy", request.param("historyDrugAllergy"));
            interrogation.put("amount", doctor.getDoubleValue("price"));
            interrogation.put("paymentPlatform", request.intParam("paymentPlatform", 10));
            interrogation.put("payDeadline", System.currentTimeMillis() + PAY_MINUTES * 60_000L);
            interrogation.put("doctorImAccount", "doctor" + doctor.getString("id"));
            interrogation.put("hospitalGrade", "");
            interrogation.put("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            interrogations.add(0, interrogation);
            JSONObject data = new JSONObject(true);
            data.put("returnResult", interrogation);
            return data;
        });

        // DoctorDetailActivity, InterrogationActivity: result false while one with this doctor is open
        Routes.method("interrogation.checkStatus", (request, state) -> {
            JSONObject returnResult = new JSONObject(true);
            returnResult.put("result", true);
            for (Object item : interrogationsOf(state, request)) {
                JSONObject interrogation = (JSONObject) item;
                int status = interrogation.getIntValue("status");
                if (interrogation.getString("doctorCrmId").equals(request.param("doctorCrmId"))
                        && (status == 0 || status == 1 || status == 2 || status == 5)) {
                    returnResult.put("result", false);
                    returnResult.put("msg", interrogation.getString("doctorImAccount"));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("returnResult", returnResult);
            return data;
        });

        // InquiryListFragment (InquiryApi2, VideoInquiryListEntity): one tab, a page of 10
        Routes.method("interrogation.myList", (request, state) -> {
            JSONArray found = new JSONArray();
            for (Object item : interrogationsOf(state, request)) {
                if (inTab((JSONObject) item, request.param("status"))) {
                    found.add(withDoctor((JSONObject) item, state));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("count", found.size());
            data.put("returnResult", State.page(found, request.intParam("pageNo", 1), 10));
            return data;
        });

        // InquiryListActivity's tab titles (InquiryListUnReadEntity: counts as strings)
        Routes.method("interrogation.count", (request, state) -> {
            int[] counts = new int[4];
            for (Object item : interrogationsOf(state, request)) {
                for (int tab = 0; tab < counts.length; tab++) {
                    counts[tab] += inTab((JSONObject) item, String.valueOf(tab)) ? 1 : 0;
                }
            }
            JSONObject returnResult = new JSONObject(true);
            returnResult.put("noPay", String.valueOf(counts[0]));
            returnResult.put("inquisition", String.valueOf(counts[1]));
            returnResult.put("noEvaluate", String.valueOf(counts[2]));
            returnResult.put("all", String.valueOf(counts[3]));
            JSONObject data = new JSONObject(true);
            data.put("returnResult", returnResult);
            return data;
        });

        // 问诊人: InquiringrListFragment / InquiringrSelectListFragment (pageNo is an offset)
        Routes.method("inquiring.list", (request, state) -> {
            requireSignIn(state, request);
            JSONArray patients = state.list("inquirings");
            int pageSize = request.intParam("pageSize", 10);
            int offset = request.intParam("pageNo", 0);
            JSONObject data = returnResult(State.page(patients, pageSize <= 0 ? 1 : offset / pageSize + 1, pageSize));
            data.put("totalCount", patients.size());
            return data;
        });

        // InquiringrAddActivity: a new patient; isDefault 1 (or the first patient) makes it the default
        Routes.method("inquiring.add", (request, state) -> {
            requireSignIn(state, request);
            JSONArray patients = state.list("inquirings");
            JSONObject patient = new JSONObject(true);
            int id = 701;
            for (Object item : patients) {
                id = Math.max(id, ((JSONObject) item).getIntValue("id") + 1);
            }
            patient.put("id", id);
            fillPatient(patient, request);
            patients.add(patient);
            if (patients.size() == 1 || "1".equals(request.param("isDefault"))) {
                setDefault(patients, patient);
            } else {
                patient.put("isDefault", 0);
            }
            return returnResult(patient);
        });

        Routes.method("inquiring.edit", (request, state) -> {
            requireSignIn(state, request);
            JSONObject patient = state.find("inquirings", request.param("inquiringId"));
            if (patient == null) {
                throw new Routes.Failure("问诊人不存在");
            }
            fillPatient(patient, request);
            if ("1".equals(request.param("isDefault"))) {
                setDefault(state.list("inquirings"), patient);
            }
            return returnResult(patient);
        });

        Routes.method("inquiring.detail", (request, state) -> {
            requireSignIn(state, request);
            JSONObject patient = state.find("inquirings", request.param("inquiringId"));
            if (patient == null) {
                throw new Routes.Failure("问诊人不存在");
            }
            return returnResult(patient);
        });

        // InquiringrListFragment: data.returnResult {result, msg}
        Routes.method("inquiring.default", (request, state) -> {
            requireSignIn(state, request);
            JSONObject patient = state.find("inquirings", request.param("inquiringId"));
            JSONObject answer = new JSONObject(true);
            answer.put("result", patient != null);
            answer.put("msg", patient != null ? "设置成功" : "问诊人不存在");
            if (patient != null) {
                setDefault(state.list("inquirings"), patient);
            }
            return returnResult(answer);
        });

        // InterrogationActivity: the default patient, none when there is none
        Routes.method("inquiring.queryDefault", (request, state) -> {
            requireSignIn(state, request);
            for (Object item : state.list("inquirings")) {
                if (((JSONObject) item).getIntValue("isDefault") == 1) {
                    return returnResult(item);
                }
            }
            return new JSONObject(true);
        });

        // BaseHealthInfoActivity (InquiryApi2.editOtherInquiry)
        Routes.method("inquiring.otherEdit", (request, state) -> {
            requireSignIn(state, request);
            JSONObject patient = state.find("inquirings", request.param("inquiringId"));
            if (patient == null) {
                throw new Routes.Failure("问诊人不存在");
            }
            patient.put("pastMedicalHistory", request.param("pastMedicalHistory", ""));
            patient.put("historyDrugAllergy", request.param("historyDrugAllergy", ""));
            return returnResult(patient);
        });

        registerDoctorLists();
        registerConsultations();
        registerPrescriptions();
        registerContracts();
        registerLive();
    }

    private static void registerDoctorLists() {
        // MyDoctorListFragment: the doctors of the user's consultations, with the newest one's
        // status (1, 2, 5: still open) and the doctor's IM account; pageIndex is an offset
        Routes.method("doctor.myDoctorList", (request, state) -> {
            requireSignIn(state, request);
            JSONArray found = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (Object item : interrogationsOf(state, request)) {
                JSONObject interrogation = (JSONObject) item;
                JSONObject doctor = state.find("doctors", interrogation.get("doctorCrmId"));
                if (doctor != null && seen.add(doctor.getString("id"))) {
                    JSONObject view = doctorView(doctor, state);
                    view.put("status", interrogation.getIntValue("status"));
                    view.put("imAccount", interrogation.getString("doctorImAccount"));
                    found.add(view);
                }
            }
            int pageSize = request.intParam("pageSize", 10);
            JSONObject data = new JSONObject(true);
            data.put("totalCount", found.size());
            data.put("list", State.page(found, pageSize <= 0 ? 1 : request.intParam("pageIndex", 0) / pageSize + 1, pageSize));
            return data;
        });

        // AskDoctorFreeListPresenter (DoctorListEntity): the doctors taking text consultations,
        // pageNo from 1, 10 a page, and the free consultation's terms
        Routes.method("doctor.chosen", (request, state) -> {
            JSONArray found = new JSONArray();
            for (Object item : state.list("doctors")) {
                JSONObject view = doctorView((JSONObject) item, state);
                view.put("imAccount", "doctor" + ((JSONObject) item).getString("id"));
                view.put("price", view.getDoubleValue("textPrice"));
                found.add(view);
            }
            JSONObject freeDoctor = new JSONObject(true);
            freeDoctor.put("price", 0);
            freeDoctor.put("time", "");
            freeDoctor.put("picture", "");
            JSONObject data = new JSONObject(true);
            data.put("count", found.size());
            data.put("freeDoctor", freeDoctor);
            data.put("list", State.page(found, request.intParam("pageNo", 1), 10));
            return data;
        });

        // ScheduleSelectView (ScheduleDateEntity): the next three days, a morning and an afternoon
        // slot each; a slot counts the consultations booked on it
        Routes.method("doctor.scheduleList", (request, state) -> {
            JSONObject doctor = state.find("doctors", request.param("doctorCrmId"));
            if (doctor == null) {
                throw new Routes.Failure("医生不存在");
            }
            String[][] slots = {{"09:00", "11:30"}, {"14:00", "17:00"}};
            JSONArray days = new JSONArray();
            java.time.LocalDate today = java.time.LocalDate.now();
            for (int day = 1; day <= 3; day++) {
                java.time.LocalDate date = today.plusDays(day);
                JSONArray list = new JSONArray();
                for (int slot = 0; slot < slots.length; slot++) {
                    int id = doctor.getIntValue("id") * 100 + day * 10 + slot;
                    int booked = 0;
                    for (Object item : state.list("interrogations")) {
                        booked += String.valueOf(id).equals(((JSONObject) item).getString("doctorScheduleId")) ? 1 : 0;
                    }
                    JSONObject entry = new JSONObject(true);
                    entry.put("id", id);
                    entry.put("doctorId", doctor.getIntValue("id"));
                    entry.put("scheduleDate", date.toString());
                    entry.put("scheduleWeek", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.CHINA));
                    entry.put("startTime", slots[slot][0]);
                    entry.put("endTime", slots[slot][1]);
                    entry.put("scheduleTime", date + " " + slots[slot][0] + "-" + slots[slot][1]);
                    entry.put("number", 5);
                    entry.put("reservationNumber", booked);
                    entry.put("isReservation", booked < 5 ? 1 : 0);
                    list.add(entry);
                }
                JSONObject entry = new JSONObject(true);
                entry.put("key", date.toString());
                entry.put("list", list);
                days.add(entry);
            }
            return returnResult(days);
        });

        // ElectronicPrescribingFragment (ElectronicPrescribingListEntity): the user's paid
        // consultations, pageNo from 0, 10 a page
        Routes.method("prescription.myList", (request, state) -> {
            requireSignIn(state, request);
            return returnResult(State.page(paidConsultations(state, request), request.intParam("pageNo", 0) + 1, 10));
        });

        // ElectronicPrescribingFragment, recommended list (RecommendListEntity): the same rows,
        // pageNo from 1, pageSize a page, under returnResult.data
        Routes.method("recommend.list", (request, state) -> {
            requireSignIn(state, request);
            JSONObject page = new JSONObject(true);
            page.put("data", State.page(paidConsultations(state, request), request.intParam("pageNo", 1), request.intParam("pageSize", 20)));
            return returnResult(page);
        });
    }

    private static void registerConsultations() {
        // ElectronicPrescribingPresent (InterrogationDetailEntity), CobraImHelper (cancelReason):
        // data.interrogation
        Routes.method("interrogation.detail", (request, state) ->
                interrogationData(consultationView(consultation(state, request, request.param("id")), state)));

        // InterrogationDetailActivity: the same, with the fcode of its pictures
        Routes.method("interrogation.detailNew", (request, state) ->
                interrogationData(consultationView(consultation(state, request, request.param("id")), state)));

        // ElectronicPrescribingPresent.requestPrescriptionDetail: by the prescription's id (the prescription
        // list's rows carry the consultation's id)
        Routes.method("interrogation.detail2", (request, state) -> {
            String prescriptionId = request.param("prescriptionId", "");
            for (Object item : interrogationsOf(state, request)) {
                JSONObject interrogation = (JSONObject) item;
                if (prescriptionId.equals(interrogation.getString("prescriptionId"))) {
                    return interrogationData(consultationView(interrogation, state));
                }
            }
            return interrogationData(consultationView(consultation(state, request, prescriptionId), state));
        });

        // InterrogationListFragment: data.list, pageNo from 0
        Routes.method("interrogation.list", (request, state) -> {
            requireSignIn(state, request);
            JSONArray views = new JSONArray();
            for (Object item : interrogationsOf(state, request)) {
                views.add(consultationView((JSONObject) item, state));
            }
            JSONObject data = new JSONObject(true);
            data.put("list", State.page(views, request.intParam("pageNo", 0) + 1, request.intParam("pageSize", 10)));
            return data;
        });

        // InterrogationListFragment: an unpaid consultation is cancelled
        Routes.method("interrogation.cancel", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("id"));
            if (interrogation.getIntValue("status") != 0) {
                throw new Routes.Failure("该问诊不能取消");
            }
            interrogation.put("status", 4);
            return new JSONObject(true);
        });

        // CauseWithdrawalActivity: cancelled with a reason of sysDic's cancelling_cause (5: the
        // user's own text); one already paid is refunded
        Routes.method("interrogation.refundDiagnostic", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("chargesListId"));
            int status = interrogation.getIntValue("status");
            if (status != 0 && status != 1 && status != 5) {
                throw new Routes.Failure("该问诊不能取消");
            }
            String reason = request.param("reason", "");
            for (Object item : state.object("sysDic").getJSONArray("cancelling_cause")) {
                JSONObject cause = (JSONObject) item;
                if (reason.isEmpty() && cause.getString("id").equals(request.param("reasonId"))) {
                    reason = cause.getString("name");
                }
            }
            interrogation.put("status", status == 0 ? 4 : 6);
            interrogation.put("cancelReason", reason);
            return new JSONObject(true);
        });

        // OrderSubmitActivity (InquiryPayAction, CountDownEntity): the seconds left to pay the
        // unpaid consultation of chargesListId, its platform and its price
        Routes.method("payChargesList.countDown", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("chargesListId"));
            if (interrogation.getIntValue("status") != 0) {
                throw new Routes.Failure("该问诊不需要支付");
            }
            return countDown(interrogation);
        });

        // OrderSubmitActivity (MedicinePayAction): the same for the unpaid prescription order that
        // lock.stock made for the consultation of chargesListId
        Routes.method("pay.countDown", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("chargesListId"));
            if (interrogation.getIntValue("prescriptionOrderStatus") != 1) {
                throw new Routes.Failure("该处方订单不需要支付");
            }
            return countDown(interrogation.getJSONObject("prescriptionOrder"));
        });

        // OrderSubmitActivity (InquiryPayAction): the pay request of the unpaid consultation of
        // orderId for paymentPlatform (20 WeChat Pay, else Alipay), handed to that channel's SDK
        // -> PayEntity.returnStr; PayNotices hears it paid by the reference kept with it
        Routes.method("pay.interrogation", (request, state) -> {
            requireSignIn(state, request);
            JSONObject interrogation = consultationBy(state, "orderId", request.param("orderId", ""));
            if (interrogation == null || interrogation.getIntValue("status") != 0
                    || payDeadline(interrogation) < System.currentTimeMillis()) {
                throw new Routes.Failure("问诊不存在、已支付或已超时");
            }
            return payAnswer(request, interrogation, interrogation.getString("orderId"));
        });

        // OrderSubmitActivity (MedicinePayAction): the same for the unpaid prescription order of
        // orderId (lock.stock's prescriptionOrderId)
        Routes.method("yorder.payment", (request, state) -> {
            requireSignIn(state, request);
            JSONObject interrogation = consultationBy(state, "prescriptionOrderId", request.param("orderId", ""));
            if (interrogation == null || interrogation.getIntValue("prescriptionOrderStatus") != 1
                    || payDeadline(interrogation.getJSONObject("prescriptionOrder")) < System.currentTimeMillis()) {
                throw new Routes.Failure("处方订单不存在、已支付或已超时");
            }
            return payAnswer(request, interrogation.getJSONObject("prescriptionOrder"),
                    interrogation.getString("prescriptionOrderId"));
        });

        // TalkActivity: the doctor's chat starts a paid consultation (data.returnResult.result)
        Routes.method("interrogation.statusChange", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("id"));
            int status = interrogation.getIntValue("status");
            JSONObject answer = new JSONObject(true);
            answer.put("result", status == 1 || status == 5);
            if (status == 1 || status == 5) {
                interrogation.put("status", 2);
            }
            return returnResult(answer);
        });

        // InterrogationActivity: the code the consultation's pictures are filed under (data.returnStr)
        Routes.method("random.randomCode", (request, state) -> {
            requireSignIn(state, request);
            JSONObject data = new JSONObject(true);
            data.put("returnStr", java.util.UUID.randomUUID().toString().replace("-", ""));
            return data;
        });

        // InterrogationActivity's picture upload (uploadPicFile, fcode): data.picture {id, cut_url,
        // imageUrl}, file names that InterrogationActivity.buildFileUrl shows
        Routes.apiPath("/upload/interrogation.do", (request, state) -> {
            requireSignIn(state, request);
            BackendRequest.Upload picture = request.files().get("uploadPicFile");
            String fcode = request.param("fcode", "");
            if (picture == null || picture.content.length == 0 || fcode.isEmpty()) {
                throw new Routes.Failure("上传图片失败");
            }
            JSONArray files = state.list("interrogationFiles");
            int id = 6001;
            for (Object item : files) {
                id = Math.max(id, ((JSONObject) item).getIntValue("id") + 1);
            }
            JSONObject file = new JSONObject(true);
            file.put("id", id);
            file.put("fcode", fcode);
            file.put("cutUrl", "interrogation-" + id + "-s.png");
            file.put("url", "interrogation-" + id + ".png");
            files.add(file);
            JSONObject shown = new JSONObject(true);
            shown.put("id", id);
            shown.put("cut_url", file.getString("cutUrl"));
            shown.put("imageUrl", file.getString("url"));
            JSONObject data = new JSONObject(true);
            data.put("picture", shown);
            return data;
        });

        // InterrogationDetailActivity: the pictures filed under fcode (data.list {id, cutUrl, url})
        Routes.method("upload.listFile", (request, state) -> {
            JSONArray list = new JSONArray();
            for (Object item : state.list("interrogationFiles")) {
                if (((JSONObject) item).getString("fcode").equals(request.param("fcode"))) {
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });

        Routes.method("upload.deleteFile", (request, state) -> {
            requireSignIn(state, request);
            state.list("interrogationFiles").removeIf(item -> ((JSONObject) item).getString("id").equals(request.param("id")));
            return new JSONObject(true);
        });
    }

    private static void registerPrescriptions() {
        // DrugRecommendActivity (DrugRecommendEntity): data.returnResult.data, the doctor's
        // recommended drugs (prescriptionList) and whether a prescription is applied for or issued
        Routes.method("recommend.detail", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("data", consultationView(consultation(state, request, request.param("id")), state));
            return returnResult(data);
        });

        // ElectronicPrescribingPresent.applyPrescription (DrugRecommendResponse: returnResult
        // {result, msg}): a paid consultation's prescription may be applied for once
        Routes.method("check.applyPrescription", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("recommendId"));
            JSONObject answer = new JSONObject(true);
            if (interrogation.getIntValue("status") == 0) {
                answer.put("result", false);
                answer.put("msg", "请先支付问诊");
            } else if (hasPrescription(interrogation) == 1) {
                answer.put("result", false);
                answer.put("msg", "处方已申请，请勿重复申请");
            } else {
                answer.put("result", true);
            }
            return returnResult(answer);
        });

        Routes.method("apply.prescription", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("recommendId"));
            if (interrogation.getIntValue("status") == 0 || hasPrescription(interrogation) == 1) {
                throw new Routes.Failure("处方申请失败");
            }
            interrogation.put("hasPrescription", 1);
            JSONObject answer = new JSONObject(true);
            answer.put("result", true);
            answer.put("msg", "申请成功");
            answer.put("data", "处方申请已提交，请耐心等待医生开具");
            return returnResult(answer);
        });

        // ElectronicPrescribingPresent.resetBuy (ResponseStringData: data.data): a failed
        // prescription order is applied for again
        Routes.method("reapply.prescription", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("prescriptionId"));
            interrogation.put("orderStatus", 0);
            interrogation.put("hasPrescription", 1);
            JSONObject data = new JSONObject(true);
            data.put("data", "申请已提交");
            return data;
        });

        // ElectronicPrescribingPresent.lockStore (LockStoreEntity: returnResult {result, msg,
        // data}): an issued prescription's drugs are held for the pick-up order
        Routes.method("lock.stock", (request, state) -> {
            JSONObject interrogation = consultation(state, request, request.param("chargesListId"));
            JSONObject answer = new JSONObject(true);
            if (interrogation.getString("prescriptionId") == null) {
                answer.put("result", false);
                answer.put("msg", "处方未开具");
                return returnResult(answer);
            }
            double amount = 0;
            for (Object item : MallHandlers.listOrEmpty(interrogation.getJSONArray("prescriptionList"))) {
                JSONObject drug = (JSONObject) item;
                amount += drug.getDoubleValue("price") * drug.getIntValue("amount");
            }
            String orderId = prescriptionOrderId(interrogation);
            interrogation.put("prescriptionOrderId", orderId);
            // ElectronicPrescribingActivity reads it back as prescriptionOrderStatus: 1 去支付
            interrogation.put("prescriptionOrderStatus", 1);
            // what is to be paid and by when (pay.countDown, yorder.payment)
            JSONObject payable = new JSONObject(true);
            payable.put("amount", amount);
            payable.put("payDeadline", System.currentTimeMillis() + PAY_MINUTES * 60_000L);
            interrogation.put("prescriptionOrder", payable);
            JSONObject order = new JSONObject(true);
            order.put("prescriptionOrderId", orderId);
            order.put("orderStatus", interrogation.getIntValue("prescriptionOrderStatus"));
            order.put("orderAmount", String.format(Locale.ROOT, "%.2f", amount));
            order.put("chargesListId", interrogation.getString("id"));
            answer.put("result", true);
            answer.put("data", order);
            return returnResult(answer);
        });
    }

    /** CountDownEntity of an unpaid consultation or prescription order: the seconds left, platform and price. */
    private static JSONObject countDown(JSONObject payable) {
        JSONObject data = new JSONObject(true);
        data.put("countDownTime", (int) ((payDeadline(payable) - System.currentTimeMillis()) / 1000));
        data.put("paymentPlatform", payable.getIntValue("paymentPlatform"));
        data.put("prescriptionOrderAmount", payable.getDoubleValue("amount"));
        return data;
    }

    /**
     * PayEntity.returnStr: the pay request of what is payable for paymentPlatform (20 WeChat Pay,
     * else Alipay), handed to that channel's SDK; PayNotices hears it paid by the reference kept with it.
     */
    private static JSONObject payAnswer(BackendRequest request, JSONObject payable, String orderId) {
        int platform = request.intParam("paymentPlatform", 10);
        payable.put("paymentPlatform", platform);
        JSONObject data = new JSONObject(true);
        data.put("returnStr", OrderHandlers.channelRequest(payable, orderId, platform == 20 ? "605" : "alipay"));
        return data;
    }

    /** The consultation whose field (orderId, prescriptionOrderId) is value, else null. */
    private static JSONObject consultationBy(State state, String field, String value) {
        JSONObject found = null;
        for (Object item : state.list("interrogations")) {
            if (value.equals(((JSONObject) item).getString(field))) {
                found = (JSONObject) item;
            }
        }
        return found;
    }

    /**
     * When an unpaid consultation's (or prescription order's) payment closes: PAY_MINUTES after it
     * was made (payDeadline, else its createTimeStr).
     */
    private static long payDeadline(JSONObject interrogation) {
        if (interrogation.containsKey("payDeadline")) {
            return interrogation.getLongValue("payDeadline");
        }
        String created = interrogation.getString("createTimeStr");
        try {
            return created == null ? 0
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(created).getTime() + PAY_MINUTES * 60_000L;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The signed-in user's consultation of that id. */
    private static JSONObject consultation(State state, BackendRequest request, String id) {
        requireSignIn(state, request);
        JSONObject interrogation = state.find("interrogations", id);
        if (interrogation == null) {
            throw new Routes.Failure("问诊不存在");
        }
        return interrogation;
    }

    /** 1 once a prescription is applied for or issued. */
    private static int hasPrescription(JSONObject interrogation) {
        return interrogation.getIntValue("hasPrescription") == 1 || interrogation.getString("prescriptionId") != null ? 1 : 0;
    }

    /** The number of an issued prescription's order (P and the consultation's id), else null. */
    private static String prescriptionOrderId(JSONObject interrogation) {
        String stored = interrogation.getString("prescriptionOrderId");
        if (stored != null || interrogation.getString("prescriptionId") == null) {
            return stored;
        }
        return "P" + interrogation.getString("id");
    }

    /**
     * A consultation as its detail, list and prescription screens read it: name, sex and age are
     * the patient's, doctorName the doctor's.
     */
    private static JSONObject consultationView(JSONObject interrogation, State state) {
        JSONObject view = withDoctor(interrogation, state);
        JSONObject patient = state.find("inquirings", interrogation.get("inquiringId"));
        view.put("doctorName", view.getString("name"));
        view.put("patientId", interrogation.getString("inquiringId"));
        view.put("name", patient == null ? "" : patient.getString("name"));
        view.put("sex", patient == null ? 0 : patient.getIntValue("sex"));
        view.put("age", patient == null ? 0 : patient.getIntValue("age"));
        view.put("identityCard", patient == null ? "" : patient.getString("identityCard"));
        String card = view.getString("identityCard");
        if (card != null && card.length() == 18) {
            view.put("dateBirth", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14));
        }
        view.put("patientMobile", patient == null ? "" : patient.getString("patientMobile"));
        view.put("description", interrogation.getString("patientDescribe"));
        view.put("createTime", interrogation.getString("createTimeStr"));
        view.put("chargesListId", interrogation.getIntValue("id"));
        view.put("hasPrescription", hasPrescription(interrogation));
        // ElectronicPrescribingActivity shows it as 处方编号
        view.put("prescriptionOrderId", prescriptionOrderId(interrogation));
        // an audited prescription (5) is signed by the pharmacists of the doctor's hospital: the
        // first audits it (审方), the second reviews it (复核)
        JSONObject hospital = hospitalOf(interrogation, state);
        JSONArray pharmacists = hospital == null ? null : hospital.getJSONArray("pharmacists");
        if (interrogation.getIntValue("prescriptionStatus") == 5 && pharmacists != null && pharmacists.size() > 1) {
            view.putIfAbsent("pharmacistName", pharmacists.getString(0));
            view.putIfAbsent("reviewPharmacistName", pharmacists.getString(1));
        }
        JSONArray drugs = MallHandlers.listOrEmpty(interrogation.getJSONArray("prescriptionList"));
        view.put("prescriptionList", drugs);
        view.put("electronicRecipeList", drugs);
        return view;
    }

    /** The hospital of a consultation's doctor (doctorCrmId), or null. */
    static JSONObject hospitalOf(JSONObject interrogation, State state) {
        JSONObject doctor = state.find("doctors", interrogation.get("doctorCrmId"));
        return doctor == null ? null : state.find("hospitals", doctor.get("hospitalId"));
    }

    /**
     * A copy of a consultation with its doctor's name, title, picture, hospital (and its grade),
     * department and IM account as the doctor (doctorCrmId) stands now.
     */
    private static JSONObject withDoctor(JSONObject interrogation, State state) {
        JSONObject view = State.copy(interrogation);
        JSONObject doctor = state.find("doctors", interrogation.get("doctorCrmId"));
        if (doctor != null) {
            JSONObject shown = doctorView(doctor, state);
            for (String key : new String[] {"name", "titleName", "imageUrl", "hospitalName", "departmentName"}) {
                view.put(key, shown.get(key));
            }
            JSONObject hospital = state.find("hospitals", doctor.get("hospitalId"));
            view.put("hospitalGrade", hospital == null ? "" : hospital.getString("level"));
            view.putIfAbsent("doctorImAccount", "doctor" + doctor.getString("id"));
        }
        return view;
    }

    /** A prescription's status in words: 0 not issued, 5 issued (audited), else under review. */
    private static String prescriptionStatusName(int status) {
        return status == 0 ? "处方未开具" : status == 5 ? "处方已开具" : "处方正在审核中";
    }

    private static JSONObject interrogationData(JSONObject interrogation) {
        JSONObject data = new JSONObject(true);
        data.put("interrogation", interrogation);
        return data;
    }

    private static void registerContracts() {
        // MyContractListFragment: the signed-in user's hepatitis-C service contracts
        Routes.method("myContract.list", (request, state) -> {
            requireSignIn(state, request);
            JSONArray contracts = new JSONArray();
            for (Object item : state.list("hcvContracts")) {
                JSONObject contract = State.copy((JSONObject) item);
                contract.remove("advice");
                contract.remove("report");
                contract.remove("logistics");
                contracts.add(contract);
            }
            int pageSize = request.intParam("pageSize", 10);
            return returnResult(State.page(contracts, pageSize <= 0 ? 1 : request.intParam("pageIndex", 0) / pageSize + 1, pageSize));
        });

        // ContractFragment
        Routes.method("myContract.detail", (request, state) -> returnResult(contract(state, request, "id")));

        // ReportFragment: the report pictures by kind
        Routes.method("myContract.report", (request, state) -> returnResult(contract(state, request, "id").getJSONObject("report")));

        // ExpertAdviceFragment: the advice with the patient's name and age
        Routes.method("expert.advice", (request, state) -> {
            JSONObject contract = contract(state, request, "contractCode");
            JSONObject advice = State.copy(contract.getJSONObject("advice"));
            advice.put("name", contract.getString("name"));
            advice.put("age", contract.getString("age"));
            advice.put("file", new JSONArray());
            advice.put("prescriptionFileList", new JSONArray());
            return returnResult(advice);
        });

        // SigningFragment and InternationalFragment: the contract's parcels of one kind
        Routes.method("signing.materialLogistics", (request, state) -> returnResult(parcels(state, request, "signing")));
        Routes.method("international.logistics", (request, state) -> returnResult(parcels(state, request, "international")));

        // LogisticsViewFragment: one parcel's steps, newest first
        Routes.method("logistics.detail", (request, state) -> {
            JSONObject contract = contract(state, request, "contractCode");
            for (Object item : contract.getJSONArray("logistics")) {
                JSONObject parcel = (JSONObject) item;
                if (parcel.getString("id").equals(request.param("id"))) {
                    JSONArray steps = State.copy(parcel.getJSONArray("steps"));
                    java.util.Collections.reverse(steps);
                    return returnResult(steps);
                }
            }
            throw new Routes.Failure("物流不存在");
        });
    }

    /** The signed-in user's contract whose id or code the request names under key. */
    private static JSONObject contract(State state, BackendRequest request, String key) {
        requireSignIn(state, request);
        String value = request.param(key, "");
        for (Object item : state.list("hcvContracts")) {
            JSONObject contract = (JSONObject) item;
            if (value.equals(contract.getString("id")) || value.equals(contract.getString("code"))) {
                return contract;
            }
        }
        throw new Routes.Failure("合同不存在");
    }

    private static JSONArray parcels(State state, BackendRequest request, String kind) {
        JSONArray parcels = new JSONArray();
        for (Object item : contract(state, request, "contractCode").getJSONArray("logistics")) {
            JSONObject parcel = State.copy((JSONObject) item);
            if (kind.equals(parcel.remove("kind"))) {
                parcel.remove("steps");
                parcels.add(parcel);
            }
        }
        return parcels;
    }

    private static void registerLive() {
        // LiveActivity (and LiveFragment's first tab): banner, columns and the newest broadcasts
        Routes.plainPath("/api/live/getIndex", (request, state) -> {
            JSONArray lives = state.list("lives");
            JSONArray banner = new JSONArray();
            for (Object item : lives) {
                JSONObject live = (JSONObject) item;
                JSONObject slide = new JSONObject(true);
                slide.put("imgUrl", live.getString("imagePath"));
                slide.put("link", "/live/" + live.getString("id") + ".html");
                banner.add(slide);
            }
            JSONObject column = new JSONObject(true);
            column.put("liveList", State.page(lives, 1, request.intParam("length", 10)));
            JSONObject body = new JSONObject(true);
            body.put("lunBoList", banner);
            body.put("navigationList", state.list("liveColumns"));
            body.put("videoColumn", column);
            return body;
        });

        // LiveFragment: one column's broadcasts, from start, length a page
        Routes.plainPath("/api/live/getColumnList", (request, state) -> {
            JSONArray found = new JSONArray();
            for (Object item : state.list("lives")) {
                if (((JSONObject) item).getString("columnId").equals(request.param("columnId"))) {
                    found.add(item);
                }
            }
            int length = Math.max(1, request.intParam("length", 10));
            JSONObject column = new JSONObject(true);
            column.put("liveList", State.page(found, request.intParam("start", 0) / length + 1, length));
            JSONObject body = new JSONObject(true);
            body.put("videoColumn", column);
            return body;
        });

        // LiveDetailActivity and LiveInfoFragment: the broadcast and its doctor
        Routes.plainPath("/api/live/getLive", (request, state) -> {
            JSONObject live = live(state, request.param("id"));
            JSONObject body = new JSONObject(true);
            body.put("liveInfo", live);
            JSONObject doctor = state.find("doctors", live.get("doctorId"));
            if (doctor != null) {
                JSONObject view = doctorView(doctor, state);
                JSONObject doctorInfo = new JSONObject(true);
                doctorInfo.put("doctorPic", view.getString("imageUrl"));
                doctorInfo.put("name", view.getString("name"));
                doctorInfo.put("hospitalName", view.getString("hospitalName"));
                doctorInfo.put("departmentName", view.getString("departmentName"));
                doctorInfo.put("doctorTitle", view.getString("titleName"));
                doctorInfo.put("introduce", view.getString("expertiseArea"));
                body.put("doctorInfo", doctorInfo);
            }
            return body;
        });

        // LiveArticleFragment: the articles shown beside a broadcast
        Routes.plainPath("/api/live/getArticleList", (request, state) -> {
            live(state, request.param("videoId"));
            JSONArray articles = new JSONArray();
            for (Object item : state.list("articles")) {
                JSONObject article = (JSONObject) item;
                JSONObject view = new JSONObject(true);
                view.put("id", article.getIntValue("id"));
                view.put("title", article.getString("title"));
                view.put("imagePath", article.getString("image"));
                view.put("publishTime", 1709280000000L);
                articles.add(view);
            }
            JSONObject body = new JSONObject(true);
            body.put("articleList", articles);
            return body;
        });

        // LiveCommentFragment: counts and comments, newest first
        Routes.plainPath("/api/live/getCommentList", (request, state) -> {
            JSONObject live = live(state, request.param("videoId"));
            JSONArray comments = new JSONArray();
            for (Object item : state.list("liveComments")) {
                if (live.getString("id").equals(((JSONObject) item).getString("liveId"))) {
                    comments.add(item);
                }
            }
            JSONObject body = new JSONObject(true);
            body.put("concernCount", live.getIntValue("concernCount"));
            body.put("likeCount", live.getIntValue("likeCount"));
            body.put("commentList", comments);
            return body;
        });

        Routes.plainPath("/api/live/addComment", (request, state) -> {
            JSONObject live = live(state, request.param("liveId"));
            String content = request.param("commentContent", "").trim();
            if (content.isEmpty()) {
                throw new Routes.Failure("评论不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("liveId", live.getString("id"));
            comment.put("reviewer", state.isSignedIn(request) ? state.user().getString("nickName") : "游客");
            comment.put("content", content);
            state.list("liveComments").add(0, comment);
            return new JSONObject(true);
        });

        Routes.plainPath("/api/live/giveTheThumbsUp", (request, state) -> {
            JSONObject live = live(state, request.param("videoId"));
            live.put("likeCount", live.getIntValue("likeCount") + 1);
            JSONObject body = new JSONObject(true);
            body.put("likeCount", live.getIntValue("likeCount"));
            return body;
        });
    }

    private static JSONObject live(State state, String id) {
        JSONObject live = state.find("lives", id);
        if (live == null) {
            throw new Routes.Failure("直播不存在");
        }
        return live;
    }

    /** A patient from the form: sex and age come from the 18-digit identity card. */
    private static void fillPatient(JSONObject patient, BackendRequest request) {
        String card = request.param("identityCard", "");
        patient.put("name", request.param("name", ""));
        patient.put("patientMobile", request.param("patientMobile", request.param("mobile", "")));
        patient.put("identityCard", card);
        if (card.length() == 18 && Character.isDigit(card.charAt(16))) {
            patient.put("sex", (card.charAt(16) - '0') % 2 == 1 ? 1 : 2);
            int birthYear = Integer.parseInt(card.substring(6, 10));
            patient.put("age", Math.max(0, java.time.Year.now().getValue() - birthYear));
        }
        patient.put("isComplete", 1);
    }

    /** Makes one patient the default, or none; the first patient is the default. */
    private static void setDefault(JSONArray patients, JSONObject chosen) {
        for (Object item : patients) {
            ((JSONObject) item).put("isDefault", item == chosen ? 1 : 0);
        }
    }

    private static JSONObject returnResult(Object value) {
        JSONObject data = new JSONObject(true);
        data.put("returnResult", value);
        return data;
    }

    private static void requireSignIn(State state, BackendRequest request) {
        if (!state.isSignedIn(request)) {
            throw new Routes.Failure(422, "请先登录");
        }
    }

    /** InquiryListActivity's tabs by pager position: unpaid, under way, to review, all. */
    private static boolean inTab(JSONObject interrogation, String tab) {
        int status = interrogation.getIntValue("status");
        switch (String.valueOf(tab)) {
            case "0":
                return status == 0;
            case "1":
                return status == 1 || status == 2 || status == 5;
            case "2":
                return status == 3;
            default:
                return true;
        }
    }

    /** The signed-in user's paid consultations as the e-prescription lists show them. */
    private static JSONArray paidConsultations(State state, BackendRequest request) {
        JSONArray found = new JSONArray();
        for (Object item : interrogationsOf(state, request)) {
            JSONObject interrogation = (JSONObject) item;
            if (interrogation.getIntValue("status") == 0) {
                continue;
            }
            JSONObject doctor = withDoctor(interrogation, state);
            JSONObject view = new JSONObject(true);
            view.put("id", interrogation.getIntValue("id"));
            JSONObject patient = state.find("inquirings", interrogation.get("inquiringId"));
            view.put("name", patient == null ? "" : patient.getString("name"));
            view.put("sexName", patient == null ? "" : patient.getIntValue("sex") == 1 ? "男" : "女");
            view.put("createTime", interrogation.getString("createTimeStr"));
            view.put("createTimeStr", interrogation.getString("createTimeStr"));
            view.put("doctorName", doctor.getString("name"));
            view.put("department", doctor.getString("departmentName"));
            view.put("doctorCrmId", interrogation.getIntValue("doctorCrmId"));
            view.put("adviceWay", interrogation.getIntValue("adviceWay"));
            view.put("status", interrogation.getIntValue("status"));
            view.put("prescriptionId", interrogation.getString("prescriptionId"));
            view.put("hasPrescription", hasPrescription(interrogation));
            view.put("prescriptionStatus", interrogation.getIntValue("prescriptionStatus"));
            view.put("prescriptionStatusName", prescriptionStatusName(interrogation.getIntValue("prescriptionStatus")));
            view.put("prescriptionList", MallHandlers.listOrEmpty(interrogation.getJSONArray("prescriptionList")));
            // the row's 诊断结果, once the doctor has given one
            if (interrogation.getString("preliminary") != null) {
                JSONObject advice = new JSONObject(true);
                advice.put("chargesListId", interrogation.getIntValue("id"));
                advice.put("preliminary", interrogation.getString("preliminary"));
                advice.put("doctorName", doctor.getString("name"));
                advice.put("department", doctor.getString("departmentName"));
                view.put("diagnosticAdvice", advice);
            }
            found.add(view);
        }
        return found;
    }

    /** The signed-in user's consultations, newest first. */
    private static JSONArray interrogationsOf(State state, BackendRequest request) {
        JSONArray mine = new JSONArray();
        if (state.isSignedIn(request)) {
            mine.addAll(state.list("interrogations"));
        }
        return mine;
    }

    /** The reviews of one doctor, newest first. */
    private static JSONArray commentsOf(State state, String doctorId) {
        JSONArray comments = new JSONArray();
        for (Object item : state.list("doctorComments")) {
            if (String.valueOf(doctorId).equals(((JSONObject) item).getString("crmDoctorId"))) {
                comments.add(item);
            }
        }
        return comments;
    }

    /** A department as DepartmentListEntity's ListBean. */
    private static JSONObject departmentBean(JSONObject department, JSONArray children) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", department.getIntValue("id"));
        bean.put("name", department.getString("name"));
        bean.put("parentId", department.getIntValue("parentId"));
        bean.put("children", children);
        return bean;
    }

    /** A seeded doctor as the doctor list and detail read it. */
    static JSONObject doctorView(JSONObject doctor, State state) {
        JSONObject view = new JSONObject(true);
        String id = doctor.getString("id");
        view.put("crmId", doctor.getIntValue("id"));
        view.put("name", doctor.getString("name"));
        view.put("titleName", doctor.getString("title"));
        view.put("imageUrl", doctor.getString("image"));
        JSONObject hospital = state.find("hospitals", doctor.get("hospitalId"));
        view.put("hospitalName", hospital == null ? "" : hospital.getString("name"));
        JSONObject department = state.find("departments", doctor.get("departmentId"));
        view.put("departmentName", department == null ? "" : department.getString("name"));
        view.put("expertiseArea", doctor.getString("goodAt"));
        view.put("description", doctor.getString("goodAt"));
        view.put("textStatus", 1);
        view.put("videoStatus", 0);
        view.put("isFull", 0);
        view.put("textPrice", doctor.getDoubleValue("price"));
        view.put("videoPrice", doctor.getDoubleValue("price"));
        view.put("expertTypes", new JSONArray());
        JSONArray comments = commentsOf(state, id);
        int sum = 0;
        for (Object comment : comments) {
            sum += ((JSONObject) comment).getIntValue("patientScore");
        }
        view.put("avgScore", comments.isEmpty() ? "5.0" : String.format(Locale.ROOT, "%.1f", sum / (double) comments.size()));
        return view;
    }
}
