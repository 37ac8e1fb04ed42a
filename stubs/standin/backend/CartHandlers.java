// Stand-in for the app's own back-end servers (not served; see BackendServer): the shopping cart
// and the prescription (reservation) list, kept per owner in State.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartHandlers {

    /** ShoppingCartItem.saleStatus of an item on sale (CartFragment lists only these). */
    static final int ON_SALE = 8;
    /** Freight of a package below its shop's free-shipping price. */
    static final double FREIGHT = 10.0;
    /** ShoppingCartItem.itemType of a combo: its line holds the combo's id, its items its products. */
    static final int COMBO = 3;

    private CartHandlers() {
    }

    static void register() {
        // MallFragment, CartFragment, product screens -> ShoppingCartCountData
        Routes.method("shoppingcart.shoppingCartCount", (request, state) -> {
            String owner = state.cartOwner(request);
            JSONObject data = new JSONObject(true);
            data.put("shoppingCartCount", State.countPieces(state.cart(owner)));
            data.put("shoppingCartCountRX", state.isSignedIn(request)
                    ? State.countPieces(state.prescriptionCart(owner)) : 0);
            return data;
        });

        // CartFragment (signed in): the device's cart (cartId) joins the user's -> CartMergeAndCountData
        Routes.method("shoppingcart.shoppingCartMergeAndCount", (request, state) -> {
            String owner = state.cartOwner(request);
            state.mergeCart("cart:" + request.param("cartId", ""), owner);
            JSONObject data = new JSONObject(true);
            data.put("shoppingCartCount", State.countPieces(state.cart(owner)));
            return data;
        });

        // CartFragment -> CartData.shoppingCartInfo
        Routes.method("shoppingcart.shoppingCartQuery", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("shoppingCartInfo", cartInfo(state.cart(state.cartOwner(request)), state));
            return data;
        });

        // CartFragment (signed in) -> PrescriptionData.prescriptionCartInfo
        Routes.method("prescriptioncart.prescriptionCartQuery", (request, state) -> {
            if (!state.isSignedIn(request)) {
                throw new Routes.Failure("请先登录");
            }
            JSONObject data = new JSONObject(true);
            data.put("prescriptionCartInfo", cartInfo(state.prescriptionCart(state.cartOwner(request)), state));
            return data;
        });

        // CartFragment -> CartOtherSellerData: other sellers of the cart's products (none in the seed)
        Routes.method("shoppingcart.shoppingCartOtherSeller", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("count", 0);
            data.put("url", "");
            return data;
        });
    }

    /**
     * ShoppingCartInfo of a list of lines: one package per shop, items on sale with stock in it,
     * items out of stock in invalidCartItemList. Prices add up over the checked items.
     */
    static JSONObject cartInfo(JSONArray lines, State state) {
        Map<String, JSONObject> packages = new LinkedHashMap<>();
        JSONArray invalid = new JSONArray();
        double cartPrice = 0;
        double cartOriginalPrice = 0;
        double cartFreight = 0;
        int cartItemCount = 0;
        boolean allChecked = true;
        for (Object item : lines) {
            JSONObject line = (JSONObject) item;
            JSONObject product = product(state, line);
            if (product == null) {
                continue;
            }
            JSONObject cartItem = cartItem(line, product);
            if (product.getIntValue("stock") <= 0) {
                invalid.add(cartItem);
                continue;
            }
            String shopId = product.getString("shopId");
            JSONObject cartPackage = packages.get(shopId);
            if (cartPackage == null) {
                JSONObject shop = state.find("shops", shopId);
                cartPackage = new JSONObject(true);
                cartPackage.put("packageVenderId", shopId);
                cartPackage.put("venderName", shop == null ? "" : shop.getString("name"));
                cartPackage.put("venderType", shop == null ? 0 : shop.getIntValue("type"));
                cartPackage.put("venderUrl", shop == null ? "" : shop.getString("url"));
                cartPackage.put("xiaoNengSettingId", settingId(state, shopId));
                cartPackage.put("freeShippingPrice", shop == null ? "0" : shop.getString("freeShippingPrice"));
                cartPackage.put("allItemChecked", 1);
                cartPackage.put("packageItemCount", 0);
                cartPackage.put("packagePrice", 0.0);
                cartPackage.put("packageMarketPrice", 0.0);
                cartPackage.put("hasVenderCoupon", hasCoupons(state, shopId));
                cartPackage.put("cartItemList", new JSONArray());
                packages.put(shopId, cartPackage);
            }
            cartPackage.getJSONArray("cartItemList").add(cartItem);
            int count = line.getIntValue("count");
            cartPackage.put("packageItemCount", cartPackage.getIntValue("packageItemCount") + count);
            cartItemCount += count;
            if (line.getIntValue("checked") == 1) {
                cartPackage.put("packagePrice", cartPackage.getDoubleValue("packagePrice")
                        + count * product.getDoubleValue("price"));
                cartPackage.put("packageMarketPrice", cartPackage.getDoubleValue("packageMarketPrice")
                        + count * product.getDoubleValue("marketPrice"));
            } else {
                cartPackage.put("allItemChecked", 0);
                allChecked = false;
            }
        }
        for (JSONObject cartPackage : packages.values()) {
            double price = cartPackage.getDoubleValue("packagePrice");
            double freeShipping = Double.parseDouble(cartPackage.getString("freeShippingPrice"));
            boolean free = price == 0 || price >= freeShipping;
            // whether the shop ships free above a price (CartFragment then offers its add-ons)
            cartPackage.put("freeShipping", freeShipping > 0);
            cartPackage.put("packageFreight", free ? 0.0 : FREIGHT);
            cartPackage.put("packagePrice", money(price));
            cartPackage.put("packageMarketPrice", money(cartPackage.getDoubleValue("packageMarketPrice")));
            cartPackage.put("packageDiscount", money(cartPackage.getDoubleValue("packageMarketPrice") - price));
            cartPrice += price;
            cartOriginalPrice += cartPackage.getDoubleValue("packageMarketPrice");
            cartFreight += cartPackage.getDoubleValue("packageFreight");
        }
        JSONObject info = new JSONObject(true);
        info.put("allCheckedStatus", allChecked ? 1 : 0);
        info.put("cartItemCount", cartItemCount);
        info.put("cartPrice", money(cartPrice));
        info.put("cartOriginalPrice", money(cartOriginalPrice));
        info.put("cartDiscount", money(cartOriginalPrice - cartPrice));
        info.put("cartFreight", money(cartFreight));
        info.put("othersCount", 0);
        info.put("cartPackageList", new JSONArray(new ArrayList<Object>(packages.values())));
        info.put("invalidCartItemList", invalid);
        return info;
    }

    /** The shop's Xiaoneng customer-service setting id (xiaoneng.venderInfos answers by it). */
    static String settingId(State state, String shopId) {
        JSONObject shop = state.find("shops", shopId);
        return shop == null ? "" : shop.getString("settingId");
    }

    /** Whether the shop hands out coupons (CartFragment then offers coupon.venderCouponList). */
    private static boolean hasCoupons(State state, String shopId) {
        for (Object item : state.list("shopCoupons")) {
            if (shopId.equals(((JSONObject) item).getString("venderId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * What a line ({productId, count, checked}, itemType 3 for a combo) sells: its product (at the
     * line's price where the line keeps one), or its combo as one product.
     */
    static JSONObject product(State state, JSONObject line) {
        if (line.getIntValue("itemType") == COMBO) {
            return combo(state, line.get("productId"));
        }
        JSONObject product = state.product(line.get("productId"));
        if (product != null && line.containsKey("price")) {
            product = State.copy(product);
            product.put("price", line.getDoubleValue("price"));
        }
        return product;
    }

    /**
     * A seeded combo as one product: the sum of its products' prices less its minusPrice, their
     * least stock, the first one's shop and image; its products in items, each at its share of
     * the combo's price (the last one takes what the fen rounding leaves).
     */
    static JSONObject combo(State state, Object comboId) {
        JSONObject combo = state.find("combos", comboId);
        List<JSONObject> members = MallHandlers.products(combo == null ? null : combo.getJSONArray("productIds"), state);
        if (members.isEmpty()) {
            return null;
        }
        double sum = 0;
        double marketPrice = 0;
        int stock = Integer.MAX_VALUE;
        for (JSONObject member : members) {
            sum += member.getDoubleValue("price");
            marketPrice += member.getDoubleValue("marketPrice");
            stock = Math.min(stock, member.getIntValue("stock"));
        }
        double price = money(sum - combo.getDoubleValue("minusPrice"));
        double left = price;
        JSONArray items = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            JSONObject member = State.copy(members.get(i));
            double share = i == members.size() - 1 ? left : money(member.getDoubleValue("price") * price / sum);
            left = money(left - share);
            member.put("price", share);
            items.add(member);
        }
        JSONObject product = new JSONObject(true);
        product.put("id", combo.getIntValue("id"));
        product.put("name", combo.getString("name"));
        product.put("image", members.get(0).getString("image"));
        product.put("price", price);
        product.put("marketPrice", money(marketPrice));
        product.put("stock", stock);
        product.put("shopId", members.get(0).getString("shopId"));
        product.put("norms", "");
        product.put("items", items);
        return product;
    }

    /** The order lines ({productId, count, price}) of a cart line: a combo's products, else its product. */
    static JSONArray orderLines(State state, JSONObject line) {
        JSONObject product = product(state, line);
        JSONArray lines = new JSONArray();
        for (Object item : product.containsKey("items") ? product.getJSONArray("items") : Collections.singletonList(product)) {
            JSONObject member = (JSONObject) item;
            JSONObject orderLine = new JSONObject(true);
            orderLine.put("productId", member.getIntValue("id"));
            orderLine.put("count", line.getIntValue("count"));
            orderLine.put("price", member.getDoubleValue("price"));
            lines.add(orderLine);
        }
        return lines;
    }

    /** An amount of yuan rounded to the fen. */
    static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * ShoppingCartItem of one line (status 0 = checked, as CartFragment reads it); a combo's
     * products in items, one piece of each a combo, the first one its productNo.
     */
    private static JSONObject cartItem(JSONObject line, JSONObject product) {
        JSONObject item = new JSONObject(true);
        item.put("id", product.getIntValue("id"));
        item.put("itemId", product.getIntValue("id"));
        item.put("productNo", product.getString("id"));
        item.put("itemName", product.getString("name"));
        item.put("itemImage", product.getString("image"));
        item.put("itemPrice", product.getDoubleValue("price"));
        item.put("itemOriginalPrice", product.getDoubleValue("price"));
        item.put("itemCount", line.getIntValue("count"));
        item.put("itemType", line.getIntValue("itemType"));
        item.put("status", line.getIntValue("checked") == 1 ? 0 : 1);
        item.put("saleStatus", ON_SALE);
        item.put("storeCount", product.getIntValue("stock"));
        item.put("limitCount", 0);
        item.put("minimumBuy", 1);
        item.put("norms", product.getString("norms"));
        item.put("specialAttributes", product.getString("norms"));
        item.put("prescription", product.getIntValue("prescription"));
        item.put("venderId", product.getString("shopId"));
        item.put("globalFlag", false);
        JSONArray parts = new JSONArray();
        for (Object member : MallHandlers.listOrEmpty(product.getJSONArray("items"))) {
            JSONObject part = cartItem(line, (JSONObject) member);
            part.put("comboItemCount", 1);
            parts.add(part);
        }
        if (!parts.isEmpty()) {
            item.put("items", parts);
            item.put("comboProductNo", product.getString("id"));
            item.put("productNo", parts.getJSONObject(0).getString("productNo"));
        }
        return item;
    }
}
