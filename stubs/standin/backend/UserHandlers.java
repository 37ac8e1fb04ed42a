// Stand-in for the app's own back-end servers (not served; see BackendServer): the signed-in
// user's centre (CustomerFragment).
package standin.backend;

import com.alibaba.fastjson.JSONObject;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register() {
        // CustomerFragment -> ShoppingBean: balance, order counts by status, unused coupons
        Routes.method("usercentre.userCentreInfo", (request, state) -> {
            JSONObject user = signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("userAccount", user.getString("userAccount"));
            data.put("unPayOrderCount", countByStatus(state, "orders", "unpaid"));
            data.put("unSendoutOrderCount", countByStatus(state, "orders", "unsent"));
            data.put("unConfirmOrderCount", countByStatus(state, "orders", "unconfirmed"));
            data.put("unCommentOrderCount", countByStatus(state, "orders", "uncommented"));
            data.put("couponCount", countByStatus(state, "coupons", "unused"));
            data.put("rebackCount", user.getString("rebackCount"));
            data.put("qnaireUrl", user.getString("qnaireUrl"));
            data.put("qnaireFlag", user.getString("qnaireFlag"));
            return data;
        });

        // CustomerFragment -> data.userInfo {nickName, imageUrl}
        Routes.method("user.userInfoYc", (request, state) -> {
            JSONObject user = signedInUser(request, state);
            JSONObject info = new JSONObject(true);
            info.put("nickName", user.getString("nickName"));
            info.put("imageUrl", user.getString("imageUrl"));
            info.put("telephone", user.getString("telephone"));
            JSONObject data = new JSONObject(true);
            data.put("userInfo", info);
            return data;
        });

        // CustomerFragment -> data.userSig {imAccount, imToken} for the IM sign-in
        Routes.method("login.im", (request, state) -> {
            JSONObject user = signedInUser(request, state);
            JSONObject signature = new JSONObject(true);
            signature.put("imAccount", user.getString("imAccount"));
            signature.put("imToken", user.getString("imToken"));
            JSONObject data = new JSONObject(true);
            data.put("userSig", signature);
            return data;
        });
    }

    static JSONObject signedInUser(BackendRequest request, State state) {
        if (!state.isSignedIn(request)) {
            throw new Routes.Failure("请先登录");
        }
        return state.user();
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
