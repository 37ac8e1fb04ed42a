// Stand-in for the app's own back-end servers (not served; see BackendServer): the internet
// hospital's ApiControl methods (departments, doctors and their reviews).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class HospitalHandlers {

    private HospitalHandlers() {
    }

    static void register() {
        // cobra DoctorListActivity (DepartmentListEntity: data.list, each with its children)
        Routes.method("department.list2", (request, state) -> {
            JSONArray list = new JSONArray();
            for (Object item : state.list("departments")) {
                JSONObject department = (JSONObject) item;
                JSONObject bean = new JSONObject(true);
                bean.put("id", department.getIntValue("id"));
                bean.put("name", department.getString("name"));
                bean.put("parentId", 0);
                bean.put("children", new JSONArray());
                list.add(bean);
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
            interrogation.put("amount", doctor.getDoubleValue("price"));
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
                    found.add(item);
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
