// Stand-in for the app's own back-end servers (not served; see BackendServer): the signed-in
// user's centre (CustomerFragment) and settings (SettingsActivity), for any account the state
// knows (the seeded user keeps its full record in "user").
package standin.backend;

import com.alibaba.fastjson.JSONObject;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register() {
        // CustomerFragment -> ShoppingBean: balance, order counts by status, unused coupons
        Routes.method("usercentre.userCentreInfo", (request, state) -> {
            JSONObject user = sessionUser(request, state);
            String userId = user.getString("ecUserId");
            JSONObject data = new JSONObject(true);
            data.put("userAccount", valueOr(user, "userAccount", "0.00"));
            data.put("unPayOrderCount", countOrders(state, userId, "unpaid"));
            data.put("unSendoutOrderCount", countOrders(state, userId, "unsent"));
            data.put("unConfirmOrderCount", countOrders(state, userId, "unconfirmed"));
            data.put("unCommentOrderCount", countOrders(state, userId, "uncommented"));
            // The coupons have no owner in the state: the coupon list shows them to every user.
            data.put("couponCount", countByStatus(state, "coupons", "unused"));
            data.put("rebackCount", valueOr(user, "rebackCount", "0.00"));
            // One questionnaire, the seeded user's, unless the account names its own.
            data.put("qnaireUrl", valueOr(user, "qnaireUrl", state.user().getString("qnaireUrl")));
            data.put("qnaireFlag", valueOr(user, "qnaireFlag", state.user().getString("qnaireFlag")));
            return data;
        });

        // CustomerFragment -> data.userInfo {nickName, imageUrl}
        Routes.method("user.userInfoYc", (request, state) -> {
            JSONObject user = sessionUser(request, state);
            JSONObject info = new JSONObject(true);
            info.put("nickName", user.getString("nickName"));
            info.put("imageUrl", valueOr(user, "imageUrl", user.getString("userImage")));
            info.put("telephone", user.getString("telephone"));
            JSONObject data = new JSONObject(true);
            data.put("userInfo", info);
            return data;
        });

        // CustomerFragment -> data.userSig {imAccount, imToken} for the IM sign-in
        Routes.method("login.im", (request, state) -> {
            JSONObject user = sessionUser(request, state);
            JSONObject signature = new JSONObject(true);
            signature.put("imAccount", valueOr(user, "imAccount", "im" + user.getString("ecUserId")));
            signature.put("imToken", valueOr(user, "imToken", "imtoken-" + user.getString("ecUserId")));
            JSONObject data = new JSONObject(true);
            data.put("userSig", signature);
            return data;
        });

        // SettingsActivity -> ReturnOfGoodsBean data.page_url, the return-of-goods page it then offers
        Routes.path("/AppApi/api1_5/UCenter/returnGoodsInstructions", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("page_url", "http://m.shop.example/help/return.html");
            return data;
        });
    }

    /** The account of the request's session: the seeded user's full record, or a registered account. */
    static JSONObject sessionUser(BackendRequest request, State state) {
        JSONObject account = AccountHandlers.sessionAccount(request, state);
        JSONObject seeded = state.user();
        return account.getString("token").equals(seeded.getString("token")) ? seeded : account;
    }

    static JSONObject signedInUser(BackendRequest request, State state) {
        if (!state.isSignedIn(request)) {
            throw new Routes.Failure("请先登录");
        }
        return state.user();
    }

    private static String valueOr(JSONObject user, String key, String otherwise) {
        String value = user.getString(key);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    /** The user's orders in a status; the seeded orders, which name no user, are the seeded user's. */
    private static int countOrders(State state, String userId, String status) {
        int count = 0;
        for (Object item : state.list("orders")) {
            JSONObject order = (JSONObject) item;
            String owner = order.containsKey("userId") ? order.getString("userId") : state.user().getString("ecUserId");
            if (userId.equals(owner) && status.equals(order.getString("status"))) {
                count++;
            }
        }
        return count;
    }

    private static int countByStatus(State state, String listName, String status) {
        int count = 0;
        for (Object item : state.list(listName)) {
            if (status.equals(((JSONObject) item).getString("status"))) {
                count++;
            }
        }
        return count;
    }
}
