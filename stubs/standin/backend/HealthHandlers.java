// Stand-in for the app's own back-end servers (not served; see BackendServer): the older doctor
// app's health REST paths (questions, hospitals and their departments), answered
// {"code":200,"message","data"} from the state.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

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
            main.put("address", hospital.getString("address"));
            main.put("summary", hospital.getString("summary"));
            JSONArray departments = new JSONArray();
            for (Object item : state.list("departments")) {
                JSONObject department = (JSONObject) item;
                if (hospital.getString("id").equals(department.getString("hospitalId"))) {
                    JSONObject subject = new JSONObject(true);
                    subject.put("id", department.getIntValue("id"));
                    subject.put("type_name", department.getString("name"));
                    subject.put("doctor_count", String.valueOf(countDoctors(state, department.getString("id"))));
                    departments.add(subject);
                }
            }
            main.put("important_type", departments);
            return main;
        });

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

    private static int countDoctors(State state, String departmentId) {
        int count = 0;
        for (Object item : state.list("doctors")) {
            if (departmentId.equals(((JSONObject) item).getString("departmentId"))) {
                count++;
            }
        }
        return count;
    }
}
