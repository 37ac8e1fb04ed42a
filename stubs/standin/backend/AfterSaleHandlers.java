// Stand-in for the app's own back-end servers (not served; see BackendServer): what follows an
// order: complaints about a shop of it (kept in State's "complaints"), reviews of the shop and of
// the bought products (into "reviews", which the product screens list), the buyer's qualification
// (kept under "qualification") and the pictures these upload (answered with the URLs the stand-in
// then serves as placeholders).
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

final class AfterSaleHandlers {

    /** QualificationRequestBean.status of a user who has not applied (the form shows). */
    private static final int NOT_APPLIED = 3;
    private static final String PICTURE_HOST = "http://img.shop.example/upload/";

    private AfterSaleHandlers() {
    }

    static void register() {
        registerComplaints();
        registerReviews();
        registerQualification();
    }

    // ----------------------------------------------------------------- complaints

    private static void registerComplaints() {
        // ApplyComplainActivity -> AppleComplaintEntity.returnStr: the shop's products of the
        // order (childOrderId) and the complaint types
        Routes.method("complaint.init", (request, state) -> {
            JSONObject order = OrderHandlers.ownOrder(request, state, request.param("childOrderId"));
            String shopId = request.param("venderId", "");
            JSONArray products = new JSONArray();
            for (Object item : OrderHandlers.orderLines(order)) {
                JSONObject line = (JSONObject) item;
                JSONObject product = state.product(line.get("productId"));
                if (product != null && shopId.equals(product.getString("shopId"))) {
                    JSONObject info = new JSONObject(true);
                    info.put("id", product.getString("id"));
                    info.put("code", product.getString("id"));
                    info.put("name", product.getString("name"));
                    info.put("image", product.getString("image"));
                    info.put("count", line.getIntValue("count"));
                    info.put("price", product.getDoubleValue("price"));
                    products.add(info);
                }
            }
            if (products.isEmpty()) {
                throw new Routes.Failure("该店铺没有此订单的商品");
            }
            JSONObject returnStr = new JSONObject(true);
            returnStr.put("orderInfos", products);
            returnStr.put("dics", complaintTypes(state));
            JSONObject data = new JSONObject(true);
            data.put("returnStr", returnStr);
            return data;
        });

        // ApplyComplainActivity: one complaint a shop of a paid order, about products of it
        Routes.method("complaint.add", (request, state) -> {
            JSONObject order = OrderHandlers.ownOrder(request, state, request.param("childOrderId"));
            String shopId = request.param("venderId", "");
            String status = order.getString("status");
            if ("unpaid".equals(status) || "cancelled".equals(status)) {
                throw new Routes.Failure("该订单不能投诉");
            }
            if (complaint(state, order.getString("id"), shopId) != null) {
                throw new Routes.Failure("您已投诉过该店铺");
            }
            JSONObject type = null;
            for (Object item : complaintTypes(state)) {
                if (((JSONObject) item).getString("id").equals(request.param("complaintType"))) {
                    type = (JSONObject) item;
                }
            }
            String content = request.param("content", "").trim();
            if (type == null || content.isEmpty() || request.param("goodsCodes", "").isEmpty()) {
                throw new Routes.Failure("请填写投诉类型、商品和描述");
            }
            JSONArray complaints = state.list("complaints");
            JSONObject complaint = new JSONObject(true);
            complaint.put("orderId", order.getString("id"));
            complaint.put("venderId", shopId);
            complaint.put("complaintNo", "TS" + (10001 + complaints.size()));
            complaint.put("complaintTypeName", type.getString("typeValue"));
            complaint.put("goodsCodes", request.param("goodsCodes"));
            complaint.put("content", content);
            complaint.put("mobile", request.param("mobile", ""));
            complaint.put("imageVOList", JSON.parseArray(request.param("complaintImage", "[]")));
            complaint.put("statusName", "待处理");
            complaint.put("feedback", "");
            complaint.put("applyTime", LocalDate.now().toString());
            complaints.add(complaint);
            return new JSONObject(true);
        });

        // ApplyComplainDetailActivity -> ComplainDetailBean.returnStr
        Routes.method("complaint.detail", (request, state) -> {
            OrderHandlers.ownOrder(request, state, request.param("childOrderId"));
            JSONObject complaint = complaint(state, request.param("childOrderId"), request.param("venderId", ""));
            if (complaint == null) {
                throw new Routes.Failure("投诉不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("returnStr", State.copy(complaint));
            return data;
        });

        // ApplyComplainActivity (Volley multipart "uploadPicFile") -> data.returnStr [{cutUrl, url}]
        Routes.path("/upload/complaint.do", (request, state) -> {
            JSONObject data = new JSONObject(true);
            JSONArray pictures = new JSONArray();
            for (String url : uploaded(request, state, "complaint").values()) {
                JSONObject picture = new JSONObject(true);
                picture.put("cutUrl", url);
                picture.put("url", url);
                pictures.add(picture);
            }
            data.put("returnStr", pictures);
            return data;
        });
    }

    /** The complaint about a shop of an order, or null. */
    static JSONObject complaint(State state, String orderId, String shopId) {
        for (Object item : state.list("complaints")) {
            JSONObject complaint = (JSONObject) item;
            if (complaint.getString("orderId").equals(orderId) && complaint.getString("venderId").equals(shopId)) {
                return complaint;
            }
        }
        return null;
    }

    private static JSONArray complaintTypes(State state) {
        JSONArray types = state.object("sysDic").getJSONArray("complaint_type");
        return types == null ? new JSONArray() : types;
    }

    /** The uploaded files by part name -> the URL each is served under from now on. */
    private static Map<String, String> uploaded(BackendRequest request, State state, String folder) {
        if (request.files().isEmpty()) {
            throw new Routes.Failure("请选择图片");
        }
        JSONArray pictures = state.list("uploadedPictures");
        Map<String, String> urls = new LinkedHashMap<>();
        for (String part : request.files().keySet()) {
            String url = PICTURE_HOST + folder + "/" + (pictures.size() + 1) + ".png";
            pictures.add(url);
            urls.put(part, url);
        }
        return urls;
    }

    // ----------------------------------------------------------------- reviews

    private static void registerReviews() {
        // ReviewActivity -> ReviewData: the shop's scores given for the order, and its products
        // of the order with whether each is reviewed
        Routes.method("review.venderReview", (request, state) -> {
            JSONObject order = reviewable(request, state, request.param("orderID"));
            String shopId = request.param("venderID", "");
            JSONObject shop = state.find("shops", shopId);
            if (shop == null) {
                throw new Routes.Failure("店铺不存在");
            }
            JSONObject scores = shopScores(order).getJSONObject(shopId);
            JSONObject comment = new JSONObject(true);
            comment.put("venderId", shopId);
            comment.put("venderName", shop.getString("name"));
            comment.put("shopDescScore", scores == null ? 0 : scores.getIntValue("shopDescScore"));
            comment.put("shopConsultScore", scores == null ? 0 : scores.getIntValue("shopConsultScore"));
            comment.put("shopServiceScore", scores == null ? 0 : scores.getIntValue("shopServiceScore"));
            JSONArray products = new JSONArray();
            JSONArray lines = OrderHandlers.orderLines(order);
            for (int i = 0; i < lines.size(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject product = state.product(line.get("productId"));
                if (product != null && shopId.equals(product.getString("shopId"))) {
                    JSONObject bought = new JSONObject(true);
                    bought.put("pId", product.getIntValue("id"));
                    bought.put("orderId", order.getString("id"));
                    bought.put("orderDetailId", i + 1);
                    bought.put("productName", product.getString("name"));
                    bought.put("mainimg6", product.getString("image"));
                    bought.put("isCommented", line.getBooleanValue("commented") ? 1 : 0);
                    bought.put("effects", new JSONArray());
                    bought.put("symptoms", new JSONArray());
                    products.add(bought);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("shopComment", comment);
            data.put("products", products);
            return data;
        });

        // ReviewActivity: the shop's three scores (1..5) for the order, once
        Routes.method("review.venderScore", (request, state) -> {
            JSONObject order = reviewable(request, state, request.param("orderId"));
            String shopId = request.param("venderID", "");
            JSONObject shopScores = shopScores(order);
            if (shopScores.containsKey(shopId)) {
                throw new Routes.Failure("您已评价过该店铺");
            }
            JSONObject scores = new JSONObject(true);
            for (String name : new String[]{"shopDescScore", "shopConsultScore", "shopServiceScore"}) {
                int score = request.intParam(name, 0);
                if (score < 1 || score > 5) {
                    throw new Routes.Failure("请为店铺评分");
                }
                scores.put(name, score);
            }
            shopScores.put(shopId, scores);
            return new JSONObject(true);
        });

        // ReviewProductActivity: a review of one bought product (orderDetailId) joins the
        // product's reviews; once every product is reviewed the order is finished
        Routes.method("review.productReviewsUpdateV14", (request, state) -> {
            JSONObject order = reviewable(request, state, request.param("orderID"));
            JSONArray lines = OrderHandlers.orderLines(order);
            int index = request.intParam("orderDetailId", 0) - 1;
            if (index < 0 || index >= lines.size()) {
                throw new Routes.Failure("商品不存在");
            }
            JSONObject line = lines.getJSONObject(index);
            if (line.getBooleanValue("commented")) {
                throw new Routes.Failure("该商品已评价");
            }
            String content = request.param("content", "").trim();
            int grade = request.intParam("grade", 0);
            if (content.isEmpty() || grade < 1 || grade > 5) {
                throw new Routes.Failure("请填写评价内容并评分");
            }
            JSONArray reviews = state.list("reviews");
            JSONObject review = new JSONObject(true);
            review.put("id", "r" + (reviews.size() + 1));
            review.put("reviewId", 9001 + reviews.size());
            review.put("productId", line.getIntValue("productId"));
            review.put("username", request.param("nickName", state.user().getString("nickName")));
            review.put("content", content);
            review.put("productGrade", grade);
            review.put("postdate", LocalDate.now().toString());
            review.put("praiseCount", 0);
            review.put("effects", new JSONArray());
            review.put("symptoms", new JSONArray());
            review.put("replies", new JSONArray());
            reviews.add(0, review);
            order.put("items", lines);
            line.put("commented", true);
            boolean all = true;
            for (Object item : lines) {
                all &= ((JSONObject) item).getBooleanValue("commented");
            }
            if (all) {
                order.put("status", "finished");
            }
            return new JSONObject(true);
        });
    }

    /** An order of the user that has been received (waiting for its review, or finished). */
    private static JSONObject reviewable(BackendRequest request, State state, String orderId) {
        JSONObject order = OrderHandlers.ownOrder(request, state, orderId);
        String status = order.getString("status");
        if (!"uncommented".equals(status) && !"finished".equals(status)) {
            throw new Routes.Failure("该订单还不能评价");
        }
        return order;
    }

    private static JSONObject shopScores(JSONObject order) {
        JSONObject scores = order.getJSONObject("shopScores");
        if (scores == null) {
            scores = new JSONObject(true);
            order.put("shopScores", scores);
        }
        return scores;
    }

    // ----------------------------------------------------------------- qualification

    private static void registerQualification() {
        // QualificationActivity -> RspQualification.data.qualificationInfo (status 3: not applied)
        Routes.method("qualification.query", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONObject info = state.data().getJSONObject("qualification");
            if (info == null) {
                info = new JSONObject(true);
                info.put("userId", user.getIntValue("ecUserId"));
                info.put("status", NOT_APPLIED);
            }
            JSONObject data = new JSONObject(true);
            data.put("qualificationInfo", info);
            return data;
        });

        // QualificationFragment: the filled form (qualificationInfo) with its uploaded pictures
        // waits for review (status 0)
        Routes.method("qualification.submit", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONObject info = JSON.parseObject(request.param("qualificationInfo", "{}"));
            for (String name : new String[]{"hospital", "qualificatId", "certificatId"}) {
                if (info.getString(name) == null || info.getString(name).trim().isEmpty()) {
                    throw new Routes.Failure("请填写完整的认证信息");
                }
            }
            if (!state.list("uploadedPictures").contains(info.getString("picture"))) {
                throw new Routes.Failure("请上传照片");
            }
            info.put("userId", user.getIntValue("ecUserId"));
            info.put("status", 0);
            info.put("reviewReason", "");
            state.data().put("qualification", info);
            return new JSONObject(true);
        });

        // QualificationFragment (multipart, one part per photo id) -> data.imgUrlMap {photo id: URL}
        Routes.method("upload.picture", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            JSONObject urls = new JSONObject(true);
            urls.putAll(uploaded(request, state, "qualification"));
            data.put("imgUrlMap", urls);
            return data;
        });
    }
}
