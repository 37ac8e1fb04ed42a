// Stand-in for the app's own back-end servers (not served; see BackendServer): buying one product
// at once (orderimmediate.*), prescription (reservation) orders from the prescription list, orders
// of the drugs of a consultation's issued prescription (interrogationShop.*, prescription.*), the
// coupons a checkout may use, and one order's detail, computed from State's lists ("orders",
// "addresses", "coupons", "complaints") like OrderHandlers.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CheckoutHandlers {

    /** OrderDetailEntity.order.orderType of a prescription order (OrderDetailPresenter). */
    private static final int PRESCRIPTION_ORDER_TYPE = 13;

    private CheckoutHandlers() {
    }

    static void register() {
        registerImmediate();
        registerPrescription();
        registerPrescriptionAddresses();
        registerIssuedPrescriptions();
        registerDetail();
    }

    // ----------------------------------------------------------------- buy now

    private static void registerImmediate() {
        // OrderActivity (orderMode 2) -> OrderData of the one product of fastBuyDetail
        Routes.Handler immediateCheck = (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return OrderHandlers.orderCheck(state, immediateLines(request, state, "fastBuyDetail"));
        };
        Routes.method("orderimmediate.orderImmediateCheckNew", immediateCheck);
        // OrderActivity: the count of the product changed
        Routes.method("orderimmediate.orderImmediateUpdate", immediateCheck);

        // OrderActivity: the address chosen for the order (addressInfo) -> the order check again
        Routes.method("orderimmediate.orderImmediateAddressNew", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            OrderHandlers.chooseAddress(request, state);
            return OrderHandlers.orderCheck(state, immediateLines(request, state, "fastBuyDetail"));
        });

        // OrderActivity -> CouponData.platformCouponInfo: the coupons the product's money reaches
        Routes.method("orderimmediate.orderImmediateChangeCoupon", (request, state) ->
                usableCoupons(request, state, "platformCouponInfo", immediateLines(request, state, "fastBuyDetail")));

        // OrderActivity -> CouponData.couponInfo: the coupons the checked cart lines' money reaches
        Routes.method("order.orderSelectVenderCoupons", (request, state) ->
                usableCoupons(request, state, "couponInfo", OrderHandlers.checkedLines(request, state)));

        // OrderActivity: the product (items[0]) to the address of fastBuyOrderCreateInfo becomes
        // one unpaid order -> OrderData.orderId; the cart stays as it is
        Routes.method("orderimmediate.orderImmediateSubmitNew", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONObject info = JSON.parseObject(request.param("fastBuyOrderCreateInfo", "{}"));
            JSONArray items = JSON.parseArray(request.param("items", "[]"));
            if (items.isEmpty()) {
                throw new Routes.Failure("请选择要购买的商品");
            }
            JSONArray lines = immediateLines(state, items.getJSONObject(0));
            JSONObject order = OrderHandlers.createOrder(state, user, lines, address(state, info.get("addressId")),
                    info.getString("couponCode") == null ? "" : info.getString("couponCode"));
            JSONObject data = new JSONObject(true);
            data.put("orderId", order.getString("id"));
            return data;
        });

        // OrderActivity: one prescription product bought at once is reserved
        // -> PrescriptionOrderCreateData.allOrderIds
        Routes.method("orderimmediate.orderImmediatePresSubmit", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONObject info = JSON.parseObject(request.param("fastBuyOrderCreateInfo", "{}"));
            JSONArray lines = immediateLines(state, info);
            return reserved(OrderHandlers.createOrder(state, user, lines, address(state, info.get("addressId")), ""));
        });
    }

    /** CouponData with the coupons the lines' money reaches under the name the screen reads. */
    private static JSONObject usableCoupons(BackendRequest request, State state, String name, JSONArray lines) {
        UserHandlers.signedInUser(request, state);
        JSONObject check = OrderHandlers.orderCheck(state, lines);
        JSONObject data = new JSONObject(true);
        data.put(name, check.getJSONObject("OrderInfo").getJSONArray("couponList"));
        return data;
    }

    /** The one line of a fastBuyDetail-like parameter ({itemId, itemNum, itemType}). */
    private static JSONArray immediateLines(BackendRequest request, State state, String name) {
        return immediateLines(state, JSON.parseObject(request.param(name, "{}")));
    }

    private static JSONArray immediateLines(State state, JSONObject item) {
        JSONArray lines = new JSONArray();
        ShoppingHandlers.addLine(state, lines, item);
        return lines;
    }

    /** The stored address of that id, else the default one; an order needs one. */
    private static JSONObject address(State state, Object addressId) {
        JSONObject address = state.find("addresses", addressId);
        if (address == null) {
            address = OrderHandlers.defaultAddress(state);
        }
        if (address == null) {
            throw new Routes.Failure("请填写收货地址");
        }
        return address;
    }

    // ----------------------------------------------------------------- prescription orders

    private static void registerPrescription() {
        // OrderActivity (prescription) -> OrderData of the checked lines of the prescription list
        Routes.method("order.prescriptionOrderCheckNew", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return prescriptionCheck(state, prescriptionLines(request, state));
        });

        Routes.method("order.prescriptionOrderAddressNew", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            OrderHandlers.chooseAddress(request, state);
            return prescriptionCheck(state, prescriptionLines(request, state));
        });

        // OrderActivity: the checked lines of the prescription list are reserved as one order and
        // leave the list -> PrescriptionOrderCreateData.allOrderIds
        Routes.method("order.prescriptionOrderCreate", (request, state) -> {
            JSONObject user = UserHandlers.signedInUser(request, state);
            JSONArray lines = prescriptionLines(request, state);
            if (lines.isEmpty()) {
                throw new Routes.Failure("请选择要预定的商品");
            }
            JSONObject order = OrderHandlers.createOrder(state, user, lines,
                    address(state, request.param("addressId")), "");
            state.prescriptionCart(state.cartOwner(request)).removeAll(lines);
            return reserved(order);
        });
    }

    private static void registerPrescriptionAddresses() {
        // AddressListActivity -> AddressResponseEntity.addressInfo: the stored addresses, the
        // default first (the same addresses as the mall's address.addressInfo)
        Routes.method("prescription.addressList", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("addressInfo", OrderHandlers.addressesDefaultFirst(state));
            return data;
        });

        // AppendAddressActivity: a new address (id 0) is stored, else the address of id changes
        // -> AppendAddressResponse.addressInfo, the address's id
        Routes.method("prescription.editAddress", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONArray addresses = state.list("addresses");
            JSONObject address = state.find("addresses", request.param("id"));
            if (address == null) {
                address = new JSONObject(true);
                address.put("id", OrderHandlers.nextAddressId(state));
                address.put("isDefault", addresses.isEmpty() ? 1 : 0);
                addresses.add(address);
            }
            address.put("realName", request.param("realName"));
            address.put("mobile", request.param("mobile"));
            address.put("province", request.param("provinceId"));
            address.put("city", request.param("cityId"));
            address.put("county", request.param("countyId"));
            address.put("address", request.param("addressStr"));
            JSONObject data = new JSONObject(true);
            data.put("addressInfo", address.getString("id"));
            return data;
        });

        Routes.method("prescription.detailAddress", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject address = state.find("addresses", request.param("addressId"));
            if (address == null) {
                throw new Routes.Failure("地址不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("addressInfo", address);
            return data;
        });

        // AddressListActivity: the next address becomes the default
        Routes.method("prescription.deleteAddress", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            OrderHandlers.deleteAddress(state, request.param("addressId"));
            return new JSONObject(true);
        });

        // ReserveOrderPersonActivity -> MedicationData.list: the persons medicine is bought for
        Routes.method("medication.list", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("list", state.list("medications"));
            return data;
        });

        // ReserveOrderPersonActivity, InquiringrAddActivity: a new person, the default one when
        // isDefault is 1 -> data.returnResult.data, the person's id
        Routes.method("medication.add", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            String name = request.param("name", "").trim();
            String mobile = request.param("mobile", request.param("patientMobile", "")).trim();
            if (name.isEmpty() || mobile.isEmpty()) {
                throw new Routes.Failure("请填写用药人姓名和手机号");
            }
            JSONArray medications = state.list("medications");
            boolean isDefault = "1".equals(request.param("isDefault")) || medications.isEmpty();
            if (isDefault) {
                for (Object item : medications) {
                    ((JSONObject) item).put("isDefault", false);
                }
            }
            JSONObject person = new JSONObject(true);
            person.put("id", medications.size() + 1);
            person.put("name", name);
            person.put("mobile", mobile);
            person.put("completeMobile", mobile);
            person.put("identityCard", request.param("identityCard", ""));
            person.put("isDefault", isDefault);
            medications.add(person);
            JSONObject returnResult = new JSONObject(true);
            returnResult.put("data", person.getIntValue("id"));
            JSONObject data = new JSONObject(true);
            data.put("returnResult", returnResult);
            return data;
        });
    }

    // ----------------------------------------------------------------- issued prescriptions

    private static void registerIssuedPrescriptions() {
        // OrderActivity (a consultation's prescription): OrderData of the prescription's drugs
        Routes.method("interrogationShop.checkOrder", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return prescriptionCheck(state, issuedLines(state, request.param("prescriptionId")));
        });

        Routes.method("interrogationShop.address", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            OrderHandlers.chooseAddress(request, state);
            return prescriptionCheck(state, issuedLines(state, request.param("prescriptionId")));
        });

        // OrderActivity: the prescription's drugs are reserved -> PrescriptionOrderCreateData.allOrderIds
        Routes.method("interrogationShop.createOrder", (request, state) -> {
            return reserved(issuedOrder(state, request));
        });

        // SubmitOrderActivity -> OrderEntity.orderInfo: the drugs by shop, to the default address
        Routes.method("prescription.prescriptionCheck", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return issuedOrderEntity(state, request.param("prescriptionId"), OrderHandlers.defaultAddress(state));
        });

        // SubmitOrderActivity (AddressListActivity's choice) -> the same to the chosen address
        Routes.method("prescription.changeAddress", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            return issuedOrderEntity(state, request.param("prescriptionId"), address(state, request.param("addressId")));
        });

        // SubmitOrderActivity: the drugs become one unpaid order of orderAmount
        // -> SubmitOrderResponse.orderInfo, the order id
        Routes.method("prescription.submitOrder", (request, state) -> {
            JSONObject order = issuedOrder(state, request);
            JSONObject data = new JSONObject(true);
            data.put("orderInfo", order.getString("id"));
            return data;
        });

        // OrderSubmitActivity (PrescriptionPayAction): the pay request -> PayEntity.returnStr
        Routes.method("prescription.payOrder", (request, state) -> {
            UserHandlers.signedInUser(request, state);
            JSONObject data = new JSONObject(true);
            data.put("returnStr", OrderHandlers.payRequest(state, request.param("orderId"), request.param("bankCode", "500")));
            return data;
        });
    }

    /**
     * The lines of an issued prescription (its prescriptionOrderId): each drug of the consultation's
     * prescriptionList as the product of its productId, else the product its name begins.
     */
    private static JSONArray issuedLines(State state, String prescriptionId) {
        JSONObject interrogation = null;
        for (Object item : state.list("interrogations")) {
            if (prescriptionId != null && prescriptionId.equals(((JSONObject) item).getString("prescriptionOrderId"))) {
                interrogation = (JSONObject) item;
            }
        }
        if (interrogation == null) {
            throw new Routes.Failure("处方不存在");
        }
        JSONArray lines = new JSONArray();
        for (Object item : MallHandlers.listOrEmpty(interrogation.getJSONArray("prescriptionList"))) {
            JSONObject drug = (JSONObject) item;
            JSONObject product = state.product(drug.get("productId"));
            for (Object candidate : state.list("products")) {
                String name = ((JSONObject) candidate).getString("name");
                if (product == null && drug.getString("name") != null && name.startsWith(drug.getString("name"))) {
                    product = (JSONObject) candidate;
                }
            }
            if (product != null) {
                JSONObject line = new JSONObject(true);
                line.put("productId", product.getIntValue("id"));
                line.put("count", Math.max(1, drug.getIntValue("amount")));
                line.put("checked", 1);
                lines.add(line);
            }
        }
        return lines;
    }

    /** OrderEntity.orderInfo of an issued prescription's drugs to the address. */
    private static JSONObject issuedOrderEntity(State state, String prescriptionId, JSONObject address) {
        JSONArray lines = issuedLines(state, prescriptionId);
        JSONObject check = OrderHandlers.orderCheck(state, lines).getJSONObject("OrderInfo");
        JSONArray packages = new JSONArray();
        for (Object item : check.getJSONArray("venderPackages")) {
            JSONObject venderPackage = (JSONObject) item;
            JSONArray details = new JSONArray();
            for (Object productItem : venderPackage.getJSONArray("products")) {
                JSONObject product = (JSONObject) productItem;
                JSONObject detail = new JSONObject(true);
                detail.put("productNo", product.getString("id"));
                detail.put("stockStatus", stockStatus(product));
                detail.put("goodsName", product.getString("name"));
                detail.put("mainimg6", product.getString("image"));
                detail.put("productCount", product.getIntValue("count"));
                detail.put("productPrice", Double.parseDouble(product.getString("price")));
                details.add(detail);
            }
            JSONObject shopPackage = new JSONObject(true);
            shopPackage.put("merchantId", venderPackage.getString("venderId"));
            shopPackage.put("merchantName", venderPackage.getString("venderName"));
            shopPackage.put("price", venderPackage.getDoubleValue("allGoodsMoney"));
            shopPackage.put("freight", venderPackage.getDoubleValue("theFei"));
            shopPackage.put("orderDetails", details);
            shopPackage.put("giftOrderDetails", new JSONArray());
            packages.add(shopPackage);
        }
        JSONArray records = new JSONArray();
        for (Object item : lines) {
            JSONObject record = new JSONObject(true);
            record.put("itemType", 1);
            record.put("itemId", ((JSONObject) item).getIntValue("productId"));
            record.put("itemNum", ((JSONObject) item).getIntValue("count"));
            records.add(record);
        }
        JSONObject info = new JSONObject(true);
        info.put("count", State.countPieces(lines));
        info.put("price", check.getDoubleValue("allGoodsMoney"));
        info.put("freight", (int) check.getDoubleValue("orderDeliveryFee"));
        info.put("orderPrice", check.getDoubleValue("payMoney"));
        info.put("userBalance", 0);
        info.put("checkedAddress", address);
        info.put("itemRecords", records);
        info.put("orderPackages", packages);
        info.put("prescriptionId", prescriptionId);
        JSONObject data = new JSONObject(true);
        data.put("orderInfo", info);
        return data;
    }

    private static JSONArray prescriptionLines(BackendRequest request, State state) {
        JSONArray lines = new JSONArray();
        for (Object item : state.prescriptionCart(state.cartOwner(request))) {
            JSONObject line = (JSONObject) item;
            JSONObject product = CartHandlers.product(state, line);
            if (line.getIntValue("checked") == 1 && product != null && product.getIntValue("stock") > 0) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** A prescription order asks for the medication person (OrderActivity.hasMedication). */
    private static JSONObject prescriptionCheck(State state, JSONArray lines) {
        JSONObject check = OrderHandlers.orderCheck(state, lines);
        check.getJSONObject("OrderInfo").put("hasMedication", 1);
        return check;
    }

    /** The signed-in user's unpaid order of the issued prescription's drugs (prescriptionId) to addressId. */
    private static JSONObject issuedOrder(State state, BackendRequest request) {
        JSONObject user = UserHandlers.signedInUser(request, state);
        JSONObject order = OrderHandlers.createOrder(state, user, issuedLines(state, request.param("prescriptionId")),
                address(state, request.param("addressId")), "");
        order.put("prescriptionId", request.param("prescriptionId"));
        return order;
    }

    /**
     * A reserved order is a prescription order waiting for its review (MyOrderFragment: status 0
     * of a prescription order is 待审核), paid offline, not in the app.
     */
    private static JSONObject reserved(JSONObject order) {
        order.put("prescription", 1);
        JSONObject data = new JSONObject(true);
        data.put("allSubmit", 1);
        data.put("allOrderIds", order.getString("id"));
        return data;
    }

    // ----------------------------------------------------------------- order detail

    private static void registerDetail() {
        // OrderDetailPresenter -> OrderDetailEntity.orderInfo: the order, its address and one
        // package per shop with the actions its state allows
        Routes.method("prescription.orderDetail", (request, state) -> {
            JSONObject order = OrderHandlers.ownOrder(request, state, request.param("orderId"));
            JSONObject data = new JSONObject(true);
            data.put("orderInfo", orderDetail(state, order));
            return data;
        });

        // PaySuccessActivity -> OrderShareModel.data.orderShareInfo: no share campaign runs
        Routes.method("order.orderShareInfo", (request, state) -> {
            OrderHandlers.ownOrder(request, state, request.param("orderId"));
            JSONObject share = new JSONObject(true);
            share.put("canShare", false);
            JSONObject data = new JSONObject(true);
            data.put("orderShareInfo", share);
            return data;
        });

        // PaySuccessActivity -> RecommendTagProductData.itemList: products in stock the order lacks
        Routes.method("recommend.recommendByProduct", (request, state) -> {
            JSONObject order = OrderHandlers.ownOrder(request, state, request.param("orderId"));
            JSONArray bought = new JSONArray();
            for (Object item : OrderHandlers.orderLines(order)) {
                bought.add(((JSONObject) item).getIntValue("productId"));
            }
            JSONArray items = new JSONArray();
            for (Object item : state.list("products")) {
                JSONObject product = (JSONObject) item;
                if (product.getIntValue("stock") > 0 && !bought.contains(product.getIntValue("id"))) {
                    items.add(MallHandlers.productBean(product));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("itemList", State.page(items, 1, 6));
            return data;
        });

        // PaySuccessActivity -> data.hasOtc: whether the order holds a product sold without prescription
        Routes.method("order.orderHasOtc", (request, state) -> {
            JSONObject order = OrderHandlers.ownOrder(request, state, request.param("orderId"));
            boolean otc = false;
            for (Object item : OrderHandlers.orderLines(order)) {
                JSONObject product = state.product(((JSONObject) item).get("productId"));
                otc |= product != null && product.getIntValue("prescription") == 0;
            }
            JSONObject data = new JSONObject(true);
            data.put("hasOtc", otc);
            return data;
        });
    }

    private static JSONObject orderDetail(State state, JSONObject order) {
        JSONObject shown = OrderHandlers.orderInfo(state, order);
        String status = order.getString("status");
        boolean paid = !"unpaid".equals(status) && !"cancelled".equals(status);
        JSONObject base = new JSONObject(true);
        base.put("orderId", order.getString("id"));
        base.put("orderStatus", shown.getIntValue("orderStatus"));
        base.put("orderType", order.getIntValue("prescription") == 1 || order.getString("prescriptionId") != null
                ? PRESCRIPTION_ORDER_TYPE : 1);
        base.put("payMethodId", 1);
        base.put("bankCode", 500);
        base.put("orderDate", order.getString("date") == null ? "" : order.getString("date"));
        base.put("theAllMoney", money(order.getDoubleValue("amount")));
        base.put("promotionAmount", "0.0");
        base.put("voucherMoney", "0.0");
        base.put("merchantCouponAmount", "0.0");
        base.put("useBalance", "0.0");
        base.put("useRebateBalance", "0.0");

        JSONObject contact = new JSONObject(true);
        contact.put("orderId", order.getString("id"));
        JSONObject address = order.getJSONObject("address");
        if (address != null) {
            contact.put("send_ReceivePeople", address.getString("realName"));
            contact.put("send_ContactMobile", address.getString("mobile"));
            contact.put("send_ProvinceName", address.getString("provinceName"));
            contact.put("send_CityName", address.getString("cityName"));
            contact.put("send_CountyName", address.getString("countyName"));
            contact.put("send_ParticularAddress", address.getString("address"));
        }

        // one package per shop, as the cart groups the lines
        JSONArray lines = State.copy(OrderHandlers.orderLines(order));
        for (Object line : lines) {
            ((JSONObject) line).put("checked", 1);
        }
        JSONObject check = OrderHandlers.orderCheck(state, lines);
        double goods = 0;
        double freight = 0;
        JSONArray packages = new JSONArray();
        int detailId = 0;
        for (Object item : check.getJSONObject("OrderInfo").getJSONArray("venderPackages")) {
            JSONObject venderPackage = (JSONObject) item;
            String shopId = venderPackage.getString("venderId");
            goods += venderPackage.getDoubleValue("allGoodsMoney");
            freight += venderPackage.getDoubleValue("theFei");
            JSONArray details = new JSONArray();
            for (Object productItem : venderPackage.getJSONArray("products")) {
                JSONObject product = (JSONObject) productItem;
                JSONObject detail = new JSONObject(true);
                detail.put("orderDetailId", ++detailId);
                detail.put("pId", product.getIntValue("id"));
                detail.put("productNo", product.getString("id"));
                detail.put("stockStatus", stockStatus(product));
                detail.put("goodsName", product.getString("name"));
                detail.put("mainimg6", product.getString("image"));
                detail.put("productCount", product.getIntValue("count"));
                detail.put("productPrice", Double.parseDouble(product.getString("price")));
                detail.put("norms", product.getString("attribute"));
                detail.put("venderId", shopId);
                details.add(detail);
            }
            boolean complained = AfterSaleHandlers.complaint(state, order.getString("id"), shopId) != null;
            JSONObject shopPackage = new JSONObject(true);
            shopPackage.put("merchantId", shopId);
            shopPackage.put("merchantName", venderPackage.getString("venderName"));
            shopPackage.put("xiaoNengSettingId", CartHandlers.settingId(state, shopId));
            shopPackage.put("splitOrderId", order.getString("id"));
            shopPackage.put("status", shown.getIntValue("orderStatus"));
            shopPackage.put("statusName", statusName(status));
            shopPackage.put("pDetail", details);
            shopPackage.put("giftDetails", new JSONArray());
            shopPackage.put("isShowLogistics", "unconfirmed".equals(status) ? 1 : 0);
            shopPackage.put("isShowFinish", "unconfirmed".equals(status) ? 1 : 0);
            // OrderOptionsBinder offers the review ("评价") where this is 1
            shopPackage.put("isShowCommented", "uncommented".equals(status) ? 1 : 0);
            shopPackage.put("isComplaint", paid && !complained ? 1 : 0);
            shopPackage.put("isQueryComplaint", complained ? 1 : 0);
            shopPackage.put("isSupportRefund", 1);
            shopPackage.put("isSupportReturn", 1);
            shopPackage.put("mobile", address == null ? "" : address.getString("mobile"));
            packages.add(shopPackage);
        }
        base.put("orderPriceCount", money(goods));
        base.put("theFei", money(freight));

        JSONObject info = new JSONObject(true);
        info.put("order", base);
        info.put("orderContact", contact);
        info.put("isShowPay", shown.getIntValue("isShowPay"));
        info.put("isCancel", shown.getIntValue("isCancel"));
        info.put("isShowDelete", shown.getIntValue("isShowDelete"));
        info.put("isShowComment", "uncommented".equals(status) ? 1 : 0);
        info.put("packageList", packages);
        return info;
    }

    /** OrderDetailsBean.stockStatus: "Y" on sale, else ProductDetailAdapter greys the product out. */
    private static String stockStatus(JSONObject product) {
        return product.getIntValue("storeCount") > 0 ? "Y" : "N";
    }

    private static String statusName(String status) {
        switch (status) {
            case "unpaid":
                return "待付款";
            case "unsent":
                return "待发货";
            case "unconfirmed":
                return "待收货";
            case "uncommented":
                return "待评价";
            case "cancelled":
                return "已取消";
            default:
                return "已完成";
        }
    }

    private static String money(double amount) {
        return String.valueOf(CartHandlers.money(amount));
    }
}
