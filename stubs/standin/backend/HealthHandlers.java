// Stand-in for the app's own back-end servers (not served; see BackendServer): the older doctor
// app's health REST paths (questions, hospitals and their departments, doctors), answered
// {"code":200,"message","data"} from the state.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class HealthHandlers {

    private HealthHandlers() {
    }

    static void register() {
        HealthCenterHandlers.register();

        // HospitalActivity, HospitalDepartmentActivity: the hospital with its departments as important_type
        Routes.path("/AppApi/api1_5/Hospital/hospitalDetail", (request, state) -> {
            JSONObject hospital = state.find("hospitals", request.param("hospital_id"));
            if (hospital == null) {
                throw new Routes.Failure(404, "医院不存在");
            }
            JSONObject main = new JSONObject(true);
            main.put("id", hospital.getIntValue("id"));
            main.put("name", hospital.getString("name"));
            main.put("level_name", hospital.getString("level"));
            main.put("short_name", hospital.getString("shortName"));
            main.put("address", hospital.getString("address"));
            main.put("phone", hospital.getString("phone"));
            main.put("summary", hospital.getString("summary"));
            JSONArray departments = new JSONArray();
            for (Object item : departmentsOf(state, hospital.getString("id"))) {
                JSONObject department = (JSONObject) item;
                JSONObject subject = new JSONObject(true);
                subject.put("id", department.getIntValue("id"));
                subject.put("type_name", department.getString("name"));
                subject.put("doctor_count", String.valueOf(doctorsOf(state, department.getString("id")).size()));
                departments.add(subject);
            }
            main.put("important_type", departments);
            return main;
        });

        // the hospital lists (GuaHaoHospitalActivity, DiseaseHospitalActivity, FindDrugNearbyHospitalActivity;
        // NearbyHospitalActivity searches), NearbyHospitalBean rows page by page (page, row), of the level that
        // the filter menu chose (level_name)
        Routes.Handler hospitals = (request, state) -> {
            String level = request.param("level_name", "");
            JSONArray rows = new JSONArray();
            for (Object item : state.list("hospitals")) {
                JSONObject hospital = (JSONObject) item;
                if (!level.isEmpty() && !level.equals(hospital.getString("level"))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("hospital_id", hospital.getIntValue("id"));
                row.put("name", hospital.getString("name"));
                row.put("hospital_level", hospital.getString("level"));
                row.put("distance", "");
                row.put("has_strategy", hospital.getString("strategy") == null ? 0 : 1);
                JSONArray types = new JSONArray();
                for (Object department : departmentsOf(state, hospital.getString("id"))) {
                    JSONObject type = new JSONObject(true);
                    type.put("type_name", ((JSONObject) department).getString("name"));
                    types.add(type);
                }
                row.put("important_type", types);
                rows.add(row);
            }
            return State.page(rows, request.intParam("page", 1), request.intParam("row", 10));
        };
        Routes.path("/AppApi/api1_5/Hospital/getHospitalList", hospitals);
        Routes.path("/AppApi/api1_5/Hospital/searchHospitalList", hospitals);

        // HospitalActivity: the hospital's visiting guide, a list of one when it has one
        Routes.path("/AppApi/api1_5/Hospital/hospitalStrategyList", (request, state) -> {
            JSONObject hospital = state.find("hospitals", request.param("hospital_id"));
            if (hospital == null) {
                throw new Routes.Failure(404, "医院不存在");
            }
            JSONArray strategies = new JSONArray();
            if (hospital.getString("strategy") != null) {
                JSONObject strategy = new JSONObject(true);
                strategy.put("hospital_id", hospital.getString("id"));
                strategy.put("help_count", "0");
                strategy.put("url", "http://m.clinic.example/hospital/strategy/" + hospital.getString("id") + ".html");
                strategy.put("strategy_body_content", hospital.getString("strategy"));
                strategies.add(strategy);
            }
            return strategies;
        });

        // GuaHaoDoctorActivity (a department's doctors, hospital_type_id) and the doctor lists
        // (searchDoctorList, getDoctorList): NearbyDoctorBean rows page by page (page, row), of the
        // title that the filter menu chose (job_title), named or good at what the keyword holds (a disease's doctors)
        Routes.Handler doctors = (request, state) -> {
            String departmentId = request.param("hospital_type_id");
            String title = request.param("job_title", "");
            String keyword = request.param("keyword", "");
            JSONArray rows = new JSONArray();
            for (Object item : state.list("doctors")) {
                JSONObject doctor = (JSONObject) item;
                if (departmentId != null && !departmentId.equals(doctor.getString("departmentId"))) {
                    continue;
                }
                if (!title.isEmpty() && !title.equals(doctor.getString("title"))) {
                    continue;
                }
                if (!keyword.isEmpty() && !doctor.getString("name").contains(keyword)
                        && !doctor.getString("goodAt").contains(keyword)) {
                    continue;
                }
                rows.add(doctorRow(state, doctor));
            }
            return State.page(rows, request.intParam("page", 1), request.intParam("row", 10));
        };
        Routes.path("/AppApi/api1_5/Doctor/getKeShiDoctorList", doctors);
        Routes.path("/AppApi/api1_5/Doctor/searchDoctorList", doctors);
        Routes.path("/AppApi/api1_5/Doctor/getDoctorList", doctors);

        // the filter menus of the hospital and doctor lists (HospitalSelectionMenu, DoctorsSelectionMenu):
        // ConditionBean rows, each a key the list is then asked with and its options, "全部" first
        Routes.path("/AppApi/api1_5/Index/getHospitalCondition", (request, state) ->
                conditions(condition("level_name", "医院等级", state.list("hospitals"), "level")));
        Routes.path("/AppApi/api1_5/Index/getDoctorCondition", (request, state) ->
                conditions(condition("job_title", "医生职称", state.list("doctors"), "title")));

        // DoctorDetailActivity: the doctor (doctor_global_id) with the diseases of the state that it is good at
        Routes.path("/AppApi/api1_5/doctor/doctorDetail", (request, state) -> {
            JSONObject doctor = state.find("doctors", request.param("doctor_global_id"));
            if (doctor == null) {
                throw new Routes.Failure(404, "医生不存在");
            }
            JSONObject detail = doctorRow(state, doctor);
            // DoctorBean's job_title is the title's number, which the state does not hold; job_name is its name
            detail.remove("job_title");
            JSONObject hospital = state.find("hospitals", doctor.getString("hospitalId"));
            detail.put("hospital_id", hospital == null ? 0 : hospital.getIntValue("id"));
            detail.put("job_name", doctor.getString("title"));
            detail.put("content", doctor.getString("introduction") == null ? "" : doctor.getString("introduction"));
            detail.put("gua_hao_page_url", detail.getString("page_url"));
            JSONArray goodAt = new JSONArray();
            List<String> names = Arrays.asList(doctor.getString("goodAt").split("、"));
            for (Object item : state.list("diseases")) {
                JSONObject disease = (JSONObject) item;
                if (names.contains(disease.getString("name"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", disease.getString("id"));
                    row.put("name", disease.getString("name"));
                    row.put("aliases_name", disease.getString("aliases_name"));
                    goodAt.add(row);
                }
            }
            detail.put("disease_list_arr", goodAt);
            return detail;
        });

        // KeshiActivity: the department (hospital_type_id) with its hospital and a page of its doctors
        Routes.path("/AppApi/api1_5/Hospital/hospitalKeShiDetail", (request, state) -> {
            JSONObject department = state.find("departments", request.param("hospital_type_id"));
            if (department == null) {
                throw new Routes.Failure(404, "科室不存在");
            }
            JSONObject hospital = state.find("hospitals", department.getString("hospitalId"));
            JSONObject hospitalData = new JSONObject(true);
            hospitalData.put("name", hospital == null ? "" : hospital.getString("name"));
            JSONObject keshi = new JSONObject(true);
            keshi.put("type_name", department.getString("name"));
            keshi.put("description", "");
            keshi.put("hospital_data", hospitalData);
            JSONArray ownDoctors = new JSONArray();
            for (Object item : doctorsOf(state, department.getString("id"))) {
                ownDoctors.add(doctorRow(state, (JSONObject) item));
            }
            JSONObject data = new JSONObject(true);
            data.put("keShi_data", keshi);
            data.put("disease_data", diseasesOf(state, department));
            data.put("doctor_data", State.page(ownDoctors, request.intParam("page", 1), 10));
            return data;
        });

        // KeshiDrugActivity: all the diseases of the department (hospital_type_id)
        Routes.path("/AppApi/api1_5/Hospital/keShiDiseaseList", (request, state) -> {
            JSONObject department = state.find("departments", request.param("hospital_type_id"));
            if (department == null) {
                throw new Routes.Failure(404, "科室不存在");
            }
            return diseasesOf(state, department);
        });

        // AskQuestionFirstStepActivity: data is true when the question form is not to be shown; asking is open
        Routes.path("/AppApi/api1_5/question/isEnableQuestion", (request, state) -> false);

        // AskQuestionSecondStepActivity: a new question of the user; data.question_id
        Routes.path("/AppApi/api1_5/question/submitQuestion", (request, state) -> {
            JSONArray questions = state.list("questions");
            int id = questions.size() + 1;
            JSONObject question = new JSONObject(true);
            question.put("id", String.valueOf(id));
            question.put("user_id", request.param("user_id", ""));
            question.put("title", request.param("title", ""));
            question.put("content", request.param("content", ""));
            question.put("illness_name", request.param("illness_name", ""));
            question.put("illness_length", request.intParam("illness_length", 0));
            question.put("treat_description", request.param("treat_description", ""));
            question.put("user_age", request.param("age", ""));
            question.put("user_sex", request.intParam("sex", 0));
            question.put("image", new JSONArray(new java.util.ArrayList<Object>(request.files().keySet())));
            question.put("answers", new JSONArray());
            question.put("is_evaluate", 0);
            question.put("type", 1);
            question.put("add_time", "2024-01-01 10:00");
            questions.add(question);
            JSONObject data = new JSONObject(true);
            data.put("question_id", id);
            return data;
        });

        // QuestionActivity: the user's questions, page by page (page, row)
        Routes.path("/AppApi/api1_5/UCenter/userQuestionList", (request, state) -> {
            JSONArray mine = new JSONArray();
            for (Object item : state.list("questions")) {
                JSONObject question = (JSONObject) item;
                if (question.getString("user_id").equals(request.param("user_id", ""))) {
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"id", "title", "user_id", "type", "add_time"}) {
                        row.put(key, question.get(key));
                    }
                    row.put("is_read", question.getJSONArray("answers").isEmpty() ? 0 : 1);
                    mine.add(row);
                }
            }
            return State.page(mine, request.intParam("page", 1), request.intParam("row", 10));
        });

        // QuestionActivity: removes one of the user's questions
        Routes.path("/AppApi/api1_5/UCenter/removeQuestion", (request, state) -> {
            Iterator<Object> it = state.list("questions").iterator();
            while (it.hasNext()) {
                JSONObject question = (JSONObject) it.next();
                if (question.getString("id").equals(request.param("question_id"))
                        && question.getString("user_id").equals(request.param("user_id", ""))) {
                    it.remove();
                    return null;
                }
            }
            throw new Routes.Failure(404, "问题不存在");
        });

        // QuestionDetailActivity: the question with its answers
        Routes.path("/AppApi/api1_5/question/questionDetail", (request, state) -> {
            JSONObject question = state.find("questions", request.param("question_id"));
            if (question == null) {
                throw new Routes.Failure(404, "问题不存在");
            }
            JSONObject detail = State.copy(question);
            detail.put("question_id", question.getIntValue("id"));
            return detail;
        });

        // QuestionEvaluateDialog (api), EvaluateDialog (api1_5): the asker's evaluation of an answer
        Routes.Handler evaluate = (request, state) -> {
            JSONObject question = state.find("questions", request.param("question_id"));
            if (question == null) {
                throw new Routes.Failure(404, "问题不存在");
            }
            if (question.getIntValue("is_evaluate") == 1) {
                throw new Routes.Failure(400, "已评价");
            }
            question.put("is_evaluate", 1);
            question.put("evaluate", request.param("evaluate"));
            question.put("comment", request.param("comment", ""));
            return null;
        };
        Routes.path("/AppApi/api/question/addEvaluate", evaluate);
        Routes.path("/AppApi/api1_5/question/addEvaluate", evaluate);
    }

    /** A NearbyDoctorBean row. */
    private static JSONObject doctorRow(State state, JSONObject doctor) {
        JSONObject hospital = state.find("hospitals", doctor.getString("hospitalId"));
        JSONObject department = state.find("departments", doctor.getString("departmentId"));
        JSONObject row = new JSONObject(true);
        row.put("doctor_id", doctor.getIntValue("id"));
        row.put("doctor_global_id", doctor.getIntValue("id"));
        row.put("real_name", doctor.getString("name"));
        row.put("job_title", doctor.getString("title"));
        row.put("doctor_image", doctor.getString("image"));
        row.put("disease_list", doctor.getString("goodAt"));
        row.put("hospital_name", hospital == null ? "" : hospital.getString("name"));
        row.put("type_name", department == null ? "" : department.getString("name"));
        row.put("allow_guahao", 1);
        row.put("allow_ask", 1);
        row.put("distance", "");
        // GuaHaoDoctorActivity opens the doctor's registration page
        row.put("page_url", "http://m.clinic.example/guahao/doctor/" + doctor.getString("id") + ".html");
        return row;
    }

    /** KeshiBean DiseaseBean rows: the diseases of the department's kind (its typeId, the diseases' typeId). */
    private static JSONArray diseasesOf(State state, JSONObject department) {
        JSONArray diseases = new JSONArray();
        String typeId = department.getString("typeId");
        for (Object item : state.list("diseases")) {
            JSONObject disease = (JSONObject) item;
            if (typeId != null && typeId.equals(disease.getString("typeId"))) {
                JSONObject row = new JSONObject(true);
                row.put("disease_id", disease.getIntValue("id"));
                row.put("name", disease.getString("name"));
                diseases.add(row);
            }
        }
        return diseases;
    }

    /** One ConditionBean row: "全部" and each distinct value of field among rows. */
    private static JSONObject condition(String key, String text, JSONArray rows, String field) {
        JSONArray options = new JSONArray();
        options.add(option("全部", ""));
        Set<String> seen = new LinkedHashSet<>();
        for (Object item : rows) {
            String value = ((JSONObject) item).getString(field);
            if (value != null && seen.add(value)) {
                options.add(option(value, value));
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("key", key);
        row.put("text", text);
        row.put("multipleChoice", false);
        row.put("condition", options);
        return row;
    }

    private static JSONObject option(String text, String value) {
        JSONObject option = new JSONObject(true);
        option.put("text", text);
        option.put("value", value);
        return option;
    }

    private static JSONArray conditions(JSONObject... rows) {
        JSONArray list = new JSONArray();
        Collections.addAll(list, rows);
        return list;
    }

    private static JSONArray departmentsOf(State state, String hospitalId) {
        JSONArray departments = new JSONArray();
        for (Object item : state.list("departments")) {
            if (hospitalId.equals(((JSONObject) item).getString("hospitalId"))) {
                departments.add(item);
            }
        }
        return departments;
    }

    private static JSONArray doctorsOf(State state, String departmentId) {
        JSONArray doctors = new JSONArray();
        for (Object item : state.list("doctors")) {
            if (departmentId.equals(((JSONObject) item).getString("departmentId"))) {
                doctors.add(item);
            }
        }
        return doctors;
    }
}
