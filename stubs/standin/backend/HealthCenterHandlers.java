// Stand-in for the app's own back-end servers (not served; see BackendServer): the older doctor
// app's user-centre REST paths (family members, the medicine box, collections, registrations,
// subscribed tags, evaluations, feedback) and its encyclopedia paths (articles by tag, drug, disease and symptom
// pages, the medicine screens' lists), answered {"code":200,"message","data"} from the state. Rows of a user carry
// the user_id the app sends.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class HealthCenterHandlers {

    /** The item types each collectList "type" (1 content, 2 diseases and symptoms, 3 doctors, hospitals, departments) holds. */
    private static final List<List<Integer>> COLLECT_GROUPS = Arrays.asList(
            Arrays.asList(1, 2, 23, 24, 27, 28), Arrays.asList(25, 26), Arrays.asList(20, 21, 22));

    /** The collect type of a drug, whose collection is its place in the medicine box. */
    private static final String DRUG_TYPE = "30";

    private HealthCenterHandlers() {
    }

    static void register() {
        registerFamily();
        registerMedicineBox();
        registerCollections();
        registerRegistrations();
        registerTags();
        registerEvaluations();
        registerEncyclopedia();
        registerMedicines();
    }

    // ----------------------------------------------------------------- family (FamilyActivity, FamilyDetailActivity)

    private static void registerFamily() {
        Routes.path("/AppApi/api1_5/UCenter/getFamilyList", (request, state) ->
                mine(state.list("families"), userOf(request)));

        // the server reads sex and age from the 18-digit identity card
        Routes.path("/AppApi/api1_5/UCenter/addFamily", (request, state) -> {
            String user = userOf(request);
            String name = request.param("medical_name", "").trim();
            String card = request.param("identity_card", "").trim();
            if (name.isEmpty()) {
                throw new Routes.Failure(400, "请输入姓名");
            }
            if (!card.matches("\\d{17}[\\dXx]")) {
                throw new Routes.Failure(400, "请输入正确的身份证号码");
            }
            JSONArray families = state.list("families");
            for (Object item : mine(families, user)) {
                if (card.equalsIgnoreCase(((JSONObject) item).getString("identity_card"))) {
                    throw new Routes.Failure(400, "该就诊人已添加");
                }
            }
            JSONObject family = new JSONObject(true);
            family.put("id", String.valueOf(nextId(families, 1)));
            family.put("user_id", user);
            family.put("medical_name", name);
            family.put("identity_card", card);
            family.put("sex", (card.charAt(16) - '0') % 2 == 1 ? 1 : 2);
            family.put("age", ageOf(card));
            family.put("mobile", request.param("mobile", ""));
            families.add(family);
            return null;
        });

        Routes.path("/AppApi/api1_5/UCenter/editFamily", (request, state) -> {
            JSONObject family = ownRow(state.list("families"), request.param("id"), userOf(request), "就诊人不存在");
            for (String key : new String[]{"medical_name", "mobile"}) {
                if (request.param(key) != null) {
                    family.put(key, request.param(key));
                }
            }
            return null;
        });

        Routes.path("/AppApi/api1_5/UCenter/deleteFamily", (request, state) -> {
            JSONArray families = state.list("families");
            families.remove(ownRow(families, request.param("id"), userOf(request), "就诊人不存在"));
            return null;
        });
    }

    /** Whole years from the birth date in an identity card (digits 7 to 14, yyyyMMdd) to today. */
    private static int ageOf(String card) {
        LocalDate birth = LocalDate.of(Integer.parseInt(card.substring(6, 10)),
                Integer.parseInt(card.substring(10, 12)), Integer.parseInt(card.substring(12, 14)));
        return java.time.Period.between(birth, LocalDate.now()).getYears();
    }

    // ----------------------------------------------------------------- medicine box (MedicineBoxActivity, CollectDrugHelper)

    private static void registerMedicineBox() {
        // rows are the drug's fields with box_id (= id) and drug_id; page of 10
        Routes.path("/AppApi/api1_5/UCenter/getBoxDrugList", (request, state) -> {
            JSONArray rows = new JSONArray();
            for (Object item : mine(state.list("boxDrugs"), userOf(request))) {
                JSONObject box = (JSONObject) item;
                JSONObject row = drugRow(state.find("drugs", box.getString("drug_id")));
                row.put("id", box.getIntValue("id"));
                row.put("box_id", box.getIntValue("id"));
                row.put("drug_id", box.getIntValue("drug_id"));
                rows.add(row);
            }
            return State.page(rows, request.intParam("page", 1), request.intParam("row", 10));
        });

        // data.id is the box entry's id, which deleteBoxDrug takes; a drug already in the box keeps its entry
        Routes.path("/AppApi/api1_5/UCenter/addBoxDrug", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("id", addToBox(state, userOf(request), request.param("drug_id")).getIntValue("id"));
            return data;
        });

        Routes.path("/AppApi/api1_5/UCenter/deleteBoxDrug", (request, state) -> {
            JSONArray box = state.list("boxDrugs");
            box.remove(ownRow(box, request.param("id"), userOf(request), "药箱中没有该药品"));
            return null;
        });
    }

    /** The user's box entry of a drug, added unless there is one. */
    private static JSONObject addToBox(State state, String user, String drugId) {
        JSONObject drug = state.find("drugs", drugId);
        if (drug == null) {
            throw new Routes.Failure(404, "药品不存在");
        }
        JSONArray box = state.list("boxDrugs");
        JSONObject entry = boxEntry(box, user, drug.getString("id"));
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("id", nextId(box, 1));
            entry.put("user_id", user);
            entry.put("drug_id", drug.getIntValue("id"));
            box.add(entry);
        }
        return entry;
    }

    private static JSONObject boxEntry(JSONArray box, String user, String drugId) {
        for (Object item : mine(box, user)) {
            if (((JSONObject) item).getString("drug_id").equals(drugId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------- collections (CollectionActivity's tabs, CollectUtils, DoctorDetailActivity)

    private static void registerCollections() {
        // toggles; data.status is 1 once collected, 0 once removed. A drug (type 30) is collected into the medicine box.
        Routes.path("/AppApi/api1_5/UCenter/collect", (request, state) -> {
            String user = userOf(request);
            if (DRUG_TYPE.equals(request.param("type"))) {
                JSONArray box = state.list("boxDrugs");
                JSONObject entry = boxEntry(box, user, request.param("target_id"));
                if (entry != null) {
                    box.remove(entry);
                } else {
                    addToBox(state, user, request.param("target_id"));
                }
                return status(entry == null ? 1 : 0);
            }
            JSONArray collections = state.list("collections");
            JSONObject existing = findCollection(collections, user, request.param("target_id"), request.param("type"));
            if (existing != null) {
                collections.remove(existing);
            } else {
                JSONObject row = new JSONObject(true);
                row.put("id", nextId(collections, 1));
                row.put("user_id", user);
                row.put("target_id", request.param("target_id", ""));
                row.put("type", request.intParam("type", 0));
                collections.add(row);
            }
            return status(existing == null ? 1 : 0);
        });

        Routes.path("/AppApi/api1_5/UCenter/collectStatus", (request, state) -> DRUG_TYPE.equals(request.param("type"))
                ? status(boxEntry(state.list("boxDrugs"), request.param("user_id", ""), request.param("target_id")) == null ? 0 : 1)
                : status(findCollection(state.list("collections"), request.param("user_id", ""),
                        request.param("target_id"), request.param("type")) == null ? 0 : 1));

        // the newest first, each resolved to the collected item's title, picture and page
        Routes.path("/AppApi/api1_5/UCenter/collectList", (request, state) -> {
            int group = request.intParam("type", 1);
            if (group < 1 || group > COLLECT_GROUPS.size()) {
                throw new Routes.Failure(400, "收藏类型错误");
            }
            JSONArray rows = new JSONArray();
            JSONArray own = mine(state.list("collections"), userOf(request));
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject collection = own.getJSONObject(i);
                if (COLLECT_GROUPS.get(group - 1).contains(collection.getIntValue("type"))) {
                    rows.add(collectedItem(state, collection));
                }
            }
            return State.page(rows, request.intParam("page", 1), request.intParam("row", 10));
        });
    }

    private static JSONObject findCollection(JSONArray collections, String user, String targetId, String type) {
        for (Object item : collections) {
            JSONObject row = (JSONObject) item;
            if (row.getString("user_id").equals(user) && row.getString("target_id").equals(targetId)
                    && row.getString("type").equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject status(int status) {
        JSONObject data = new JSONObject(true);
        data.put("status", status);
        return data;
    }

    private static JSONObject collectedItem(State state, JSONObject collection) {
        int type = collection.getIntValue("type");
        String targetId = collection.getString("target_id");
        JSONObject row = new JSONObject(true);
        row.put("target_id", targetId);
        row.put("type", type);
        JSONObject item;
        switch (type) {
            case 20:
                item = state.find("doctors", targetId);
                if (item != null) {
                    row.put("title", item.getString("name"));
                    row.put("job_title", item.getString("title"));
                    row.put("image_path", item.getString("image"));
                    JSONObject department = state.find("departments", item.getString("departmentId"));
                    row.put("type_name", department == null ? "" : department.getString("name"));
                    JSONObject hospital = state.find("hospitals", item.getString("hospitalId"));
                    row.put("hospital", hospital == null ? "" : hospital.getString("name"));
                }
                break;
            case 21:
                item = state.find("hospitals", targetId);
                if (item != null) {
                    row.put("title", item.getString("name"));
                    row.put("level_name", item.getString("level"));
                    row.put("image_path", item.getString("image"));
                }
                break;
            case 22:
                item = state.find("departments", targetId);
                if (item != null) {
                    row.put("title", item.getString("name"));
                    JSONObject hospital = state.find("hospitals", item.getString("hospitalId"));
                    row.put("hospital", hospital == null ? "" : hospital.getString("name"));
                }
                break;
            case 25:
                item = state.find("diseases", targetId);
                if (item != null) {
                    row.put("title", item.getString("name"));
                    row.put("summary", item.getString("introduction"));
                    row.put("page_url", item.getString("instructions_url"));
                }
                break;
            case 2:
            case 28:
                item = state.find("questions", targetId);
                if (item != null) {
                    row.put("title", item.getString("title"));
                    row.put("summary", item.getString("content"));
                }
                break;
            default:
                item = state.find("articles", targetId);
                if (item != null) {
                    row.put("title", item.getString("title"));
                    row.put("summary", item.getString("summary"));
                    row.put("image_path", item.getString("image"));
                    row.put("page_url", item.getString("url"));
                }
                break;
        }
        return row;
    }

    // ----------------------------------------------------------------- registrations (RegistrationActivity)

    private static void registerRegistrations() {
        // the registrations and special consultations are made on the booking pages; the app lists and deletes them
        Routes.path("/AppApi/api1_5/UCenter/getGuahaoList", (request, state) ->
                State.page(mine(state.list("guahaos"), userOf(request)), request.intParam("page", 1), request.intParam("row", 10)));
        Routes.path("/AppApi/api1_5/UCenter/getTezhenList", (request, state) ->
                State.page(mine(state.list("tezhens"), userOf(request)), request.intParam("page", 1), request.intParam("row", 10)));
        Routes.path("/AppApi/api1_5/UCenter/deleteGuahao", (request, state) -> {
            JSONArray list = state.list("guahaos");
            list.remove(ownRow(list, request.param("guahao_id"), userOf(request), "挂号记录不存在"));
            return null;
        });
        Routes.path("/AppApi/api1_5/UCenter/deleteTezhen", (request, state) -> {
            JSONArray list = state.list("tezhens");
            list.remove(ownRow(list, request.param("tezhen_id"), userOf(request), "特诊记录不存在"));
            return null;
        });
    }

    // ----------------------------------------------------------------- tags (OrderActivity, LabelActivity)

    private static void registerTags() {
        // the subscribed tags (state "userTags", which getTagList also reads) and every tag
        Routes.path("/AppApi/api1_5/UCenter/userTagList", (request, state) -> {
            JSONObject label = new JSONObject(true);
            label.put("user_tag_list", state.list("userTags"));
            label.put("all_tag_list", allTags(state));
            return label;
        });

        // tag_id: comma-separated ids; is_reset=1 replaces the subscriptions, else adds to them
        Routes.path("/AppApi/api1_5/UCenter/subscribeTag", (request, state) -> {
            JSONArray subscribed = state.list("userTags");
            if ("1".equals(request.param("is_reset"))) {
                subscribed.clear();
            }
            JSONArray all = allTags(state);
            for (String id : request.param("tag_id", "").split(",")) {
                for (Object item : all) {
                    JSONObject tag = (JSONObject) item;
                    if (tag.getString("id").equals(id.trim()) && findById(subscribed, id.trim()) == null) {
                        subscribed.add(tag);
                    }
                }
            }
            return null;
        });
    }

    private static JSONArray allTags(State state) {
        JSONArray all = new JSONArray();
        JSONObject tags = state.object("tags");
        for (String group : DoctorHandlers.TAG_GROUPS) {
            JSONArray list = tags.getJSONArray(group);
            if (list != null) {
                for (Object item : list) {
                    JSONObject tag = State.copy((JSONObject) item);
                    tag.put("type", group);
                    all.add(tag);
                }
            }
        }
        return all;
    }

    // ----------------------------------------------------------------- evaluations and feedback (GradeActivity, MyShareActivity, SuggestionActivity)

    private static void registerEvaluations() {
        Routes.path("/AppApi/api1_5/UCenter/userDoctorEvaluateList", (request, state) ->
                State.page(mine(state.list("doctorEvaluates"), userOf(request)), request.intParam("page", 1), request.intParam("row", 10)));
        Routes.path("/AppApi/api1_5/UCenter/userHospitalExperienceList", (request, state) ->
                State.page(mine(state.list("hospitalExperiences"), userOf(request)), request.intParam("page", 1), request.intParam("row", 10)));

        // update_type 1 removes the evaluation
        Routes.path("/AppApi/api1_5/UCenter/updateUserDoctorEvaluate", (request, state) -> {
            JSONArray list = state.list("doctorEvaluates");
            JSONObject row = ownRow(list, request.param("evaluate_id"), userOf(request), "评价不存在");
            if (!"1".equals(request.param("update_type"))) {
                throw new Routes.Failure(400, "操作类型错误");
            }
            list.remove(row);
            return null;
        });
        Routes.path("/AppApi/api1_5/UCenter/updateUserHospitalExperience", (request, state) -> {
            JSONArray list = state.list("hospitalExperiences");
            JSONObject row = ownRow(list, request.param("experience_id"), userOf(request), "就医分享不存在");
            if (!"1".equals(request.param("update_type"))) {
                throw new Routes.Failure(400, "操作类型错误");
            }
            list.remove(row);
            return null;
        });

        Routes.path("/AppApi/api1_5/UCenter/feedback", (request, state) -> {
            String user = userOf(request);
            String content = request.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Routes.Failure(400, "请输入您的意见");
            }
            JSONArray feedbacks = state.list("feedbacks");
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", nextId(feedbacks, 1));
            feedback.put("user_id", user);
            feedback.put("content", content);
            // times are unix seconds, which the list formats
            feedback.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            feedback.put("reply", "");
            feedback.put("reply_time", "");
            feedbacks.add(feedback);
            return null;
        });

        // the newest first
        Routes.path("/AppApi/api1_5/UCenter/feedbackList", (request, state) -> {
            JSONArray own = mine(state.list("feedbacks"), userOf(request));
            JSONArray newestFirst = new JSONArray();
            for (int i = own.size() - 1; i >= 0; i--) {
                newestFirst.add(own.get(i));
            }
            return State.page(newestFirst, request.intParam("page", 1), request.intParam("row", 10));
        });
    }

    // ----------------------------------------------------------------- articles, drugs, diseases

    private static void registerEncyclopedia() {
        // ArcitleListActivity (list type 27): the articles of a tag, 10 a page
        Routes.path("/AppApi/api1_5/WKArticle/articleList", (request, state) -> {
            JSONArray rows = new JSONArray();
            for (Object item : articlesOfTag(state, request.param("tag_id", ""))) {
                rows.add(articleRow((JSONObject) item));
            }
            return State.page(rows, request.intParam("page", 1), 10);
        });

        // ArcitleListActivity (list type 28, a disease page's questions): the questions asked about the tag
        // (tag_id), those whose illness is the tag or a disease of the tag, 10 a page
        Routes.path("/AppApi/api1_5/WKQuestion/articleList", (request, state) -> {
            String tagId = request.param("tag_id", "");
            List<String> names = new ArrayList<>();
            JSONObject tag = findById(allTags(state), tagId);
            if (tag != null) {
                names.add(tag.getString("tag_name"));
            }
            for (Object item : state.list("diseases")) {
                if (tagId.equals(((JSONObject) item).getString("tag_id"))) {
                    names.add(((JSONObject) item).getString("name"));
                }
            }
            JSONArray rows = new JSONArray();
            for (Object item : state.list("questions")) {
                JSONObject question = (JSONObject) item;
                if (names.contains(question.getString("illness_name"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", question.getIntValue("id"));
                    row.put("type_id", 28);
                    row.put("title", question.getString("title"));
                    row.put("summary", question.getString("content"));
                    row.put("url", "http://m.clinic.example/question/" + question.getString("id") + ".html");
                    row.put("page_url", row.getString("url"));
                    row.put("help_count", String.valueOf(question.getIntValue("help_count")));
                    rows.add(row);
                }
            }
            return State.page(rows, request.intParam("page", 1), 10);
        });

        // DrugMainPageFragment: by drug_id, else by the mall's product_no
        Routes.path("/AppApi/api1_5/Drug/getDrugDetail", (request, state) -> {
            JSONObject drug = state.find("drugs", request.param("drug_id"));
            if (drug == null && request.intParam("product_no", 0) != 0) {
                for (Object item : state.list("drugs")) {
                    if (request.param("product_no").equals(((JSONObject) item).getString("product_no"))) {
                        drug = (JSONObject) item;
                    }
                }
            }
            if (drug == null) {
                throw new Routes.Failure(404, "药品不存在");
            }
            JSONObject drugData = drugRow(drug);
            drugData.put("how_to_use", drug.getString("how_to_use"));
            drugData.put("using_tips", drug.getString("using_tips"));
            drugData.put("side_effects_data", sideEffects(drug));
            drugData.put("crowd_tips", listOrEmpty(drug.getJSONArray("crowd_tips")));
            JSONArray diseases = new JSONArray();
            for (Object id : listOrEmpty(drug.getJSONArray("diseaseIds"))) {
                JSONObject disease = state.find("diseases", id);
                if (disease != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", disease.getIntValue("id"));
                    row.put("name", disease.getString("name"));
                    row.put("aliases_name", disease.getString("aliases_name"));
                    row.put("drug_count", drugsOfDisease(state, disease.getString("id")).size());
                    row.put("page_url", disease.getString("instructions_url"));
                    diseases.add(row);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("drug_data", drugData);
            data.put("disease_list", diseases);
            data.put("related_drug_list", relatedDrugs(state, drug));
            data.put("article_list", articlesOfTag(state, drug.getString("tag_id")));
            data.put("no_data", 0);
            return data;
        });

        // DiseaseMainPageActivity: the disease with its symptoms, drugs and articles
        Routes.path("/AppApi/api1_5/Disease/getDiseaseDetail", (request, state) -> {
            JSONObject disease = state.find("diseases", request.param("disease_id"));
            if (disease == null) {
                throw new Routes.Failure(404, "疾病不存在");
            }
            JSONArray drugs = drugsOfDisease(state, disease.getString("id"));
            JSONArray articles = new JSONArray();
            for (Object item : articlesOfTag(state, disease.getString("tag_id"))) {
                articles.add(articleRow((JSONObject) item));
            }
            JSONObject diseaseData = new JSONObject(true);
            for (String key : new String[]{"id", "name", "aliases_name", "introduction", "tag_id", "instructions_url"}) {
                diseaseData.put(key, disease.getString(key));
            }
            JSONArray symptoms = new JSONArray();
            JSONArray symptomTags = state.object("tags").getJSONArray("symptom");
            for (Object id : listOrEmpty(disease.getJSONArray("symptomIds"))) {
                JSONObject tag = findById(listOrEmpty(symptomTags), String.valueOf(id));
                if (tag != null) {
                    JSONObject symptom = new JSONObject(true);
                    symptom.put("symptom_id", tag.getString("id"));
                    symptom.put("name", tag.getString("tag_name"));
                    symptoms.add(symptom);
                }
            }
            diseaseData.put("symptoms", symptoms);
            diseaseData.put("drug_count", String.valueOf(drugs.size()));
            diseaseData.put("article_count", String.valueOf(articles.size()));
            JSONObject data = new JSONObject(true);
            data.put("disease_data", diseaseData);
            data.put("drug_data", drugs);
            data.put("article_data", articles);
            data.put("question_data", new JSONArray());
            data.put("hospital_data", new JSONArray());
            data.put("doctor_data", new JSONArray());
            data.put("types", new JSONArray());
            return data;
        });
    }

    /** The 用药 screen's lists and what they open: ranking, brands, disease groups, a drug's and a symptom's pages. */
    private static void registerMedicines() {
        // MedicineGradeActivity: the drugs most often kept in medicine boxes first
        Routes.path("/AppApi/api1_5/Drug/getTopDrugList", (request, state) -> {
            JSONArray drugs = State.copy(state.list("drugs"));
            drugs.sort((a, b) -> boxCount(state, ((JSONObject) b).getString("id")) - boxCount(state, ((JSONObject) a).getString("id")));
            JSONArray rows = new JSONArray();
            for (Object item : drugs) {
                JSONObject drug = (JSONObject) item;
                JSONObject row = new JSONObject(true);
                row.put("id", drug.getIntValue("id"));
                row.put("drug_id", drug.getIntValue("id"));
                row.put("product_no", drug.getIntValue("product_no"));
                row.put("drug_name", drug.getString("name"));
                rows.add(row);
            }
            return rows;
        });

        // SearchMedicineFragment: the brands (BrandBean); BrandMedicineActivity: a brand's drugs, 10 a page
        Routes.path("/AppApi/api1_5/Drug/getBrandList", (request, state) -> state.list("brands"));
        Routes.path("/AppApi/api1_5/Drug/getBrandDrugList", (request, state) -> {
            JSONObject brand = findById(state.list("brands"), request.param("brand_id", ""));
            if (brand == null) {
                throw new Routes.Failure(404, "品牌不存在");
            }
            JSONArray drugs = new JSONArray();
            for (Object item : state.list("drugs")) {
                if (brand.getString("brand_name").equals(((JSONObject) item).getString("brand_name"))) {
                    drugs.add(drugRow((JSONObject) item));
                }
            }
            return State.page(drugs, request.intParam("page", 1), 10);
        });

        // SearchMedicineFragment: the disease groups under parent_id, and the high and chronic diseases
        Routes.path("/AppApi/api1_5/Disease/getCategoryList", (request, state) -> {
            JSONArray rows = new JSONArray();
            for (Object item : state.list("diseaseCategories")) {
                if (((JSONObject) item).getString("parent_id").equals(request.param("parent_id", ""))) {
                    rows.add(item);
                }
            }
            return rows;
        });
        Routes.path("/AppApi/api1_5/Disease/getHighChronicDiseaselist", (request, state) ->
                diseaseRows(state, disease -> disease.getIntValue("chronic") == 1));

        // CategorySickActivity, SubjectSickActivity: the diseases of a department (type_id) or a group (category_id)
        Routes.path("/AppApi/api1_5/Disease/getTypeDisease", (request, state) -> State.page(diseaseRows(state,
                disease -> request.param("type_id", "").equals(disease.getString("typeId"))),
                request.intParam("page", 1), request.intParam("row", 20)));
        Routes.path("/AppApi/api1_5/Disease/getCategoryDiseaseList", (request, state) -> State.page(diseaseRows(state,
                disease -> listOrEmpty(disease.getJSONArray("categoryIds")).contains(request.param("category_id"))),
                request.intParam("page", 1), request.intParam("row", 20)));

        // DrugInstructionsActivity: the drug with its instructions' sections
        Routes.path("/AppApi/api1_5/Drug/getDrugInstructions", (request, state) -> {
            JSONObject drug = drugOf(state, request);
            JSONObject data = drugRow(drug);
            data.put("usage_dosage", drug.getString("how_to_use"));
            data.put("adverse_reactions", String.join("、", listOrEmpty(drug.getJSONArray("side_effects")).toJavaList(String.class)));
            data.put("matters_attention", drug.getString("using_tips"));
            data.put("related_drug_count", relatedDrugs(state, drug).size());
            return data;
        });

        // DrugSimilarActivity: type 1 the drugs of the same generic name, type 2 those of the same effect (tag)
        Routes.path("/AppApi/api1_5/Drug/getRelatedDrugList", (request, state) -> {
            JSONObject drug = drugOf(state, request);
            JSONArray rows = new JSONArray();
            for (Object item : relatedDrugs(state, drug)) {
                JSONObject other = (JSONObject) item;
                if (!"1".equals(request.param("type")) || other.getString("generic_name").equals(drug.getString("generic_name"))) {
                    rows.add(other);
                }
            }
            return State.page(rows, request.intParam("page", 1), request.intParam("row", 10));
        });

        // DrugByproductActivity: the drug's side effects
        Routes.path("/AppApi/api1_5/Drug/getDrugSideEffectsList", (request, state) -> {
            return sideEffects(drugOf(state, request));
        });

        // DrugMainlyTreatsActivity: the diseases the drug treats
        Routes.path("/AppApi/api1_5/Drug/getDrugDiseaseList", (request, state) -> {
            JSONObject drug = drugOf(state, request);
            return State.page(diseaseRows(state, disease -> listOrEmpty(drug.getJSONArray("diseaseIds")).contains(disease.getIntValue("id"))),
                    request.intParam("page", 1), request.intParam("row", 10));
        });

        // SymptomMainPageActivity: the symptom (a symptom tag) with its diseases, articles and drugs
        Routes.path("/AppApi/api1_5/Symptom/getSymptomById", (request, state) -> {
            JSONObject tag = symptomOf(state, request);
            JSONObject data = new JSONObject(true);
            data.put("symptom_id", tag.getIntValue("id"));
            data.put("tag_id", tag.getIntValue("id"));
            data.put("name", tag.getString("tag_name"));
            data.put("introduction", "");
            data.put("diseases", symptomRows(state, tag));
            JSONArray articles = new JSONArray();
            for (Object item : articlesOfTag(state, tag.getString("id"))) {
                articles.add(articleRow((JSONObject) item));
            }
            data.put("wk_data", articles);
            data.put("drug_data", drugsOfSymptom(state, tag.getString("id")));
            return data;
        });

        // FindDrugActivity (disease_id), FindDrugBySymptomActivity (symptom_id): the drugs recommended, 10 a page
        Routes.path("/AppApi/api1_5/Disease/getRecommendDrugsList", (request, state) ->
                State.page(drugsOfDisease(state, request.param("disease_id", "")), request.intParam("page", 1), request.intParam("row", 10)));
        Routes.path("/AppApi/api1_5/Symptom/getRecommendDrugsList", (request, state) ->
                State.page(drugsOfSymptom(state, request.param("symptom_id", "")), request.intParam("page", 1), request.intParam("row", 10)));

        // DiseaseDetailLoader, the head of the two pages above: the disease with its symptoms, the symptom with its diseases
        Routes.path("/AppApi/api1_5/Disease/getDiseaseForHead", (request, state) -> {
            JSONObject disease = state.find("diseases", request.param("disease_id"));
            if (disease == null) {
                throw new Routes.Failure(404, "疾病不存在");
            }
            JSONObject head = new JSONObject(true);
            head.put("id", disease.getString("id"));
            head.put("name", disease.getString("name"));
            head.put("aliases_name", disease.getString("aliases_name"));
            head.put("page_url", disease.getString("instructions_url"));
            JSONArray symptoms = new JSONArray();
            for (Object id : listOrEmpty(disease.getJSONArray("symptomIds"))) {
                JSONObject tag = findById(listOrEmpty(state.object("tags").getJSONArray("symptom")), String.valueOf(id));
                if (tag != null) {
                    symptoms.add(symptomOfDisease(tag, disease));
                }
            }
            head.put("data", symptoms);
            return head;
        });
        Routes.path("/AppApi/api1_5/Symptom/getSymptomForHead", (request, state) -> {
            JSONObject tag = symptomOf(state, request);
            JSONObject head = new JSONObject(true);
            head.put("id", tag.getString("id"));
            head.put("name", tag.getString("tag_name"));
            head.put("data", symptomRows(state, tag));
            return head;
        });
    }

    /** A SymptomBean: one symptom of one disease. */
    private static JSONObject symptomOfDisease(JSONObject symptomTag, JSONObject disease) {
        JSONObject row = new JSONObject(true);
        row.put("symptom_id", symptomTag.getString("id"));
        row.put("name", symptomTag.getString("tag_name"));
        row.put("disease_id", disease.getString("id"));
        row.put("disease_name", disease.getString("name"));
        return row;
    }

    /** The symptom tag that symptom_id names. */
    private static JSONObject symptomOf(State state, BackendRequest request) {
        JSONObject tag = findById(listOrEmpty(state.object("tags").getJSONArray("symptom")), request.param("symptom_id", ""));
        if (tag == null) {
            throw new Routes.Failure(404, "症状不存在");
        }
        return tag;
    }

    /** SymptomBean rows: the symptom with each disease it belongs to. */
    private static JSONArray symptomRows(State state, JSONObject symptomTag) {
        JSONArray rows = new JSONArray();
        for (Object disease : diseasesOfSymptom(state, symptomTag.getString("id"))) {
            rows.add(symptomOfDisease(symptomTag, (JSONObject) disease));
        }
        return rows;
    }

    /** A drug's side effects as rows of side_effects_name and source_id. */
    private static JSONArray sideEffects(JSONObject drug) {
        JSONArray effects = new JSONArray();
        for (Object name : listOrEmpty(drug.getJSONArray("side_effects"))) {
            JSONObject effect = new JSONObject(true);
            effect.put("side_effects_name", name);
            effect.put("source_id", drug.getString("id"));
            effects.add(effect);
        }
        return effects;
    }

    private static JSONObject drugOf(State state, BackendRequest request) {
        JSONObject drug = state.find("drugs", request.param("drug_id"));
        if (drug == null) {
            throw new Routes.Failure(404, "药品不存在");
        }
        return drug;
    }

    private static int boxCount(State state, String drugId) {
        int count = 0;
        for (Object item : state.list("boxDrugs")) {
            if (((JSONObject) item).getString("drug_id").equals(drugId)) {
                count++;
            }
        }
        return count;
    }

    /** SickBean and DrugDiseaseBean rows of the diseases that pass. */
    private static JSONArray diseaseRows(State state, java.util.function.Predicate<JSONObject> filter) {
        JSONArray rows = new JSONArray();
        for (Object item : state.list("diseases")) {
            JSONObject disease = (JSONObject) item;
            if (filter.test(disease)) {
                JSONObject row = new JSONObject(true);
                row.put("id", disease.getString("id"));
                row.put("name", disease.getString("name"));
                row.put("aliases_name", disease.getString("aliases_name"));
                row.put("page_url", disease.getString("instructions_url"));
                row.put("drug_count", drugsOfDisease(state, disease.getString("id")).size());
                row.put("article_count", articlesOfTag(state, disease.getString("tag_id")).size());
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONArray diseasesOfSymptom(State state, String symptomId) {
        JSONArray diseases = new JSONArray();
        for (Object item : state.list("diseases")) {
            for (Object id : listOrEmpty(((JSONObject) item).getJSONArray("symptomIds"))) {
                if (String.valueOf(id).equals(symptomId)) {
                    diseases.add(item);
                }
            }
        }
        return diseases;
    }

    private static JSONArray drugsOfSymptom(State state, String symptomId) {
        JSONArray drugs = new JSONArray();
        for (Object disease : diseasesOfSymptom(state, symptomId)) {
            for (Object drug : drugsOfDisease(state, ((JSONObject) disease).getString("id"))) {
                if (findById(drugs, ((JSONObject) drug).getString("id")) == null) {
                    drugs.add(drug);
                }
            }
        }
        return drugs;
    }

    private static JSONArray articlesOfTag(State state, String tagId) {
        JSONArray articles = new JSONArray();
        for (Object item : state.list("articles")) {
            JSONObject article = (JSONObject) item;
            if (listOrEmpty(article.getJSONArray("tagIds")).contains(tagId)) {
                articles.add(article);
            }
        }
        return articles;
    }

    private static JSONObject articleRow(JSONObject article) {
        JSONObject row = new JSONObject(true);
        row.put("id", article.getIntValue("id"));
        row.put("type_id", 27);
        row.put("title", article.getString("title"));
        row.put("summary", article.getString("summary"));
        row.put("url", article.getString("url"));
        row.put("page_url", article.getString("url"));
        row.put("image_path", article.getString("image"));
        return row;
    }

    /** A drug's list fields (what DrugBean and MedicineBoxBean read). */
    private static JSONObject drugRow(JSONObject drug) {
        JSONObject row = new JSONObject(true);
        if (drug == null) {
            return row;
        }
        for (String key : new String[]{"id", "tag_id", "name", "brand_name", "generic_name", "usual_name", "approval_number",
                "drug_company_name", "drug_image", "indications", "product_no", "is_prescription", "is_medicare"}) {
            row.put(key, drug.get(key));
        }
        row.put("side_effects_count", listOrEmpty(drug.getJSONArray("side_effects")).size());
        return row;
    }

    /** The other drugs of the same tag. */
    private static JSONArray relatedDrugs(State state, JSONObject drug) {
        JSONArray related = new JSONArray();
        for (Object item : state.list("drugs")) {
            JSONObject other = (JSONObject) item;
            if (other != drug && other.getString("tag_id").equals(drug.getString("tag_id"))) {
                related.add(drugRow(other));
            }
        }
        return related;
    }

    private static JSONArray drugsOfDisease(State state, String diseaseId) {
        JSONArray drugs = new JSONArray();
        for (Object item : state.list("drugs")) {
            JSONObject drug = (JSONObject) item;
            for (Object id : listOrEmpty(drug.getJSONArray("diseaseIds"))) {
                if (String.valueOf(id).equals(diseaseId)) {
                    drugs.add(drugRow(drug));
                }
            }
        }
        return drugs;
    }

    // ----------------------------------------------------------------- helpers

    /** The signed-in user's id; the app sends "" (or "0") when signed out. */
    private static String userOf(BackendRequest request) {
        String user = request.param("user_id", "");
        if (user.isEmpty() || "0".equals(user)) {
            throw new Routes.Failure(401, "请先登录");
        }
        return user;
    }

    private static JSONArray mine(JSONArray rows, String user) {
        JSONArray own = new JSONArray();
        for (Object item : rows) {
            if (user.equals(((JSONObject) item).getString("user_id"))) {
                own.add(item);
            }
        }
        return own;
    }

    private static JSONObject ownRow(JSONArray rows, String id, String user, String missing) {
        JSONObject row = findById(rows, id);
        if (row == null || !user.equals(row.getString("user_id"))) {
            throw new Routes.Failure(404, missing);
        }
        return row;
    }

    private static JSONObject findById(JSONArray rows, String id) {
        for (Object item : rows) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static int nextId(JSONArray rows, int first) {
        int next = first;
        for (Object item : rows) {
            next = Math.max(next, ((JSONObject) item).getIntValue("id") + 1);
        }
        return next;
    }

    private static JSONArray listOrEmpty(JSONArray list) {
        return list == null ? new JSONArray() : list;
    }
}
