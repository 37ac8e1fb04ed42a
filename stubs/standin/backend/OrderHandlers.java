// Stand-in for the app's own back-end servers (not served; see BackendServer): the signed-in
// user's checkout, orders, payment, logistics, delivery addresses and coupons, kept in State's
// lists ("orders", "addresses", "coupons") and computed from them.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers handlers for addresses, checkout, payment, orders, logistics and coupons, all read
 * from and written to State's lists. Checkout gathers the checked, in-stock cart lines, optionally
 * only those of the venderIds shops. orderCheck turns them into packages and totals through
 * CartHandlers. createOrder rechecks the lines, takes off a matching usable coupon and marks it
 * used, then puts the new order first in "orders". The caller then removes those lines from the
 * cart. Order states run from unpaid to unsent, unconfirmed, uncommented and finished, or unpaid
 * to cancelled; SHOWN_STATUSES maps each state to the number the app shows.
 */
final class OrderHandlers {

    /** MyOrderFragment's "orderStatus" query values and the states they list. */
    private static final String[][] QUERY_STATUSES = {
            {"1", "unpaid"}, {"2", "unsent"}, {"3", "unconfirmed"}, {"7", "uncommented"}};
    /** OrderList.OrderInfo.orderStatus shown for each state (0 待付款 ... 5 已取消). */
    private static final String[][] SHOWN_STATUSES = {
            {"unpaid", "0"}, {"unsent", "2"}, {"unconfirmed", "3"}, {"uncommented", "4"},
            {"finished", "4"}, {"cancelled", "5"}};
    /** CouponFragment's "status" query values: 1 unused, 2 used, 3 expired. */
    private static final String[] COUPON_STATUSES = {"", "unused", "used", "expired"};

    private OrderHandlers() {
    }

    static void register() {
        registerAddresses();
        registerCheckout();
        registerOrders();
        registerCoupons();
    }

    // ----------------------------------------------------------------- addresses

    private static void registerAddresses() {
        // AddressFragment -> AddressData.addressList, the default first
        Routes.method("address.addressInfo", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("addressList", addressesDefaultFirst(state));
            return data;
        });

