// Stand-in for the app's own back-end servers (not served; see BackendServer): what changes a
// shopping cart (add, count, choose, delete, free-shipping add-ons) and the shops' coupons in it.
// Every change answers with the whole cart as CartHandlers.cartInfo computes it.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class ShoppingHandlers {

    /** shoppingcart.shoppingCartChoose "operate": one item, the items of a shop, all. */
    static final String CHOOSE_ITEM = "1";
    static final String CHOOSE_SHOP = "2";
    static final String CHOOSE_ALL = "3";

    private ShoppingHandlers() {
    }

    static void register() {
        // ProductActivity, list fragments: shoppingCartItem {itemId, itemNum, ...} joins the cart
        Routes.method("shoppingcart.shoppingCartAdd", (request, state) -> {
            JSONObject item = JSON.parseObject(request.param("shoppingCartItem", "{}"));
            addLine(state, state.cart(state.cartOwner(request)), item);
            return cartAnswer(request, state);
        });

        // FreeShippingFragment: an add-on product towards a shop's free shipping -> DefaultResult
        Routes.method("shoppingcart.freeShoppingCartAdd", (request, state) -> {
            JSONObject item = JSON.parseObject(request.param("shoppingCartItem", "{}"));
            addLine(state, state.cart(state.cartOwner(request)), item);
            return new JSONObject(true);
        });

        // CartFragment: shoppingCartItems [{itemId, itemNum}] get their new counts
        Routes.method("shoppingcart.shoppingCartUpdate", (request, state) -> {
            JSONArray lines = state.cart(state.cartOwner(request));
            for (Object item : JSON.parseArray(request.param("shoppingCartItems", "[]"))) {
                JSONObject changed = (JSONObject) item;
                JSONObject line = line(lines, changed.getString("itemId"));
                if (line == null) {
                    continue;
                }
                int count = changed.getIntValue("itemNum");
                JSONObject product = CartHandlers.product(state, line);
                if (count < 1 || count > product.getIntValue("stock")) {
                    throw new Routes.Failure("商品数量超出库存");
                }
                line.put("count", count);
            }
            return cartAnswer(request, state);
        });

        // CartFragment: check or uncheck one item, a shop's items (itemIds) or the whole cart
        Routes.method("shoppingcart.shoppingCartChoose", (request, state) -> {
            JSONArray lines = state.cart(state.cartOwner(request));
            int checked = "1".equals(request.param("isChecked", "0")) ? 1 : 0;
            Set<String> chosen = new HashSet<>();
            String operate = request.param("operate", CHOOSE_ALL);
            if (CHOOSE_ITEM.equals(operate)) {
                chosen.add(JSON.parseObject(request.param("shoppingCartItem", "{}")).getString("itemId"));
            } else if (CHOOSE_SHOP.equals(operate)) {
                for (String itemId : request.param("itemIds", "").split(",")) {
                    chosen.add(itemId.trim());
                }
            }
            for (Object item : lines) {
                JSONObject line = (JSONObject) item;
                if (CHOOSE_ALL.equals(operate) || chosen.contains(line.getString("productId"))) {
                    line.put("checked", checked);
                }
            }
            return cartAnswer(request, state);
        });

        // CartFragment: shoppingCartItems [{itemId}] leave the cart
        Routes.method("shoppingcart.shoppingCartDelete", (request, state) -> {
            Set<String> deleted = new HashSet<>();
            for (Object item : JSON.parseArray(request.param("shoppingCartItems", "[]"))) {
                deleted.add(((JSONObject) item).getString("itemId"));
            }
            Iterator<Object> lines = state.cart(state.cartOwner(request)).iterator();
            while (lines.hasNext()) {
                if (deleted.contains(((JSONObject) lines.next()).getString("productId"))) {
                    lines.remove();
                }
            }
            return cartAnswer(request, state);
        });

        // FreeShippingActivity (venderId): whether the shop's checked lines reach its free-shipping
        // price, and the shop's products in stock to make up the difference, cheapest first
        Routes.method("shoppingcart.freeShippingProducts", (request, state) -> {
            String shopId = request.param("venderId", "");
            JSONObject shop = state.find("shops", shopId);
            double freeShippingPrice = shop == null ? 0 : shop.getDoubleValue("freeShippingPrice");
            double packagePrice = 0;
            for (Object item : state.cart(state.cartOwner(request))) {
                JSONObject line = (JSONObject) item;
                JSONObject product = CartHandlers.product(state, line);
                if (line.getIntValue("checked") == 1 && shopId.equals(product.getString("shopId"))) {
                    packagePrice += line.getIntValue("count") * product.getDoubleValue("price");
                }
            }
            JSONArray products = new JSONArray();
            for (Object item : state.list("products")) {
                JSONObject product = (JSONObject) item;
                if (shopId.equals(product.getString("shopId")) && product.getIntValue("stock") > 0) {
                    JSONObject bean = new JSONObject(true);
                    bean.put("itemId", product.getIntValue("id"));
                    bean.put("skuId", product.getIntValue("id"));
                    bean.put("productName", product.getString("name"));
                    bean.put("price", String.valueOf(product.getDoubleValue("price")));
                    bean.put("image", product.getString("image"));
                    bean.put("stock", product.getIntValue("stock"));
                    bean.put("limitCount", 0);
                    products.add(bean);
                }
            }
            products.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("price"),
                    ((JSONObject) b).getDoubleValue("price")));
            double missing = CartHandlers.money(freeShippingPrice - packagePrice);
            JSONObject packet = new JSONObject(true);
            packet.put("packetInstructions", "凑单商品");
            packet.put("shippingCondition", missing > 0 ? "还差" + missing + "元免运费" : "已免运费");
            packet.put("productBeanS", products);
            JSONArray packets = new JSONArray();
            packets.add(packet);
            JSONObject data = new JSONObject(true);
            data.put("freeShipping", missing <= 0);
            data.put("freeProducts", packets);
            return data;
        });

        // CartFragment: a shop's coupons (venderId) -> VenderCouponData.venderCouponList
        Routes.method("coupon.venderCouponList", (request, state) -> {
            String shopId = request.param("venderId", "");
            JSONArray coupons = new JSONArray();
            for (Object item : state.list("shopCoupons")) {
                JSONObject coupon = (JSONObject) item;
                if (shopId.equals(coupon.getString("venderId"))) {
                    coupons.add(State.copy(coupon));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("venderCouponList", coupons);
            return data;
        });

        // CartFragment: the signed-in user takes a shop coupon (batchCode), once
        Routes.method("coupon.venderCouponPick", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            String batchCode = request.param("batchCode", "");
            JSONObject coupon = state.find("shopCoupons", batchCode);
            if (coupon == null) {
                throw new Routes.Failure("优惠券不存在");
            }
            if (picked(state, request, batchCode)) {
                throw new Routes.Failure("您已领取过该优惠券");
            }
            JSONObject taken = new JSONObject(true);
            taken.put("userId", user.getString("ecUserId"));
            taken.put("batchCode", batchCode);
            state.list("pickedShopCoupons").add(taken);
            JSONObject data = new JSONObject(true);
            data.put("resultDescription", "领取成功");
            return data;
        });

        registerPrescriptionCart();
    }

    /**
     * CartFragment's prescription list (signed in only): the same changes as the cart's, under
     * the prescription names and operate codes, answered with data.prescriptionCartInfo.
     */
    private static void registerPrescriptionCart() {
        // check one item (operate 3, prescriptionCartItem), a shop's items (1, itemIds) or all (2)
        Routes.method("prescriptioncart.prescriptionCartCheck", (request, state) -> {
            JSONArray lines = prescriptionLines(request, state);
            int checked = "1".equals(request.param("isChecked", "0")) ? 1 : 0;
            String operate = request.param("operate", "2");
            Set<String> chosen = new HashSet<>();
            if ("3".equals(operate)) {
                chosen.add(JSON.parseObject(request.param("prescriptionCartItem", "{}")).getString("itemId"));
            } else if ("1".equals(operate)) {
                for (String itemId : request.param("itemIds", "").split(",")) {
                    chosen.add(itemId.trim());
                }
            }
            for (Object item : lines) {
                JSONObject line = (JSONObject) item;
                if ("2".equals(operate) || chosen.contains(line.getString("productId"))) {
                    line.put("checked", checked);
                }
            }
            return prescriptionAnswer(lines, state);
        });

        // prescriptionCartItem [{itemId, itemNum}] get their new counts
        Routes.method("prescriptioncart.prescriptionCartUpdate", (request, state) -> {
            JSONArray lines = prescriptionLines(request, state);
            for (Object item : JSON.parseArray(request.param("prescriptionCartItem", "[]"))) {
                JSONObject changed = (JSONObject) item;
                JSONObject line = line(lines, changed.getString("itemId"));
                if (line == null) {
                    continue;
                }
                int count = changed.getIntValue("itemNum");
                if (count < 1 || count > CartHandlers.product(state, line).getIntValue("stock")) {
                    throw new Routes.Failure("商品数量超出库存");
                }
                line.put("count", count);
            }
            return prescriptionAnswer(lines, state);
        });

        // prescriptionCartItems [{itemId}] leave the list
        Routes.method("prescriptioncart.prescriptionCartDelete", (request, state) -> {
            JSONArray lines = prescriptionLines(request, state);
            Set<String> deleted = new HashSet<>();
            for (Object item : JSON.parseArray(request.param("prescriptionCartItems", "[]"))) {
                deleted.add(((JSONObject) item).getString("itemId"));
            }
            lines.removeIf(line -> deleted.contains(((JSONObject) line).getString("productId")));
            return prescriptionAnswer(lines, state);
        });
    }

    private static JSONArray prescriptionLines(BackendRequest request, State state) {
        UserHandlers.signedInUser(request, state);
        return state.prescriptionCart(state.cartOwner(request));
    }

    private static JSONObject prescriptionAnswer(JSONArray lines, State state) {
        JSONObject data = new JSONObject(true);
        data.put("prescriptionCartInfo", CartHandlers.cartInfo(lines, state));
        return data;
    }

    /**
     * Adds a product ({itemId, itemNum}) to a cart, checked, joining a line of the same product; a
     * combo (itemType 3) is one line of the combo's id.
     */
    static void addLine(State state, JSONArray lines, JSONObject item) {
        String productId = item.getString("itemId");
        JSONObject added = new JSONObject(true);
        added.put("productId", item.get("itemId"));
        if (item.getIntValue("itemType") == CartHandlers.COMBO) {
            added.put("itemType", CartHandlers.COMBO);
        }
        JSONObject product = CartHandlers.product(state, added);
        if (product == null) {
            throw new Routes.Failure("商品不存在");
        }
        int count = Math.max(1, item.getIntValue("itemNum"));
        JSONObject line = line(lines, productId);
        int total = count + (line == null ? 0 : line.getIntValue("count"));
        if (total > product.getIntValue("stock")) {
            throw new Routes.Failure("商品库存不足");
        }
        if (line == null) {
            line = added;
            lines.add(line);
        }
        line.put("count", total);
        line.put("checked", 1);
    }

    static JSONObject line(JSONArray lines, String productId) {
        for (Object item : lines) {
            JSONObject line = (JSONObject) item;
            if (line.getString("productId").equals(productId)) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject cartAnswer(BackendRequest request, State state) {
        JSONObject data = new JSONObject(true);
        data.put("shoppingCartInfo", CartHandlers.cartInfo(state.cart(state.cartOwner(request)), state));
        return data;
    }

    private static boolean picked(State state, BackendRequest request, String batchCode) {
        if (!state.isSignedIn(request)) {
            return false;
        }
        String userId = state.user().getString("ecUserId");
        for (Object item : state.list("pickedShopCoupons")) {
            JSONObject taken = (JSONObject) item;
            if (userId.equals(taken.getString("userId")) && batchCode.equals(taken.getString("batchCode"))) {
                return true;
            }
        }
        return false;
    }
}
