// Stand-in for the app's own back-end servers (not served; see BackendServer): the message centre
// (MessageBoxActivity, MessageListSHActivity, IMMessageListFragment, MessageDeleter, LoginApi's
// read-all), the Xiaoneng vendors of the customer-service chats, the share content of
// ShareHelper and the region list of CityPicker. The messages ("messages"
// in seed.json) belong to a user; "box" is the message centre's group (1 account, 2 logistics,
// 3 promotion, 6 arrival, 7 consult, 8 system); "linkType"/"link" (and for link type 11
// "triggerType"/"triggerValue") are the target that MessageListSHActivity.handleMessageClick
// opens; a message read or deleted stays so.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CentreHandlers {

    /** The groups MessageBoxActivity shows from messagebox.messageGroupInfo. */
    private static final int[] LIST_BOXES = {1, 2, 3, 6};

    private CentreHandlers() {
    }

    static void register() {
        // MessageBoxActivity -> MessageBoxBean: data.messageGroupInfo, one group per box with its
        // latest message and the count not read.
        Routes.method("messagebox.messageGroupInfo", (request, state) -> {
            List<JSONObject> messages = messagesOf(request, state);
            JSONArray groups = new JSONArray();
            for (int box : LIST_BOXES) {
                List<JSONObject> inBox = inBox(messages, box);
                JSONObject group = new JSONObject(true);
                group.put("messageType", box);
                group.put("unReadCount", unread(inBox));
                if (!inBox.isEmpty()) {
                    JSONObject latest = inBox.get(0);
                    JSONObject first = new JSONObject(true);
                    first.put("id", latest.getIntValue("id"));
                    first.put("title", latest.getString("title"));
                    first.put("content", latest.getString("content"));
                    first.put("sendTime", latest.getString("sendTime"));
                    first.put("messageType", box);
                    first.put("messageParamter", paramter(latest));
                    group.put("firstMessage", first);
                }
                groups.add(group);
            }
            JSONObject data = new JSONObject(true);
            data.put("messageGroupInfo", groups);
            return data;
        });

        // MessageBoxActivity.parseNewMessages: data.messageInfo, the latest system (type 1) and
        // consult (type 2) message.
        Routes.method("messagebox.messageNewList", (request, state) -> {
            List<JSONObject> messages = messagesOf(request, state);
            JSONArray infos = new JSONArray();
            for (int type = 1; type <= 2; type++) {
                List<JSONObject> inBox = inBox(messages, childBox(type));
                if (!inBox.isEmpty()) {
                    JSONObject info = new JSONObject(true);
                    info.put("type", type);
                    info.put("content", inBox.get(0).getString("content"));
                    info.put("time", inBox.get(0).getString("sendTime"));
                    infos.add(info);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("messageInfo", infos);
            return data;
        });

        // MessageListSHActivity parses the whole answer as Message: messageList at the top level.
        Routes.methodAtTopLevel("messagebox.messageList", (request, state) -> {
            List<JSONObject> inBox = inBox(messagesOf(request, state), request.intParam("type", 1));
            JSONArray items = new JSONArray();
            for (JSONObject message : inBox) {
                JSONObject item = new JSONObject(true);
                item.put("id", message.getIntValue("id"));
                item.put("title", message.getString("title"));
                item.put("content", message.getString("content"));
                item.put("imgUrl", message.getString("sendImg"));
                item.put("sendTime", message.getString("sendTime"));
                item.put("messageParamterType", message.getIntValue("linkType"));
                item.put("messageParamterName", message.getString("link"));
                item.put("messageParamter", paramter(message));
                items.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("messageList", State.page(items, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
            return data;
        });

        // IMMessageListFragment: data.messageInfo of the system (type 1) or consult (type 2) box.
        Routes.method("messagebox.messageChildList", (request, state) -> {
            JSONArray infos = new JSONArray();
            for (JSONObject message : inBox(messagesOf(request, state), childBox(request.intParam("type", 1)))) {
                JSONObject info = new JSONObject(true);
                info.put("id", message.getIntValue("id"));
                info.put("time", message.getString("sendTime"));
                info.put("content", message.getString("content"));
                info.put("count", message.getIntValue("read") == 0 ? 1 : 0);
                info.put("childType", message.getIntValue("childType"));
                info.put("sendName", message.getString("title"));
                info.put("sendImg", message.getString("sendImg"));
                JSONObject param = new JSONObject(true);
                param.put("toUserId", message.getString("toUserId"));
                info.put("messageBoxParam", param);
                info.put("param", param.toJSONString());
                infos.add(info);
            }
            JSONObject data = new JSONObject(true);
            data.put("messageInfo", infos);
            return data;
        });

        // MessageDeleter and MessageListSHActivity: messageId (or message_id) of the user's message.
        Routes.method("messagebox.messageDelete", (request, state) -> {
            JSONObject message = messageOf(request, state, request.param("messageId", request.param("message_id", "")));
            message.put("deleted", 1);
            return new JSONObject(true);
        });

        // IMMessageListFragment.markReadStatus: id
        Routes.method("messagebox.messageUpdateReadStatus", (request, state) -> {
            messageOf(request, state, request.param("id", "")).put("read", 1);
            return new JSONObject(true);
        });

        // LoginApi.markMessagesRead: all of the user's messages read.
        Routes.method("messagebox.readyAll", (request, state) -> {
            for (JSONObject message : messagesOf(request, state)) {
                message.put("read", 1);
            }
            return new JSONObject(true);
        });

        // MessageBoxActivity -> VenderInfos: data.venderInfos, the shop of each Xiaoneng settingId.
        Routes.method("xiaoneng.venderInfos", (request, state) -> {
            List<String> settingIds = Arrays.asList(request.param("settingIds", "").split(","));
            JSONArray venders = new JSONArray();
            for (Object item : state.list("shops")) {
                JSONObject shop = (JSONObject) item;
                if (settingIds.contains(shop.getString("settingId"))) {
                    JSONObject vender = new JSONObject(true);
                    vender.put("venderId", shop.getString("id"));
                    vender.put("venderLogo", shop.getString("logo"));
                    vender.put("venderName", shop.getString("name"));
                    JSONObject entry = new JSONObject(true);
                    entry.put("settingId", shop.getString("settingId"));
                    entry.put("venderInfo", vender);
                    venders.add(entry);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("venderInfos", venders);
            return data;
        });

        // ShareHelper.ShareSender -> ShareEntity: the article or live whose id the shared address names.
        Routes.method("wechat.share", (request, state) -> {
            String id = request.param("id", "");
            boolean live = request.path.toLowerCase().contains("/live/");
            JSONObject shared = state.find(live ? "lives" : "articles", id);
            if (shared == null) {
                throw new Routes.Failure("分享内容不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("title", shared.getString("title"));
            data.put("desc", shared.getString("summary"));
            data.put("link", live ? "http://m.shop.example/live/" + id + ".html" : shared.getString("url"));
            data.put("imgUrl", live ? shared.getString("imagePath") : shared.getString("image"));
            return data;
        });

        // CityPicker (api1_5): data {hot_list, city_list} of CityListEntity.
        Routes.Handler cities = (request, state) -> {
            JSONArray hot = new JSONArray();
            JSONArray all = new JSONArray();
            for (Object item : state.list("regions")) {
                JSONObject province = (JSONObject) item;
                for (Object each : province.getJSONArray("cities")) {
                    JSONObject city = (JSONObject) each;
                    JSONObject entity = new JSONObject(true);
                    entity.put("cityId", city.getIntValue("id"));
                    entity.put("provinceId", province.getIntValue("id"));
                    entity.put("cityName", city.getString("name"));
                    entity.put("lat", city.getString("lat"));
                    entity.put("lng", city.getString("lng"));
                    entity.put("pinyin", city.getString("pinyin"));
                    entity.put("is_hot", city.getIntValue("hot"));
                    all.add(entity);
                    if (city.getIntValue("hot") == 1) {
                        hot.add(entity);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("hot_list", hot);
            data.put("city_list", all);
            return data;
        };
        Routes.path("/AppApi/api1_5/Index/getRegionList", cities);
        Routes.path("/AppApi/api1_5/Index/getRegionList&get_city=1", cities);
    }

    // ----------------------------------------------------------------- messages

    /** The signed-in user's messages not deleted, the latest first. */
    private static List<JSONObject> messagesOf(BackendRequest request, State state) {
        int userId = AccountHandlers.sessionAccount(request, state).getIntValue("ecUserId");
        List<JSONObject> messages = new ArrayList<>();
        for (Object item : state.list("messages")) {
            JSONObject message = (JSONObject) item;
            if (message.getIntValue("userId") == userId && message.getIntValue("deleted") == 0) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> b.getString("sendTime").compareTo(a.getString("sendTime")));
        return messages;
    }

    private static JSONObject messageOf(BackendRequest request, State state, String id) {
        for (JSONObject message : messagesOf(request, state)) {
            if (message.getString("id").equals(id)) {
                return message;
            }
        }
        throw new Routes.Failure("消息不存在");
    }

    private static List<JSONObject> inBox(List<JSONObject> messages, int box) {
        List<JSONObject> inBox = new ArrayList<>();
        for (JSONObject message : messages) {
            if (message.getIntValue("box") == box) {
                inBox.add(message);
            }
        }
        return inBox;
    }

    /** The box of the IM list's type: 1 system notices, 2 consult messages. */
    private static int childBox(int type) {
        return type == 1 ? 8 : 7;
    }

    private static int unread(List<JSONObject> messages) {
        int count = 0;
        for (JSONObject message : messages) {
            if (message.getIntValue("read") == 0) {
                count++;
            }
        }
        return count;
    }

    /** A message's target: its link type and link, and for link type 11 the trigger LinkRouter routes. */
    private static JSONObject paramter(JSONObject message) {
        JSONObject paramter = new JSONObject(true);
        paramter.put("type", message.getIntValue("linkType"));
        paramter.put("name", message.getString("link"));
        paramter.put("triggerType", message.getIntValue("triggerType"));
        paramter.put("triggerValue", message.getString("triggerValue"));
        return paramter;
    }
}
