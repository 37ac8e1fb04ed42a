// Stand-in for the app's own back-end servers (not served; see BackendServer): the mall's search,
// scan and find-medicine, the product page (info, description, favourites, cart and prescription
// adds, coupons, other sellers), reviews and their replies, followed shops and promotions.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ProductHandlers {

    /** search.itemList's sort codes (SearchMallResultFragment). */
    static final String SORT_PRICE = "2";
    static final String SORT_SALES = "4";

    /**
     * A product list's prescription code (SearchProduct.prescription: 16 is sold on prescription)
     * and the hot products' drugType that SearchMallResultFragment turns into 16.
     */
    static final int LIST_PRESCRIPTION = 16;
    static final int LIST_OTC = 1;
    static final int HOT_PRESCRIPTION = 3;

    /** item_info.status of a product on sale (ProductActivity, ProductComboActivity sell only this). */
    static final int ON_SALE = 8;

    /** promotionType of a seeded promotion: 满额减, 满件减 (PromotionData: index + 11), 满件送, 满额送. */
    static final int FULL_AMOUNT_CUT = 11;
    static final int FULL_COUNT_CUT = 12;
    static final int FULL_COUNT_GIFT = 13;
    static final int FULL_AMOUNT_GIFT = 14;

    private ProductHandlers() {
    }

    static void register() {
        // SearchActivity -> HotSearchParser: data.hotSearchList [{type, key, param}]
        Routes.method("search.hotSearch", (request, state) -> {
            JSONArray list = new JSONArray();
            for (Object word : MallHandlers.listOrEmpty(state.object("domain").getJSONArray("keywords"))) {
                JSONObject item = new JSONObject(true);
                item.put("type", 1);
                item.put("key", word);
                item.put("param", word);
                list.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("hotSearchList", list);
            return data;
        });

        // SearchActivity, SearchResultActivity -> AutoCompletedBean: the product names and shop
        // names that hold the typed word
        Routes.method("search.autoComplete", (request, state) -> {
            String word = request.param("word", "").trim();
            JSONArray words = new JSONArray();
            JSONArray merchants = new JSONArray();
            if (!word.isEmpty()) {
                for (JSONObject product : all(state, "products")) {
                    if (product.getString("name").contains(word)) {
                        JSONObject entry = new JSONObject(true);
                        entry.put("word", product.getString("name"));
                        entry.put("count", 1);
                        words.add(entry);
                    }
                }
                for (JSONObject shop : all(state, "shops")) {
                    if (shop.getString("name").contains(word)) {
                        JSONObject entry = new JSONObject(true);
                        entry.put("merchantIndex", shop.getString("url"));
                        entry.put("merchantName", shop.getString("name"));
                        entry.put("merchantLogo", "");
                        merchants.add(entry);
                    }
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("words", words);
            result.put("merchantBeans", merchants);
            result.put("extWords", new JSONArray());
            JSONObject data = new JSONObject(true);
            data.put("autoComplateResult", result);
            return data;
        });

        // SearchMallResultFragment -> SearchProductModel.data: searchResult and cacheKeys. The
        // options (searchOptionsInfo) filter by words, category, shop, price and seller, then sort
        // and page.
        Routes.method("search.itemList", (request, state) -> {
            JSONObject options = json(request.param("searchOptionsInfo"));
            List<JSONObject> found = search(state, options);
            int pageNo = parseInt(options.getString("pageNo"), 1);
            int pageSize = parseInt(options.getString("pageSize"), 20);
            JSONArray items = new JSONArray();
            for (JSONObject product : found) {
                items.add(searchProduct(product, state));
            }
            JSONObject result = new JSONObject(true);
            result.put("recordCount", found.size());
            JSONObject category = state.find("categories", options.get("categoryId"));
            String keyWord = options.getString("keyWord");
            result.put("categoryName", category != null && (keyWord == null || keyWord.trim().isEmpty())
                    ? category.getString("name") : "");
            result.put("multiTerms", new JSONArray());
            result.put("productList", State.page(items, pageNo, pageSize));
            String key = cacheKey(options);
            JSONObject cacheKeys = new JSONObject(true);
            cacheKeys.put("filterCacheKey", key);
            cacheKeys.put("brandCacheKey", key);
            cacheKeys.put("cateCacheKey", key);
            cacheKeys.put("deliveryCacheKey", key);
            JSONObject data = new JSONObject(true);
            data.put("searchResult", result);
            data.put("cacheKeys", cacheKeys);
            return data;
        });

        // SearchResultActivity's filter popup -> FilterDatas.data: the categories of the products
        // the search found (the cache key carries that search)
        Routes.method("search.itemListFilter", (request, state) -> {
            JSONObject options = json(request.param("cateCacheKey"));
            JSONArray categories = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject product : search(state, options)) {
                JSONObject category = state.find("categories", product.get("categoryId"));
                if (category != null && !seen.contains(category.getString("id"))) {
                    seen.add(category.getString("id"));
                    JSONObject value = new JSONObject(true);
                    value.put("id", category.getIntValue("id"));
                    value.put("name", category.getString("name"));
                    value.put("value", category.getString("name"));
                    value.put("check", false);
                    categories.add(value);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("filterList", new JSONArray());
            data.put("categoryList", categories);
            data.put("deliveryPlaceList", new JSONArray());
            return data;
        });

        // SearchResultActivity -> data.categoryName
        Routes.method("search.categoryName", (request, state) -> {
            JSONObject category = state.find("categories", request.param("categoryId"));
            if (category == null) {
                throw new Routes.Failure("分类不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("categoryName", category.getString("name"));
            return data;
        });

        // SearchActivity -> RecommendTagProduct.data.itemList: best sellers
        Routes.method("recommend.recommendByUser", (request, state) -> {
            JSONArray items = new JSONArray();
            for (JSONObject product : bestSellers(state)) {
                items.add(MallHandlers.productBean(product));
            }
            JSONObject data = new JSONObject(true);
            data.put("itemList", State.page(items, 1, 6));
            return data;
        });

        // SearchMallResultFragment (nothing found) -> HotProductModel.data.itemList
        Routes.method("recommend.recommendHotProduct", (request, state) -> {
            JSONArray items = new JSONArray();
            for (JSONObject product : bestSellers(state)) {
                JSONObject shop = state.find("shops", product.getString("shopId"));
                JSONObject item = new JSONObject(true);
                item.put("id", product.getIntValue("id"));
                item.put("productName", product.getString("name"));
                item.put("image", product.getString("image"));
                item.put("mainimg3", product.getString("image"));
                item.put("price", MallHandlers.price(product.getDoubleValue("price")));
                item.put("pcSalePrice", product.getDoubleValue("marketPrice"));
                item.put("stockCount", product.getIntValue("stock"));
                item.put("saleCount", product.getIntValue("saleCount"));
                item.put("merchantName", shop == null ? "" : shop.getString("name"));
                item.put("drugType", product.getIntValue("prescription") == 1 ? HOT_PRESCRIPTION : LIST_OTC);
                item.put("sellerCount", 1);
                items.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("itemList", State.page(items, 1, 6));
            return data;
        });

        // Scan -> SearchMallResultFragment -> ProductInfoByBarCodeModel.data.productName
        Routes.method("product.productInfoByBarCode", (request, state) -> {
            Object productId = state.object("barcodes").get(request.param("barcode", "").trim());
            JSONObject product = state.product(productId);
            if (product == null) {
                throw new Routes.Failure("没有找到该条码的商品");
            }
            JSONObject data = new JSONObject(true);
            data.put("productName", product.getString("name"));
            data.put("productId", product.getIntValue("id"));
            return data;
        });

        // FindMedicineActivity: the request is kept in the state's "findMedicine" list
        Routes.method("help.findMedicine", (request, state) -> {
            JSONObject info = json(request.param("medicineInfo"));
            JSONObject data = new JSONObject(true);
            String keyword = info.getString("keyword");
            String phone = info.getString("communication");
            if (keyword == null || keyword.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
                data.put("submitFlag", false);
                data.put("submitMsg", "请填写药品名称和手机号");
                return data;
            }
            state.list("findMedicine").add(info);
            data.put("submitFlag", true);
            data.put("submitMsg", "");
            return data;
        });

        // ProductActivity -> RspDrugMerchantFlag.data.drugMerchantFlag (no seeded drug-company shop)
        Routes.method("product.drugMerchantFlag", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("drugMerchantFlag", false);
            return data;
        });

        // ProductDescFragment -> ProductModel.data (Product): item_info, seller, pictures, first
        // comment, favourite flag
        Routes.method("product.productInfo", (request, state) -> {
            JSONObject product = state.product(request.param("itemcode"));
            if (product == null) {
                throw new Routes.Failure("商品不存在");
            }
            return productInfo(product, request, state);
        });

        // ProductActivity -> DescribeModel.data: the description page and the parameters
        Routes.method("product.productNewDescribe", (request, state) -> {
            JSONObject product = state.product(request.param("itemCode"));
            JSONObject data = new JSONObject(true);
            if (product != null) {
                data.put("descUrl", "http://m.shop.example/item/desc/" + product.getString("id") + ".html");
                data.put("specificationParams", "<p>规格：" + product.getString("norms") + "</p>");
            }
            return data;
        });

        // ProductActivity -> BarrageModel.data.productBarrageResponse (no barrage in the seed)
        Routes.method("product.productBarrageInfo", (request, state) -> {
            JSONObject response = new JSONObject(true);
            response.put("showFlag", 0);
            response.put("barrageList", new JSONArray());
            JSONObject data = new JSONObject(true);
            data.put("productBarrageResponse", response);
            return data;
        });

        // ProductActivity: a stock reminder for a product (skuId) kept for the signed-in user
        Routes.method("product.inStockRemindMe", (request, state) -> {
            signedIn(request, state);
            JSONObject product = state.product(request.param("skuId"));
            if (product == null) {
                throw new Routes.Failure("商品不存在");
            }
            JSONObject remind = new JSONObject(true);
            remind.put("productId", product.getIntValue("id"));
            state.list("stockReminders").add(remind);
            return new JSONObject(true);
        });

        // ProductDescFragment -> VenderModel.data.venderList: the other shops selling a product of
        // the same name (none in the seed but the product's own)
        Routes.method("product.prouctVenderList", (request, state) -> {
            JSONObject product = state.product(request.param("skuId"));
            JSONArray venders = new JSONArray();
            if (product != null) {
                for (JSONObject other : all(state, "products")) {
                    if (other.getString("name").equals(product.getString("name"))
                            && !other.getString("shopId").equals(request.param("productVenderId", ""))) {
                        JSONObject shop = state.find("shops", other.getString("shopId"));
                        JSONObject vender = new JSONObject(true);
                        vender.put("itemId", other.getIntValue("id"));
                        vender.put("originalPrice", other.getDoubleValue("price"));
                        vender.put("promotion", !containing(state, "promotions", other).isEmpty());
                        vender.put("shopName", shop == null ? "" : shop.getString("name"));
                        vender.put("stockCount", other.getIntValue("stock"));
                        vender.put("deliveryPlace", "");
                        vender.put("freightOrShippInfo", "");
                        venders.add(vender);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("venderList", venders);
            return data;
        });

        // ProductDescFragment -> VenderCouponModel.data: the shop's coupons (the cart's
        // "shopCoupons"), the ones the user took marked; coupon.venderCouponPick takes one
        Routes.method("coupon.poductVenderCouponList", (request, state) -> {
            JSONObject shop = state.find("shops", request.param("venderId"));
            JSONArray coupons = new JSONArray();
            if (shop != null) {
                for (JSONObject coupon : all(state, "shopCoupons")) {
                    if (shop.getString("id").equals(coupon.getString("venderId"))) {
                        JSONObject item = State.copy(coupon);
                        item.put("isReceive", picked(state, request, coupon.getString("batchCode")));
                        coupons.add(item);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("venderName", shop == null ? "" : shop.getString("name"));
            data.put("venderCouponList", coupons);
            return data;
        });

        // ProductActivity: prescriptionInfo joins the signed-in user's prescription list
        Routes.method("prescriptioncart.prescriptionCartAdd", (request, state) -> {
            if (!state.isSignedIn(request)) {
                throw new Routes.Failure(422, "请先登录");
            }
            JSONObject item = json(request.param("prescriptionInfo"));
            ShoppingHandlers.addLine(state, state.prescriptionCart(state.cartOwner(request)), item);
            return new JSONObject(true);
        });

        // ProductActivity -> PrescriptionMergeAndCountData.count
        Routes.method("prescriptioncart.prescriptionCartCount", (request, state) -> {
            JSONObject data = new JSONObject(true);
            data.put("count", state.isSignedIn(request)
                    ? State.countPieces(state.prescriptionCart(state.cartOwner(request))) : 0);
            return data;
        });

        // ProductActivity: favoritesInfo (itemId, price, image) joins the user's favourites
        Routes.method("favorites.favoritesAdd", (request, state) -> {
            signedIn(request, state);
            JSONObject info = json(request.param("favoritesInfo"));
            if (state.product(info.get("itemId")) == null) {
                throw new Routes.Failure("商品不存在");
            }
            if (favorite(state, info.getString("itemId")) != null) {
                throw new Routes.Failure("已收藏过该商品");
            }
            JSONObject favorite = new JSONObject(true);
            favorite.put("itemId", info.getString("itemId"));
            state.list("favorites").add(favorite);
            return new JSONObject(true);
        });

        // ProductActivity, MallFavoritesFragment: ids (comma-joined product ids) leave the favourites
        Routes.method("favorites.favoritesDelete", (request, state) -> {
            signedIn(request, state);
            int removed = 0;
            for (String id : request.param("ids", "").split(",")) {
                JSONObject favorite = favorite(state, id.trim());
                if (favorite != null) {
                    state.list("favorites").remove(favorite);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new Routes.Failure("收藏不存在");
            }
            return new JSONObject(true);
        });

        // MallFavoritesFragment -> SearchProductModel.data.favoritesList, paged by pageNo/pageSize
        Routes.method("favorites.favoritesList", (request, state) -> {
            signedIn(request, state);
            JSONArray items = new JSONArray();
            for (JSONObject favorite : all(state, "favorites")) {
                JSONObject product = state.product(favorite.get("itemId"));
                if (product != null) {
                    items.add(searchProduct(product, state));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("favoritesList", State.page(items, request.intParam("pageNo", 1), request.intParam("pageSize", 20)));
            return data;
        });

        // MallVenderFavoritesFragment -> FavVenderData.venderAttentionList, paged by pageNumber
        Routes.method("vender.venderAttentionList", (request, state) -> {
            signedIn(request, state);
            JSONArray items = new JSONArray();
            for (JSONObject attention : all(state, "venderAttentions")) {
                JSONObject shop = state.find("shops", attention.getString("venderId"));
                if (shop == null) {
                    continue;
                }
                int itemCount = 0;
                for (JSONObject product : all(state, "products")) {
                    if (product.getString("shopId").equals(shop.getString("id"))) {
                        itemCount++;
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("venderAttentionId", attention.getIntValue("id"));
                item.put("venderId", shop.getString("id"));
                item.put("venderName", shop.getString("name"));
                item.put("shopUrl", shop.getString("url"));
                item.put("shopLogo", "");
                item.put("itemCount", itemCount);
                item.put("venderAttentionTotal", 1);
                items.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("venderAttentionList", State.page(items, request.intParam("pageNumber", 1), request.intParam("pageSize", 15)));
            return data;
        });

        // Follow a shop (flag 1, venderId) or stop following one (flag 0, venderAttentionId)
        Routes.method("vender.venderAttention", (request, state) -> {
            signedIn(request, state);
            JSONArray attentions = state.list("venderAttentions");
            if ("0".equals(request.param("flag"))) {
                JSONObject attention = state.find("venderAttentions", request.param("venderAttentionId"));
                if (attention == null) {
                    throw new Routes.Failure("未关注该店铺");
                }
                attentions.remove(attention);
            } else {
                JSONObject shop = state.find("shops", request.param("venderId"));
                if (shop == null) {
                    throw new Routes.Failure("店铺不存在");
                }
                int nextId = 1;
                for (Object item : attentions) {
                    nextId = Math.max(nextId, ((JSONObject) item).getIntValue("id") + 1);
                }
                JSONObject attention = new JSONObject(true);
                attention.put("id", nextId);
                attention.put("venderId", shop.getString("id"));
                attentions.add(attention);
            }
            return new JSONObject(true);
        });

        // ProductCommentReviewFragment -> ReviewModel.data.review: counts by grade and the page of
        // the category asked (ALL, GOOD >= 4, MIDDLE 3, POOR <= 2) for the product (itemId)
        Routes.method("review.productReview", (request, state) -> {
            String itemId = request.param("itemId", "");
            String category = request.param("category", "ALL");
            int all = 0;
            int good = 0;
            int middle = 0;
            int poor = 0;
            JSONArray details = new JSONArray();
            for (JSONObject review : all(state, "reviews")) {
                if (!review.getString("productId").equals(itemId)) {
                    continue;
                }
                String grade = grade(review.getIntValue("productGrade"));
                all++;
                good += grade.equals("GOOD") ? 1 : 0;
                middle += grade.equals("MIDDLE") ? 1 : 0;
                poor += grade.equals("POOR") ? 1 : 0;
                if (category.equals("ALL") || category.equals(grade)) {
                    details.add(comment(review));
                }
            }
            JSONObject review = new JSONObject(true);
            review.put("allCount", all);
            review.put("goodCount", good);
            review.put("middleCount", middle);
            review.put("poorCount", poor);
            review.put("details", State.page(details, request.intParam("pageId", 1), request.intParam("pageSize", 20)));
            JSONObject data = new JSONObject(true);
            data.put("review", review);
            return data;
        });

        // ProductCommentReviewReplyFragment -> data.replyList of a review (reviewId), paged
        Routes.method("review.findReviewReply", (request, state) -> {
            JSONObject review = review(state, request.param("reviewId"));
            if (review == null) {
                throw new Routes.Failure("评价不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("replyList", State.page(review.getJSONArray("replies"), request.intParam("page", 1),
                    request.intParam("pageSize", 20)));
            return data;
        });

        // BaseCommentReplyFragment: the signed-in user replies to a review (flag 1) or to a reply
        // of it (flag 2, byReplyUserName)
        Routes.method("review.addReviewReply", (request, state) -> {
            signedIn(request, state);
            JSONObject review = review(state, request.param("reviewId"));
            if (review == null) {
                throw new Routes.Failure("评价不存在");
            }
            String content = request.param("recontent", "").trim();
            if (content.isEmpty()) {
                throw new Routes.Failure("回复内容不能为空");
            }
            JSONArray replies = review.getJSONArray("replies");
            JSONObject reply = new JSONObject(true);
            reply.put("id", review.getString("id") + "-" + (replies.size() + 1));
            reply.put("reuserName", state.user().getString("nickName"));
            if ("2".equals(request.param("flag"))) {
                reply.put("byReplyUserName", request.param("byReplyUserName", ""));
            }
            reply.put("recontent", content);
            reply.put("redate", String.format(Locale.ROOT, "%tF", System.currentTimeMillis()));
            reply.put("userType", 0);
            reply.put("praiseCount", 0);
            replies.add(reply);
            return new JSONObject(true);
        });

        // BaseCommentReplyFragment: praise of a review (praiseType 1) or of one of its replies
        // (praiseType 2, replyId)
        Routes.method("review.praiseComment", (request, state) -> {
            JSONObject review = review(state, request.param("reviewId"));
            if (review == null) {
                throw new Routes.Failure("评价不存在");
            }
            JSONObject target = review;
            String replyId = request.param("replyId");
            if ("2".equals(request.param("praiseType")) && replyId != null) {
                target = null;
                for (Object item : review.getJSONArray("replies")) {
                    if (replyId.equals(((JSONObject) item).getString("id"))) {
                        target = (JSONObject) item;
                    }
                }
                if (target == null) {
                    throw new Routes.Failure("回复不存在");
                }
            }
            target.put("praiseCount", target.getIntValue("praiseCount") + 1);
            return new JSONObject(true);
        });

        // PromotionFragment, PresentFragment -> PresentSearchModel.data.promotionResponse: the
        // products of a promotion (activityId), sorted and paged (pageNo)
        Routes.method("promotion.searchPromotionProduct", (request, state) -> {
            JSONObject options = json(request.param("searchOptionsInfo"));
            JSONObject promotion = state.find("promotions", options.getString("activityId"));
            List<JSONObject> products = promotion == null ? new ArrayList<>()
                    : MallHandlers.products(promotion.getJSONArray("productIds"), state);
            sort(products, options.getString("sort"), !"0".equals(options.getString("isDesc")));
            JSONArray items = new JSONArray();
            for (JSONObject product : products) {
                items.add(searchProduct(product, state));
            }
            JSONObject response = new JSONObject(true);
            response.put("productList", State.page(items, parseInt(options.getString("pageNo"), 1), 20));
            JSONObject data = new JSONObject(true);
            data.put("promotionResponse", response);
            return data;
        });

        registerProductExtras();
    }

    /** The product page's series, combos, promotions, doctor, description links and CMS tabs. */
    private static void registerProductExtras() {
        // ProductDescFragment -> SeriesModel.data: the seeded series holding the product (itemCode);
        // mainAttrVal maps the attribute to its comma-joined values, dataSource one entry a product
        Routes.method("product.productSeries", (request, state) -> {
            JSONObject product = state.product(request.param("itemCode"));
            JSONObject data = new JSONObject(true);
            List<JSONObject> series = product == null ? new ArrayList<>() : containing(state, "series", product);
            if (series.isEmpty()) {
                return data;
            }
            String attribute = series.get(0).getString("attribute");
            List<String> values = new ArrayList<>();
            JSONArray sources = new JSONArray();
            for (JSONObject member : MallHandlers.products(series.get(0).getJSONArray("productIds"), state)) {
                values.add(member.getString("norms"));
                JSONObject source = new JSONObject(true);
                source.put("attribute", member.getString("norms"));
                source.put("originalprice", member.getDoubleValue("price"));
                source.put("pno", member.getString("id"));
                source.put("stock", member.getIntValue("stock"));
                sources.add(source);
            }
            JSONObject attributeValues = new JSONObject(true);
            attributeValues.put(attribute, String.join(",", values));
            data.put("mainAttr", attribute);
            data.put("mainAttrVal", attributeValues.toJSONString());
            data.put("dataSource", sources);
            return data;
        });

        // ProductDescFragment -> ComboModel.data.comboInfo: the seeded combos holding the product
        // (areamItemId), priced as the sum of their products less the combo's minusPrice
        Routes.method("product.productCombo", (request, state) -> {
            JSONObject product = state.product(request.param("areamItemId"));
            JSONArray combos = new JSONArray();
            for (JSONObject combo : product == null ? new ArrayList<JSONObject>() : containing(state, "combos", product)) {
                // the combo as the cart sells it: its price and stock
                JSONObject sold = CartHandlers.combo(state, combo.get("id"));
                JSONArray details = new JSONArray();
                List<JSONObject> members = MallHandlers.products(combo.getJSONArray("productIds"), state);
                for (JSONObject member : members) {
                    JSONObject detail = new JSONObject(true);
                    detail.put("comboId", combo.getIntValue("id"));
                    detail.put("itemId", member.getIntValue("id"));
                    detail.put("productName", member.getString("name"));
                    detail.put("detailPrice", member.getDoubleValue("price"));
                    detail.put("detailCount", 1);
                    detail.put("mainimg3", member.getString("image"));
                    detail.put("venderId", member.getString("shopId"));
                    details.add(detail);
                }
                JSONObject info = new JSONObject(true);
                info.put("id", combo.getIntValue("id"));
                info.put("comboId", combo.getIntValue("id"));
                info.put("itemId", combo.getIntValue("id"));
                info.put("productName", combo.getString("name"));
                info.put("minusPrice", combo.getDoubleValue("minusPrice"));
                info.put("originalPrice", sold == null ? 0 : sold.getDoubleValue("price"));
                info.put("status", ON_SALE);
                info.put("stockCount", sold == null ? 0 : sold.getIntValue("stock"));
                info.put("limitCount", 0);
                info.put("showType", 1);
                info.put("mainimg5", members.isEmpty() ? "" : members.get(0).getString("image"));
                info.put("venderId", product.getString("shopId"));
                info.put("details", details);
                combos.add(info);
            }
            JSONObject data = new JSONObject(true);
            data.put("comboInfo", combos);
            return data;
        });

        // ProductDescFragment -> PromotionModel.data.promotionDiscountInfo: the cut promotions
        // (满额减, 满件减) holding the product (itemCode), with their rules
        Routes.method("product.productDiscount", (request, state) -> {
            JSONObject product = state.product(request.param("itemCode"));
            JSONArray infos = new JSONArray();
            for (JSONObject promotion : product == null ? new ArrayList<JSONObject>() : containing(state, "promotions", product)) {
                int type = promotion.getIntValue("promotionType");
                if (type == FULL_AMOUNT_CUT || type == FULL_COUNT_CUT) {
                    JSONObject info = new JSONObject(true);
                    info.put("promotionId", promotion.getIntValue("id"));
                    info.put("promotionType", type);
                    info.put("promptionName", promotion.getString("name"));
                    info.put("proMjsets", State.copy(MallHandlers.listOrEmpty(promotion.getJSONArray("rules"))));
                    infos.add(info);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("promotionDiscountInfo", infos);
            return data;
        });

        // ProductDescFragment -> SalesPresentActivity's PresentModel.data: the gift promotions
        // (满件送, 满额送) holding the product (itemcode), each with its gifts
        Routes.method("promotion.listMzPromotion", (request, state) -> {
            JSONObject product = state.product(request.param("itemcode"));
            JSONArray presents = new JSONArray();
            JSONObject data = new JSONObject(true);
            for (JSONObject promotion : product == null ? new ArrayList<JSONObject>() : containing(state, "promotions", product)) {
                int type = promotion.getIntValue("promotionType");
                if (type != FULL_COUNT_GIFT && type != FULL_AMOUNT_GIFT) {
                    continue;
                }
                JSONArray gifts = new JSONArray();
                for (Object item : MallHandlers.listOrEmpty(promotion.getJSONArray("gifts"))) {
                    JSONObject seeded = (JSONObject) item;
                    JSONObject giftProduct = state.product(seeded.get("itemId"));
                    JSONObject gift = new JSONObject(true);
                    gift.put("itemId", seeded.getIntValue("itemId"));
                    gift.put("presentCount", seeded.getIntValue("presentCount"));
                    gift.put("giftName", giftProduct == null ? "" : giftProduct.getString("name"));
                    gifts.add(gift);
                }
                JSONObject present = new JSONObject(true);
                present.put("showName", promotion.getString("name"));
                present.put("gifts", gifts);
                presents.add(present);
                if (!data.containsKey("promotionId")) {
                    data.put("promotionId", promotion.getIntValue("id"));
                    data.put("promotionDesc", promotion.getString("name"));
                }
            }
            data.put("mzPromotionInfo", presents);
            return data;
        });

        // ProductActivity ("门诊开药"), DoctorApi: a doctor for the signed-in user's prescription
        // visit: the doctor of a paid consultation under way opens its chat (chargesList), else the
        // first doctor taking text consultations, with the user's default patient
        Routes.method("distributive.doctor", (request, state) -> {
            signedIn(request, state);
            JSONObject data = new JSONObject(true);
            for (Object item : state.list("interrogations")) {
                JSONObject interrogation = (JSONObject) item;
                int status = interrogation.getIntValue("status");
                if (status == 1 || status == 2) {
                    JSONObject charges = new JSONObject(true);
                    charges.put("id", interrogation.getIntValue("id"));
                    charges.put("name", interrogation.getString("name"));
                    charges.put("doctorImAccount", interrogation.getString("doctorImAccount"));
                    data.put("chargesList", charges);
                    break;
                }
            }
            for (Object item : state.list("inquirings")) {
                if (((JSONObject) item).getIntValue("isDefault") == 1) {
                    data.put("inquiring", item);
                }
            }
            List<JSONObject> doctors = all(state, "doctors");
            if (doctors.isEmpty()) {
                throw new Routes.Failure("暂无可分配的医生");
            }
            JSONObject view = HospitalHandlers.doctorView(doctors.get(0), state);
            JSONObject doctor = new JSONObject(true);
            doctor.put("doctorCrmId", doctors.get(0).getIntValue("id"));
            doctor.put("doctorName", view.getString("name"));
            doctor.put("departmentName", view.getString("departmentName"));
            data.put("doctor", doctor);
            return data;
        });

        // CustWebView on the product page -> RspDescribeJump.data: a link of the description page
        // as LinkRouter's trigger: a product page of the mall (/item/<id>.html) opens the product,
        // any other link the web page
        Routes.method("change.giveMeUrl", (request, state) -> {
            String link = request.param("link", "");
            java.util.regex.Matcher item = java.util.regex.Pattern.compile("/item/(\\d+)\\.html").matcher(link);
            JSONObject data = new JSONObject(true);
            if (item.find() && state.product(item.group(1)) != null) {
                data.put("triggerType", Integer.parseInt(MallHandlers.TRIGGER_PRODUCT));
                data.put("triggerValue", item.group(1));
            } else {
                data.put("triggerType", Integer.parseInt(MallHandlers.TRIGGER_URL));
                data.put("triggerValue", link);
            }
            return data;
        });

        // CmsProductsSalesCountView -> data.tabProductMap: for each tab id asked (tabIds,
        // comma-joined), the CmsElement list (as JSON text) of the seeded home tab of that id
        Routes.method("floor.tabProductInfoByTabId", (request, state) -> {
            JSONObject map = new JSONObject(true);
            for (String tabId : request.param("tabIds", "").split(",")) {
                for (Object floor : MallHandlers.listOrEmpty(state.object("mallHome").getJSONArray("floors"))) {
                    for (Object element : MallHandlers.listOrEmpty(((JSONObject) floor).getJSONArray("elements"))) {
                        JSONObject tab = (JSONObject) element;
                        if (!tabId.trim().isEmpty() && tabId.trim().equals(tab.getString("tabId"))) {
                            JSONArray products = new JSONArray();
                            for (JSONObject product : MallHandlers.products(tab.getJSONArray("productIds"), state)) {
                                products.add(MallHandlers.productElement(product));
                            }
                            map.put(tabId.trim(), products.toJSONString());
                        }
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("tabProductMap", map);
            return data;
        });
    }

    /** The seeded entries of a list (promotions, series, combos) whose productIds hold a product. */
    private static List<JSONObject> containing(State state, String listName, JSONObject product) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : all(state, listName)) {
            for (Object id : MallHandlers.listOrEmpty(entry.getJSONArray("productIds"))) {
                if (String.valueOf(id).equals(product.getString("id"))) {
                    found.add(entry);
                    break;
                }
            }
        }
        return found;
    }

    /** The Product field that tells of a promotion of this type on the product page. */
    private static String promotionField(int promotionType) {
        switch (promotionType) {
            case FULL_AMOUNT_CUT:
                return "saveFullCapacityInfo";
            case FULL_COUNT_CUT:
                return "saveFullMemberInfo";
            case FULL_COUNT_GIFT:
                return "fullGiftQuantity";
            case FULL_AMOUNT_GIFT:
                return "fullGiftPrice";
            default:
                return null;
        }
    }

    // ----------------------------------------------------------------- search

    /** The products that match search options (keyWord, categoryId, storeId, prices, seller), sorted. */
    static List<JSONObject> search(State state, JSONObject options) {
        String keyWord = options.getString("keyWord");
        String[] words = keyWord == null || keyWord.trim().isEmpty() ? new String[0] : keyWord.trim().split("\\s+");
        Integer categoryId = options.getInteger("categoryId");
        String storeId = options.getString("storeId");
        double priceStart = parseDouble(options.getString("priceStart"));
        double priceEnd = parseDouble(options.getString("priceEnd"));
        boolean selfOnly = "1".equals(options.getString("selfMerchantFlag"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : all(state, "products")) {
            boolean match = true;
            for (String word : words) {
                match &= product.getString("name").contains(word);
            }
            if (categoryId != null && categoryId > 0) {
                match &= inCategory(state, product.getIntValue("categoryId"), categoryId);
            }
            if (storeId != null && !storeId.isEmpty() && !"0".equals(storeId)) {
                match &= storeId.equals(product.getString("shopId"));
            }
            double price = product.getDoubleValue("price");
            if (priceEnd > 0) {
                match &= price >= priceStart && price <= priceEnd;
            }
            if (selfOnly) {
                JSONObject shop = state.find("shops", product.getString("shopId"));
                match &= shop != null && shop.getIntValue("type") == 1;
            }
            if (match) {
                found.add(product);
            }
        }
        sort(found, options.getString("sort"), !"0".equals(options.getString("isDesc")));
        return found;
    }

    private static void sort(List<JSONObject> products, String sort, boolean descending) {
        Comparator<JSONObject> order;
        if (SORT_PRICE.equals(sort)) {
            order = Comparator.comparingDouble(product -> product.getDoubleValue("price"));
        } else if (SORT_SALES.equals(sort)) {
            order = Comparator.comparingInt(product -> product.getIntValue("saleCount"));
        } else {
            return;
        }
        products.sort(descending ? order.reversed() : order);
    }

    /** Whether a category is the wanted one or lies below it. */
    private static boolean inCategory(State state, int categoryId, int wanted) {
        JSONObject category = state.find("categories", categoryId);
        while (category != null) {
            if (category.getIntValue("id") == wanted) {
                return true;
            }
            category = state.find("categories", category.getIntValue("fatherId"));
        }
        return false;
    }

    /** The search's own options, handed back as the cache key of its filters. */
    private static String cacheKey(JSONObject options) {
        JSONObject key = new JSONObject(true);
        for (String name : new String[]{"keyWord", "categoryId", "storeId"}) {
            if (options.get(name) != null) {
                key.put(name, options.get(name));
            }
        }
        return key.toJSONString();
    }

    private static List<JSONObject> bestSellers(State state) {
        List<JSONObject> products = all(state, "products");
        products.sort((a, b) -> Integer.compare(b.getIntValue("saleCount"), a.getIntValue("saleCount")));
        return products;
    }

    /** SearchProduct (mall and sdk fields) of a product. */
    static JSONObject searchProduct(JSONObject product, State state) {
        JSONObject shop = state.find("shops", product.getString("shopId"));
        JSONObject item = new JSONObject(true);
        item.put("id", product.getIntValue("id"));
        item.put("itemId", product.getString("id"));
        item.put("skuId", product.getString("id"));
        item.put("name", product.getString("name"));
        item.put("productName", product.getString("name"));
        item.put("img", product.getString("image"));
        item.put("image", product.getString("image"));
        item.put("mainimg3", product.getString("image"));
        item.put("price", MallHandlers.price(product.getDoubleValue("price")));
        item.put("pcSalePrice", product.getDoubleValue("marketPrice"));
        item.put("salesCount", product.getIntValue("saleCount"));
        item.put("stock", product.getIntValue("stock"));
        item.put("prescription", product.getIntValue("prescription") == 1 ? LIST_PRESCRIPTION : LIST_OTC);
        item.put("isPd", product.getIntValue("prescription"));
        item.put("venderId", product.getString("shopId"));
        item.put("venderName", shop == null ? "" : shop.getString("name"));
        item.put("selfMerchantFlag", shop != null && shop.getIntValue("type") == 1 ? 1 : 0);
        item.put("sellerCount", 1);
        item.put("showType", 1);
        item.put("cartFlag", 1);
        return item;
    }

    // ----------------------------------------------------------------- product page

    private static JSONObject productInfo(JSONObject product, BackendRequest request, State state) {
        JSONObject shop = state.find("shops", product.getString("shopId"));
        JSONObject info = new JSONObject(true);
        info.put("id", product.getIntValue("id"));
        info.put("itemid", product.getString("id"));
        info.put("areaitemid", product.getString("id"));
        info.put("skuId", product.getIntValue("id"));
        info.put("name", product.getString("name"));
        info.put("productname", product.getString("name"));
        info.put("productno", "P" + product.getString("id"));
        info.put("size", product.getString("norms"));
        info.put("venderid", product.getString("shopId"));
        info.put("prescription", product.getIntValue("prescription"));
        info.put("stockCount", product.getIntValue("stock"));
        info.put("limitcount", 0);
        info.put("status", ON_SALE);
        info.put("showType", 1);
        info.put("originalprice", product.getDoubleValue("price"));
        info.put("recommendPrice", product.getDoubleValue("marketPrice"));
        info.put("mainimg3", product.getString("image"));
        info.put("mainimg6", product.getString("image"));
        info.put("saleCount", product.getIntValue("saleCount"));
        info.put("usergradecount", reviews(state, product.getString("id")));
        info.put("selfMerchantFlag", shop != null && shop.getIntValue("type") == 1 ? 1 : 0);
        info.put("category", String.valueOf(product.getIntValue("categoryId")));

        JSONObject seller = new JSONObject(true);
        seller.put("venderId", product.getString("shopId"));
        seller.put("venderName", shop == null ? "" : shop.getString("name"));
        seller.put("shopUrl", shop == null ? "" : shop.getString("url"));
        seller.put("hasCertificate", 0);

        JSONObject picture = new JSONObject(true);
        picture.put("image1", product.getString("image"));
        picture.put("oimage", product.getString("image"));
        picture.put("productname", product.getString("name"));
        JSONArray pictures = new JSONArray();
        pictures.add(picture);

        JSONObject data = new JSONObject(true);
        data.put("item_info", info);
        data.put("seller", seller);
        data.put("product_picture", pictures);
        JSONObject first = null;
        int reviews = 0;
        int good = 0;
        for (JSONObject review : all(state, "reviews")) {
            if (review.getString("productId").equals(product.getString("id"))) {
                reviews++;
                good += grade(review.getIntValue("productGrade")).equals("GOOD") ? 1 : 0;
                first = first == null ? comment(review) : first;
            }
        }
        data.put("first_comment", first);
        data.put("goodcomment_per", reviews == 0 ? "100%" : (good * 100 / reviews) + "%");
        data.put("is_pd", product.getIntValue("prescription") == 1);
        data.put("is_otc", product.getIntValue("prescription") == 0);
        data.put("is_combo", !containing(state, "combos", product).isEmpty());
        data.put("is_series", !containing(state, "series", product).isEmpty());
        for (JSONObject promotion : containing(state, "promotions", product)) {
            String field = promotionField(promotion.getIntValue("promotionType"));
            if (field != null) {
                data.put(field, promotion.getString("name"));
            }
        }
        data.put("drugMerchantFlag", false);
        data.put("isFavorit", state.isSignedIn(request) && favorite(state, product.getString("id")) != null);
        data.put("freightOrshipping", shop == null ? "" : "满" + shop.getString("freeShippingPrice") + "元包邮");
        data.put("rebateDesc", new JSONArray());
        data.put("shopVoucher", new JSONArray());
        data.put("xiaoNengSettingId", CartHandlers.settingId(state, product.getString("shopId")));
        return data;
    }

    private static JSONObject favorite(State state, String itemId) {
        for (JSONObject favorite : all(state, "favorites")) {
            if (favorite.getString("itemId").equals(itemId)) {
                return favorite;
            }
        }
        return null;
    }

    private static boolean picked(State state, BackendRequest request, String batchCode) {
        if (!state.isSignedIn(request)) {
            return false;
        }
        String userId = state.user().getString("ecUserId");
        for (JSONObject pick : all(state, "pickedShopCoupons")) {
            if (userId.equals(pick.getString("userId")) && batchCode.equals(pick.getString("batchCode"))) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------- reviews

    private static int reviews(State state, String productId) {
        int count = 0;
        for (JSONObject review : all(state, "reviews")) {
            count += review.getString("productId").equals(productId) ? 1 : 0;
        }
        return count;
    }

    /** GOOD (4-5), MIDDLE (3) or POOR (1-2). */
    private static String grade(int productGrade) {
        return productGrade >= 4 ? "GOOD" : productGrade == 3 ? "MIDDLE" : "POOR";
    }

    private static JSONObject review(State state, String reviewId) {
        for (JSONObject review : all(state, "reviews")) {
            if (review.getString("reviewId").equals(reviewId) || review.getString("id").equals(reviewId)) {
                return review;
            }
        }
        return null;
    }

    /** Commet of a seeded review: at most two replies inline, replyCount tells all. */
    private static JSONObject comment(JSONObject review) {
        JSONObject comment = State.copy(review);
        comment.remove("productId");
        JSONArray replies = review.getJSONArray("replies");
        comment.put("replyCount", replies.size());
        comment.put("replies", State.page(replies, 1, 2));
        return comment;
    }

    // ----------------------------------------------------------------- helpers

    private static void signedIn(BackendRequest request, State state) {
        if (!state.isSignedIn(request)) {
            throw new Routes.Failure(422, "请先登录");
        }
    }

    private static List<JSONObject> all(State state, String listName) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : state.list(listName)) {
            items.add((JSONObject) item);
        }
        return items;
    }

    private static JSONObject json(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject(true);
        }
        try {
            JSONObject object = JSON.parseObject(text);
            return object == null ? new JSONObject(true) : object;
        } catch (RuntimeException e) {
            throw new Routes.Failure("参数格式错误");
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