        // AddAddressActivity -> AddressData.addressId of the stored address
        Routes.method("address.addressAdd", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject address = address(JSON.parseObject(request.param("addressInfo", "{}")));
            int id = nextAddressId(state);
            address.put("id", id);
            if (state.list("addresses").isEmpty()) {
                address.put("isDefault", 1);
            }
            state.list("addresses").add(address);
            return addressIdAnswer(id);
        });

        // AddAddressActivity, OrderActivity (identity card): the address of addressInfo.id changes
        Routes.method("address.addressUpdate", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject changed = JSON.parseObject(request.param("addressInfo", "{}"));
            JSONObject address = state.find("addresses", changed.get("id"));
            if (address == null) {
                throw new Routes.Failure("地址不存在");
            }
            int isDefault = address.getIntValue("isDefault");
            address.putAll(address(changed));
            address.put("isDefault", isDefault);
            return addressIdAnswer(address.getIntValue("id"));
        });

        // AddressFragment -> DefaultResult; the next address becomes the default
        Routes.method("address.addressDelete", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            deleteAddress(state, request.param("addressId"));
            return new JSONObject(true);
        });
    }

    /** The stored addresses, the default first. */
    static JSONArray addressesDefaultFirst(State state) {
        JSONArray addresses = new JSONArray();
        for (Object item : state.list("addresses")) {
            JSONObject address = (JSONObject) item;
            addresses.add(address.getIntValue("isDefault") == 1 ? 0 : addresses.size(), address);
        }
        return addresses;
    }

    static int nextAddressId(State state) {
        int id = 1;
        for (Object item : state.list("addresses")) {
            id = Math.max(id, ((JSONObject) item).getIntValue("id") + 1);
        }
        return id;
    }

    /** Removes the address of that id; the next address becomes the default. */
    static void deleteAddress(State state, String addressId) {
        JSONObject address = state.find("addresses", addressId);
        if (address == null) {
            throw new Routes.Failure("地址不存在");
        }
        JSONArray addresses = state.list("addresses");
        addresses.remove(address);
        if (address.getIntValue("isDefault") == 1 && !addresses.isEmpty()) {
            addresses.getJSONObject(0).put("isDefault", 1);
        }
    }

    /** The stored address chosen by addressInfo.id becomes the default one. */
    static void chooseAddress(BackendRequest request, State state) {
        JSONObject chosen = state.find("addresses", JSON.parseObject(request.param("addressInfo", "{}")).get("id"));
        if (chosen != null) {
            for (Object item : state.list("addresses")) {
                ((JSONObject) item).put("isDefault", item == chosen ? 1 : 0);
            }
        }
    }

    /** An Address as the app's beans read it, from an AddressInfo as the app sends it. */
    private static JSONObject address(JSONObject info) {
        JSONObject address = new JSONObject(true);
        address.put("id", info.getIntValue("id"));
        address.put("realName", info.getString("realName"));
        address.put("mobile", info.getString("mobile"));
        address.put("province", info.getString("provinceId"));
        address.put("provinceName", info.getString("provinceName"));
        address.put("city", info.getString("city"));
        address.put("cityName", info.getString("cityName"));
        address.put("county", info.getString("county"));
        address.put("countyName", info.getString("countyName"));
        address.put("address", info.getString("address"));
        address.put("identityCard", info.getString("identityCard"));
        address.put("isDefault", info.getIntValue("isDefault"));
        return address;
    }

    private static JSONObject addressIdAnswer(int id) {
        JSONObject data = new JSONObject(true);
        data.put("addressId", String.valueOf(id));
        return data;
    }

    static JSONObject defaultAddress(State state) {
        JSONObject first = null;
        for (Object item : state.list("addresses")) {
            JSONObject address = (JSONObject) item;
            if (address.getIntValue("isDefault") == 1) {
                return address;
            }
            first = first == null ? address : first;
        }
        return first;
    }

    // ----------------------------------------------------------------- checkout and payment

    private static void registerCheckout() {
        // OrderActivity -> OrderData: the checked cart lines by shop, prices, address, coupons
        Routes.method("order.orderCheckNew", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return orderCheck(state, checkedLines(request, state));
        });

        // OrderActivity: the address chosen for the order (addressInfo) -> the order check again
        Routes.method("order.orderAddressNew", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            chooseAddress(request, state);
            return orderCheck(state, checkedLines(request, state));
        });

        // OrderActivity: the checked cart lines become one unpaid order and leave the cart
        Routes.method("order.orderCreate", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONArray lines = checkedLines(request, state);
            if (lines.isEmpty()) {
                throw new Routes.Failure("请选择要结算的商品");
            }
            JSONObject address = defaultAddress(state);
            if (address == null) {
                throw new Routes.Failure("请填写收货地址");
            }
            JSONObject order = createOrder(state, user, lines, address, request.param("useCouponCode", ""));
            state.cart(state.cartOwner(request)).removeAll(lines);
            JSONObject data = new JSONObject(true);
            data.put("orderId", order.getString("id"));
            return data;
        });

        // OrderActivity, PayInterceptActivity, PayTypeActivity: the pay request of an unpaid order
        // for the chosen channel (payBankCode), handed to that channel's SDK -> PayData.returnStr
        Routes.method("pay.pay", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("returnStr", payRequest(state, request.param("orderId"), request.param("payBankCode", "500")));
            return data;
        });
    }

    /**
     * The pay request of an unpaid order for a channel's SDK (bank code 605 WeChat Pay, 505
     * UnionPay, else Alipay). The channel's reference (the order id for Alipay, the transaction
     * number, the prepay id) is kept with the order: PayNotices hears the order was paid by it.
     */
    static String payRequest(State state, String orderId, String bankCode) {
        JSONObject order = state.find("orders", orderId);
        if (order == null || !"unpaid".equals(order.getString("status"))) {
            throw new Routes.Failure("订单不存在或已支付");
        }
        return channelRequest(order, orderId, bankCode);
    }

    /** The channel's pay request for what is payable (an order or a consultation), its reference kept with it. */
    static String channelRequest(JSONObject order, String orderId, String bankCode) {
        String amount = String.format(Locale.ROOT, "%.2f", order.getDoubleValue("amount"));
        String returnStr;
        switch (bankCode) {
            case "605": // WeChat Pay
                order.put("payReference", "prepay-" + orderId);
                JSONObject wechat = new JSONObject(true);
                wechat.put("appid", "wx-stand-in");
                wechat.put("partnerid", "stand-in");
                wechat.put("prepayid", order.getString("payReference"));
                wechat.put("noncestr", orderId);
                wechat.put("timestamp", "0");
                wechat.put("package", "Sign=WXPay");
                // A WeChat Pay prepay answer from a real server carries the merchant's registered
                // appid, a current timestamp and a signature computed over these fields; this stub
                // puts fixed strings there and "0" as the timestamp.
                wechat.put("sign", "stand-in");
                returnStr = wechat.toJSONString();
                break;
            case "505": // UnionPay: the transaction number
                // UnionPay's SDK is handed a transaction number issued by UnionPay's servers; this
                // stub makes one by prefixing the order id.
                order.put("payReference", "tn-" + orderId);
                returnStr = order.getString("payReference");
                break;
            default: // Alipay: the order string
                order.put("payReference", orderId);
                // A real Alipay app order string also carries the partner and seller, a subject, a
                // notify URL and a signature; this stub sends only out_trade_no and total_fee.
                returnStr = "out_trade_no=\"" + orderId + "\"&total_fee=\"" + amount + "\"";
        }
        return returnStr;
    }

    /**
     * One unpaid order of the lines ({productId, count}; a combo's become its products at the
     * combo's price) to the address, first in the order list.
     */
    static JSONObject createOrder(State state, JSONObject user, JSONArray lines, JSONObject address,
                                  String couponCode) {
        JSONObject check = orderCheck(state, lines);
        double amount = check.getDoubleValue("payMoney");
        for (Object item : check.getJSONObject("OrderInfo").getJSONArray("couponList")) {
            JSONObject usable = (JSONObject) item;
            if (usable.getString("code").equals(couponCode)) {
                amount = CartHandlers.money(Math.max(0, amount - usable.getDoubleValue("denomination")));
                state.find("coupons", usable.getString("id")).put("status", "used");
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("id", "O" + (20240001 + state.list("orders").size()));
        order.put("userId", user.getString("ecUserId"));
        order.put("status", "unpaid");
        order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.put("amount", amount);
        // the order keeps the address it was made to, whatever becomes of the stored one
        order.put("address", State.copy(address));
        JSONArray items = new JSONArray();
        JSONArray productIds = new JSONArray();
        for (Object item : lines) {
            for (Object orderLine : CartHandlers.orderLines(state, (JSONObject) item)) {
                items.add(orderLine);
                productIds.add(((JSONObject) orderLine).getIntValue("productId"));
            }
        }
        order.put("productIds", productIds);
        order.put("items", items);
        state.list("orders").add(0, order);
        return order;
    }

    /** The signed-in user's checked cart lines (all of them, or those of venderIds' shops). */
    static JSONArray checkedLines(BackendRequest request, State state) {
        String shops = "," + request.param("venderIds", "") + ",";
        JSONArray lines = new JSONArray();
        for (Object item : state.cart(state.cartOwner(request))) {
            JSONObject line = (JSONObject) item;
            JSONObject product = CartHandlers.product(state, line);
            if (line.getIntValue("checked") == 1 && product.getIntValue("stock") > 0
                    && (shops.equals(",,") || shops.contains("," + product.getString("shopId") + ","))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** OrderData of order.orderCheckNew: OrderInfo (an OrderCheck) with the packages and totals. */
    static JSONObject orderCheck(State state, JSONArray lines) {
        JSONObject info = CartHandlers.cartInfo(lines, state);
        JSONArray packages = new JSONArray();
        for (Object item : info.getJSONArray("cartPackageList")) {
            JSONObject cartPackage = (JSONObject) item;
            JSONArray products = new JSONArray();
            for (Object cartItem : cartPackage.getJSONArray("cartItemList")) {
                JSONObject line = (JSONObject) cartItem;
                JSONObject product = new JSONObject(true);
                product.put("id", line.getIntValue("itemId"));
                product.put("name", line.getString("itemName"));
                product.put("image", line.getString("itemImage"));
                product.put("attribute", line.getString("norms"));
                product.put("price", String.valueOf(line.getDoubleValue("itemPrice")));
                product.put("count", line.getIntValue("itemCount"));
                product.put("storeCount", line.getIntValue("storeCount"));
                product.put("limitCount", line.getIntValue("limitCount"));
                product.put("minimumBuy", 1);
                // OrderActivity lists the products of stockStatus 0 (the package holds those in stock)
                product.put("stockStatus", 0);
                product.put("itemType", line.getIntValue("itemType") == CartHandlers.COMBO ? CartHandlers.COMBO : 1);
                products.add(product);
            }
            JSONObject venderPackage = new JSONObject(true);
            venderPackage.put("venderId", cartPackage.getString("packageVenderId"));
            venderPackage.put("venderName", cartPackage.getString("venderName"));
            venderPackage.put("allGoodsMoney", cartPackage.getDoubleValue("packagePrice"));
            venderPackage.put("promotionAmount", 0);
            venderPackage.put("theFei", cartPackage.getDoubleValue("packageFreight"));
            venderPackage.put("products", products);
            venderPackage.put("gifts", new JSONArray());
            venderPackage.put("venderCouponList", new JSONArray());
            packages.add(venderPackage);
        }
        JSONObject check = new JSONObject(true);
        check.put("allGoodsMoney", info.getDoubleValue("cartPrice"));
        check.put("orderDeliveryFee", info.getDoubleValue("cartFreight"));
        check.put("promotionDiscount", 0);
        check.put("payMoney", CartHandlers.money(info.getDoubleValue("cartPrice") + info.getDoubleValue("cartFreight")));
        check.put("customerAccount", 0);
        check.put("effectiveCount", 0);
        check.put("invoiceType", 0);
        check.put("userAddress", defaultAddress(state));
        check.put("venderPackages", packages);
        check.put("couponList", usableCoupons(state, info.getDoubleValue("cartPrice")));
        check.put("hasMedication", 0);
        JSONObject data = new JSONObject(true);
        data.put("OrderInfo", check);
        data.put("payMoney", check.getDoubleValue("payMoney"));
        return data;
    }

    /** checkorder.Coupon of the user's unused coupons whose limit the goods' money reaches. */
    private static JSONArray usableCoupons(State state, double goodsMoney) {
        JSONArray usable = new JSONArray();
        for (Object item : state.list("coupons")) {
            JSONObject coupon = (JSONObject) item;
            if ("unused".equals(coupon.getString("status")) && coupon.getDoubleValue("limit") <= goodsMoney) {
                JSONObject bean = new JSONObject(true);
                bean.put("id", coupon.getString("id"));
                bean.put("code", "C" + coupon.getString("id"));
                bean.put("denomination", coupon.getDoubleValue("amount"));
                bean.put("limitprice", coupon.getDoubleValue("limit"));
                bean.put("effect", true);
                bean.put("time", coupon.getString("time"));
                bean.put("isSelected", 0);
                usable.add(bean);
            }
        }
        return usable;
    }

    // ----------------------------------------------------------------- my orders

    private static void registerOrders() {
        // MyOrderFragment, SearchOrderFragment -> OrderList.data.orderInfo of one tab, paged
        Routes.method("prescription.listOrder", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            String wanted = null;
            for (String[] status : QUERY_STATUSES) {
                if (status[0].equals(request.param("orderStatus", ""))) {
                    wanted = status[1];
                }
            }
            String keyword = request.param("keyword", "");
            JSONArray orders = new JSONArray();
            for (Object item : state.list("orders")) {
                JSONObject order = (JSONObject) item;
                if (wanted != null && !wanted.equals(order.getString("status"))) {
                    continue;
                }
                JSONObject info = orderInfo(state, order);
                if (!keyword.isEmpty() && !info.toJSONString().contains(keyword)) {
                    continue;
                }
                orders.add(info);
            }
            JSONObject data = new JSONObject(true);
            data.put("orderInfo", State.page(orders, request.intParam("pageNo", 1), request.intParam("pageSize", 20)));
            return data;
        });

        // MyOrderActivity (OrderCancelDialogUtil), OrderDetailPresenter -> the reasons a user may
        // give for cancelling: data.orderCancelReasons [{reasonCode, reason}]
        Routes.method("order.orderCancelReason", (request, state) -> {
            JSONArray reasons = new JSONArray();
            for (Object item : state.object("sysDic").getJSONArray("order_cancel_reason")) {
                JSONObject entry = (JSONObject) item;
                JSONObject reason = new JSONObject(true);
                reason.put("reasonCode", entry.getIntValue("id"));
                reason.put("reason", entry.getString("name"));
                reasons.add(reason);
            }
            JSONObject data = new JSONObject(true);
            data.put("orderCancelReasons", reasons);
            return data;
        });

        // MyOrderFragment: an unpaid order is cancelled with the chosen reason
        Routes.method("order.orderCancel", (request, state) -> {
            JSONObject order = ownOrder(request, state, request.param("orderId"));
            if (!"unpaid".equals(order.getString("status"))) {
                throw new Routes.Failure("该订单不能取消");
            }
            order.put("status", "cancelled");
            order.put("cancelReason", request.param("reason", ""));
            return new JSONObject(true);
        });

        // MyOrderFragment: a finished or cancelled order leaves the list
        Routes.method("order.orderDelete", (request, state) -> {
            JSONObject order = ownOrder(request, state, request.param("orderId"));
            String status = order.getString("status");
            if (!"cancelled".equals(status) && !"finished".equals(status) && !"uncommented".equals(status)) {
                throw new Routes.Failure("该订单不能删除");
            }
            state.list("orders").remove(order);
            return new JSONObject(true);
        });

        // MyOrderFragment: the sent order (splitOrderId) is received
        Routes.method("order.orderReceipt", (request, state) -> {
            JSONObject order = ownOrder(request, state, request.param("splitOrderId", request.param("orderId")));
            if (!"unconfirmed".equals(order.getString("status"))) {
                throw new Routes.Failure("该订单不能确认收货");
            }
            order.put("status", "uncommented");
            return new JSONObject(true);
        });

        // MyOrderFragment: the order's products go into the cart again -> cartType 1 (the cart)
        Routes.method("order.orderRebuy", (request, state) -> {
            JSONObject order = ownOrder(request, state, request.param("orderId"));
            JSONArray cart = state.cart(state.cartOwner(request));
            for (Object item : orderLines(order)) {
                JSONObject line = (JSONObject) item;
                JSONObject product = state.product(line.get("productId"));
                if (product != null && product.getIntValue("stock") > 0) {
                    JSONObject add = new JSONObject(true);
                    add.put("itemId", line.getIntValue("productId"));
                    add.put("itemNum", Math.min(line.getIntValue("count"), product.getIntValue("stock")));
                    ShoppingHandlers.addLine(state, cart, add);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("cartType", 1);
            return data;
        });

        // LogisticsActivity -> LogisticsInfo.data.logInfo, newest first, from the order's state
        Routes.method("prescription.logOrder", (request, state) -> {
            JSONObject order = ownOrder(request, state, request.param("orderId", request.param("splitOrderId")));
            String status = order.getString("status");
            JSONArray log = new JSONArray();
            if ("unconfirmed".equals(status) || "uncommented".equals(status) || "finished".equals(status)) {
                if (!"unconfirmed".equals(status)) {
                    log.add(logEntry("已签收", "快递员", "您的订单已签收"));
                }
                log.add(logEntry("运输中", "快递员", "您的订单已发出"));
            }
            if (!"unpaid".equals(status) && !"cancelled".equals(status)) {
                log.add(logEntry("已出库", "仓库", "您的订单已出库"));
            }
            JSONObject data = new JSONObject(true);
            data.put("logInfo", log);
            return data;
        });
    }

    private static JSONObject logEntry(String status, String operator, String note) {
        JSONObject entry = new JSONObject(true);
        entry.put("status", status);
        entry.put("operator", operator);
        entry.put("note", note);
        entry.put("logTime", "");
        return entry;
    }

    static JSONObject ownOrder(BackendRequest request, State state, String orderId) {
        UserHandlers.signedInUser(request, state);
        JSONObject order = state.find("orders", orderId);
        if (order == null) {
            throw new Routes.Failure("订单不存在");
        }
        return order;
    }

    /** An order's lines; a seeded order without items has one piece of each product. */
    static JSONArray orderLines(JSONObject order) {
        JSONArray items = order.getJSONArray("items");
        if (items != null) {
            return items;
        }
        items = new JSONArray();
        for (Object productId : order.getJSONArray("productIds")) {
            JSONObject line = new JSONObject(true);
            line.put("productId", productId);
            line.put("count", 1);
            items.add(line);
        }
        return items;
    }

    /** OrderList.OrderInfo of one order. */
    static JSONObject orderInfo(State state, JSONObject order) {
        String status = order.getString("status");
        int shown = 0;
        for (String[] pair : SHOWN_STATUSES) {
            if (pair[0].equals(status)) {
                shown = Integer.parseInt(pair[1]);
            }
        }
        JSONArray items = new JSONArray();
        // one package per shop, as the order's detail lists them ("共N个包裹")
        JSONArray shops = new JSONArray();
        for (Object item : orderLines(order)) {
            JSONObject line = (JSONObject) item;
            JSONObject product = state.product(line.get("productId"));
            JSONObject orderItem = new JSONObject(true);
            orderItem.put("goodsImg", product.getString("image"));
            orderItem.put("goodsName", product.getString("name"));
            items.add(orderItem);
            if (!shops.contains(product.getString("shopId"))) {
                shops.add(product.getString("shopId"));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("orderId", order.getString("id"));
        info.put("userId", state.user().getString("ecUserId"));
        info.put("orderStatus", shown);
        info.put("theAllMoney", order.getDoubleValue("amount"));
        info.put("packageCount", String.valueOf(shops.size()));
        // MyOrderFragment: 1 a reservation (预定, paid offline), 0 a purchase; an order of an issued
        // prescription carries its prescriptionId (the 处方 tag)
        info.put("isPrescription", order.getIntValue("prescription"));
        info.put("prescriptionId", order.getString("prescriptionId"));
        info.put("isCancel", "unpaid".equals(status) ? 1 : 0);
        info.put("isShowPay", "unpaid".equals(status) && order.getIntValue("prescription") == 0 ? 1 : 0);
        info.put("isShowDelete", "cancelled".equals(status) || shown == 4 ? 1 : 0);
        info.put("payMethodId", 1);
        info.put("orderItems", items);
        return info;
    }

    // ----------------------------------------------------------------- coupons

    private static void registerCoupons() {
        // CouponFragment (status 1 unused, 2 used, 3 expired) -> data.couponListInfo with the counts
        Routes.method("coupon.couponList", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            int wanted = request.intParam("status", 1);
            JSONArray coupons = new JSONArray();
            int[] counts = new int[COUPON_STATUSES.length];
            for (Object item : state.list("coupons")) {
                JSONObject coupon = (JSONObject) item;
                for (int i = 1; i < COUPON_STATUSES.length; i++) {
                    if (COUPON_STATUSES[i].equals(coupon.getString("status"))) {
                        counts[i]++;
                        if (i == wanted) {
                            coupons.add(couponBean(coupon));
                        }
                    }
                }
            }
            JSONObject list = new JSONObject(true);
            list.put("datas", State.page(coupons, request.intParam("pageNo", 1), request.intParam("pageSize", 200)));
            list.put("unusedCount", counts[1]);
            list.put("usedCount", counts[2]);
            list.put("overdueCount", counts[3]);
            JSONObject data = new JSONObject(true);
            data.put("couponListInfo", list);
            return data;
        });

        // CouponAddActivity: a code of the seed's activation codes becomes the user's unused coupon
        Routes.method("coupon.couponActive", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            String code = request.param("couponCode", "").trim();
            JSONObject activation = null;
            for (Object item : state.list("couponCodes")) {
                if (code.equalsIgnoreCase(((JSONObject) item).getString("code"))) {
                    activation = (JSONObject) item;
                }
            }
            if (activation == null) {
                throw new Routes.Failure("优惠券激活码无效");
            }
            if (activation.getBooleanValue("activated")) {
                throw new Routes.Failure("该激活码已使用");
            }
            activation.put("activated", true);
            JSONObject coupon = State.copy(activation.getJSONObject("coupon"));
            coupon.put("id", state.list("coupons").size() + 1);
            coupon.put("status", "unused");
            state.list("coupons").add(coupon);
            return new JSONObject(true);
        });
    }

    /** mall.bean.coupon.Coupon of a seeded coupon {name, amount, limit, status}. */
    private static JSONObject couponBean(JSONObject coupon) {
        JSONObject bean = new JSONObject(true);
        bean.put("couponInfo", coupon.getString("name"));
        bean.put("priceStr", String.valueOf(coupon.getIntValue("amount")));
        bean.put("limitPrice", String.valueOf(coupon.getIntValue("limit")));
        bean.put("limitInfo", coupon.getIntValue("limit") > 0 ? "满" + coupon.getIntValue("limit") + "可用" : "无门槛");
        bean.put("venderName", "自营大药房");
        bean.put("time", coupon.getString("time"));
        bean.put("isOnlyMobile", 0);
        return bean;
    }
}
