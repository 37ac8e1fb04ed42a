// Stand-in for the app's own back-end servers (not served; see BackendServer): the older doctor
// app's REST paths (AppApi/api/... and AppApi/api1_5/...), answered {"code":200,"message","data"}.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DoctorHandlers {

    /** The tag groups of getTagList, in the order LabelActivity shows them. */
    static final String[] TAG_GROUPS = {"disease", "symptom", "renqun", "health"};

    private DoctorHandlers() {
    }

    static void register() {
        // GuideViewActivity, LabelActivity (is_group=1 -> LabelListBean: one list per group);
        // OrderActivity's search (tag_name): the list of tags whose names hold it;
        // otherwise LabelBean: all_tag_list (and user_tag_list, the user's subscribed tags)
        Routes.Handler tagList = (request, state) -> {
            JSONObject tags = state.object("tags");
            // type=0 (SearchMedicineFragment, AskQuestionKeShiActivity): the departments, each with its child departments
            if ("0".equals(request.param("type"))) {
                return MallHandlers.listOrEmpty(tags.getJSONArray("keshi"));
            }
            if ("1".equals(request.param("is_group"))) {
                JSONObject groups = new JSONObject(true);
                for (String group : TAG_GROUPS) {
                    groups.put(group, typed(tags.getJSONArray(group), group));
                }
                return groups;
            }
            JSONArray all = new JSONArray();
            for (String group : TAG_GROUPS) {
                all.addAll(typed(tags.getJSONArray(group), group));
            }
            String name = request.param("tag_name");
            if (name != null) {
                JSONArray found = new JSONArray();
                for (Object tag : all) {
                    if (((JSONObject) tag).getString("tag_name").contains(name)) {
                        found.add(tag);
                    }
                }
                return found;
            }
            JSONObject label = new JSONObject(true);
            label.put("all_tag_list", all);
            label.put("user_tag_list", MallHandlers.listOrEmpty(state.data().getJSONArray("userTags")));
            return label;
        };
        Routes.path("/AppApi/api1_5/Index/getTagList", tagList);
        Routes.path("/AppApi/api/Index/getTagList", tagList);
    }

    private static JSONArray typed(JSONArray tags, String group) {
        JSONArray typed = new JSONArray();
        for (Object item : MallHandlers.listOrEmpty(tags)) {
            JSONObject tag = State.copy((JSONObject) item);
            tag.put("type", group);
            typed.add(tag);
        }
        return typed;
    }
}
