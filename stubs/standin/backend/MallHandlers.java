// Stand-in for the app's own back-end servers (not served; see BackendServer): the mall's home,
// CMS floors, recommendations and categories, and the internet-hospital (HCV) home.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registers route handlers that build the mall and hospital home-page answers from the seeded
 * objects kept in State. The mall home, the HCV home, CMS floors, item lists and the daily deal
 * read seeded product ids. Those ids are resolved through State.product, with missing ones
 * dropped. Each product is reshaped by productFields, whose key switch maps every answer key to a
 * seeded field and throws on an unknown key. Sale times come from the current clock.
 * Recommendations are all products sorted by saleCount and paged. Categories are filtered by
 * fatherId, with -1 as the top level.
 */
final class MallHandlers {

    /** CmsClickRouter / LinkRouter trigger types the seed's elements use. */
    static final String TRIGGER_PRODUCT = "2";
    static final String TRIGGER_URL = "1";
    /** GuessLikeItem.saleType: 2 is sold (its count shown as 销量), else reserved (预定量, prescription drugs). */
    static final int SALE_SOLD = 2;
    static final int SALE_RESERVED = 1;

    private MallHandlers() {
    }

    static void register() {
        // MallFragment -> MallHomePage.data (MallData): carousels, buttons, headlines, flash sale
        Routes.method("homepage.homePageNew", (request, state) -> {
            JSONObject home = state.object("mallHome");
            JSONObject data = homeHead(home, state);
            data.put("flashSale", flashSale(home.getJSONObject("flashSale"), state));
            return data;
        });

        // MallFragment -> CmsModel.data.floorList
        Routes.method("floor.floorInfo", (request, state) -> {
            return data("floorList", floors(state.object("mallHome").getJSONArray("floors"), state));
        });

        // HomePageItemListApi -> HomePageItemList.data.itemListInfo
        Routes.method("homepage.homePageItemList", (request, state) -> {
            JSONArray lists = new JSONArray();
            JSONArray seeded = state.object("mallHome").getJSONArray("itemLists");
            for (Object item : seeded == null ? new JSONArray() : seeded) {
                JSONObject list = (JSONObject) item;
                JSONArray products = new JSONArray();
                for (JSONObject product : products(list.getJSONArray("productIds"), state)) {
                    products.add(productBean(product));
                }
                JSONObject entry = new JSONObject(true);
                entry.put("title", list.getString("title"));
                entry.put("products", products);
                lists.add(entry);
            }
            return data("itemListInfo", lists);
        });

        // MallFragment, CartFragment -> GuessLike.data.enjoyItemList, paged by pageIndex/pageSize;
        // best sellers first
        Routes.method("guess.like", (request, state) -> {
            List<JSONObject> products = new ArrayList<>();
            for (Object item : state.list("products")) {
                products.add((JSONObject) item);
            }
            products.sort((a, b) -> Integer.compare(b.getIntValue("saleCount"), a.getIntValue("saleCount")));
            JSONArray items = new JSONArray();
            for (JSONObject product : products) {
                JSONObject shop = state.find("shops", product.getString("shopId"));
                JSONObject item = productFields(product, "itemId", "productName", "price", "image", "saleCount", "saleType");
                item.put("selfMerchantFlag", shop != null && shop.getIntValue("type") == 1 ? 1 : 0);
                items.add(item);
            }
            return data("enjoyItemList", State.page(items, request.intParam("pageIndex", 1), request.intParam("pageSize", 6)));
        });

        // HomeFragment -> MallHomePage.data.dayQG
        Routes.method("homepage.dayqg", (request, state) -> {
            JSONObject seeded = state.object("mallHome").getJSONObject("dayQG");
            JSONObject data = new JSONObject(true);
            if (seeded == null) {
                return data;
            }
            long now = System.currentTimeMillis();
            JSONObject day = new JSONObject(true);
            day.put("title", seeded.getString("title"));
            day.put("activeUrl", seeded.getString("activeUrl"));
            day.put("serverTime", now);
            day.put("startTimes", startOfDay(now));
            day.put("endTimes", startOfDay(now) + 24L * 3600 * 1000 - 1);
            day.put("nextTime", "明天 00:00");
            day.put("tomorrowMessage", "明日开抢");
            day.put("product", dayOneProduct(state.product(seeded.get("productId"))));
            day.put("tomorrowProduct", dayOneProduct(state.product(seeded.get("tomorrowProductId"))));
            data.put("dayQG", day);
            return data;
        });

        // CategoryFragment, CategoryActivity -> Tabulation.data.categoryList: the children of fatherId
        // (-1 = the top level)
        Routes.method("category.categoryList", (request, state) -> {
            JSONArray list = new JSONArray();
            for (JSONObject category : children(state, request.intParam("fatherId", -1))) {
                JSONObject entry = category(category);
                entry.put("triggerType", 11);
                entry.put("triggerContent", category.getString("id"));
                entry.put("check", false);
                list.add(entry);
            }
            return data("categoryList", list);
        });

        // CategoryFragment -> TabulationChild.data.categoryList: the children of fatherId, each with
        // its own children as childCategory; a child's content ("key=id") is the category that
        // TagContains opens the search result list of
        Routes.method("category.childCategoryList", (request, state) -> {
            JSONArray list = new JSONArray();
            for (JSONObject category : children(state, request.intParam("fatherId", -1))) {
                JSONObject entry = category(category);
                JSONArray grandChildren = new JSONArray();
                for (JSONObject child : children(state, category.getIntValue("id"))) {
                    JSONObject grandChild = category(child);
                    grandChild.put("content", "categoryId=" + child.getIntValue("id"));
                    grandChildren.add(grandChild);
                }
                entry.put("childCategory", grandChildren);
                list.add(entry);
            }
            return data("categoryList", list);
        });

        // HcvFragment -> MallHomePage.data: carousels, buttons, headlines and its floors
        Routes.method("binggan.home", (request, state) -> {
            JSONObject home = state.object("hcvHome");
            JSONObject data = homeHead(home, state);
            data.put("floorList", floors(home.getJSONArray("floors"), state));
            return data;
        });

        // CmsHcvWdbgfwView -> data.returnResult (1 shows the user's service floor)
        Routes.method("hcvService.status", (request, state) -> {
            return data("returnResult", state.isSignedIn(request) ? state.user().getIntValue("hcvService") : 0);
        });
    }

    // ----------------------------------------------------------------- builders

    /** carouselFigure and headlines of a seeded home page. */
    private static JSONObject homeHead(JSONObject home, State state) {
        JSONObject figure = new JSONObject(true);
        figure.put("carousels", listOrEmpty(home.getJSONArray("carousels")));
        figure.put("buttons", listOrEmpty(home.getJSONArray("buttons")));
        JSONObject data = new JSONObject(true);
        data.put("carouselFigure", figure);
        JSONObject seededHeadlines = home.getJSONObject("headlines");
        if (seededHeadlines != null) {
            JSONArray items = new JSONArray();
            for (Object id : listOrEmpty(seededHeadlines.getJSONArray("articleIds"))) {
                JSONObject article = state.find("articles", id);
                if (article != null) {
                    JSONObject element = new JSONObject(true);
                    element.put("title", article.getString("title"));
                    element.put("headLineItemTitle", article.getString("title"));
                    element.put("imageUrl", article.getString("image"));
                    element.put("triggerType", TRIGGER_URL);
                    element.put("triggerValue", article.getString("url"));
                    items.add(element);
                }
            }
            JSONObject headlines = new JSONObject(true);
            headlines.put("headLineIcon", seededHeadlines.getString("headLineIcon"));
            headlines.put("triggerType", seededHeadlines.getInteger("triggerType"));
            headlines.put("triggerValue", seededHeadlines.getString("triggerValue"));
            headlines.put("headLineItems", items);
            data.put("headlines", headlines);
        }
        return data;
    }

    /** CmsPanicBuying: the seeded products, on sale from now for the seeded hours. */
    private static JSONObject flashSale(JSONObject seeded, State state) {
        if (seeded == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        JSONArray products = new JSONArray();
        for (JSONObject product : products(seeded.getJSONArray("productIds"), state)) {
            products.add(dayOneProduct(product));
        }
        JSONObject sale = new JSONObject(true);
        sale.put("title", seeded.getString("title"));
        sale.put("serverTime", now);
        sale.put("startTimes", now - 3600L * 1000);
        sale.put("endTimes", now + seeded.getIntValue("hours") * 3600L * 1000);
        sale.put("triggerType", 1);
        sale.put("products", products);
        return sale;
    }

    /** CmsModel.CmsFloor list: seeded elements as they are, productIds turned into product elements. */
    static JSONArray floors(JSONArray seeded, State state) {
        JSONArray floors = new JSONArray();
        int sort = 1;
        for (Object item : listOrEmpty(seeded)) {
            JSONObject floorSeed = (JSONObject) item;
            JSONArray elements = new JSONArray();
            for (Object element : listOrEmpty(floorSeed.getJSONArray("elements"))) {
                elements.add(State.copy((JSONObject) element));
            }
            for (JSONObject product : products(floorSeed.getJSONArray("productIds"), state)) {
                elements.add(productElement(product));
            }
            JSONObject floor = new JSONObject(true);
            floor.put("type", floorSeed.getIntValue("type"));
            floor.put("sort", sort++);
            floor.put("isSpace", 0);
            floor.put("elementAll", elements);
            floors.add(floor);
        }
        return floors;
    }

    /** A CmsElement showing one product. */
    static JSONObject productElement(JSONObject product) {
        JSONObject element = productFields(product, "productId", "itemId", "name", "title", "price", "pcSalePrice",
                "image", "imageUrl", "cmsImageUrl", "saleCount", "isPd");
        element.put("triggerType", TRIGGER_PRODUCT);
        element.put("triggerValue", product.getString("id"));
        return element;
    }

    /** DayOneProduct. */
    static JSONObject dayOneProduct(JSONObject product) {
        return product == null ? null : productFields(product, "id", "name", "image", "price", "recommendPrice",
                "stock", "surplus", "saleCount", "isPd");
    }

    /** ProductBean. */
    static JSONObject productBean(JSONObject product) {
        return productFields(product, "id", "itemId", "name", "productName", "image", "mainimg3", "price",
                "originalPrice", "pcSalePrice", "stock", "prescription", "salesCount");
    }

    /** An answer object with the given keys, each holding the seeded product's value it names. */
    private static JSONObject productFields(JSONObject product, String... keys) {
        JSONObject item = new JSONObject(true);
        for (String key : keys) {
            item.put(key, productValue(product, key));
        }
        return item;
    }

    private static Object productValue(JSONObject product, String key) {
        switch (key) {
            case "productId":
                return product.getString("id");
            case "id":
            case "itemId":
                return product.getIntValue("id");
            case "name":
            case "title":
            case "productName":
                return product.getString("name");
            case "image":
            case "imageUrl":
            case "cmsImageUrl":
            case "mainimg3":
                return product.getString("image");
            case "price":
            case "originalPrice":
                return price(product.getDoubleValue("price"));
            case "recommendPrice":
                return price(product.getDoubleValue("marketPrice"));
            case "pcSalePrice":
                return product.getDoubleValue("marketPrice");
            case "stock":
            case "surplus":
                return product.getIntValue("stock");
            case "saleCount":
            case "salesCount":
                return product.getIntValue("saleCount");
            case "isPd":
            case "prescription":
                return product.getIntValue("prescription");
            case "saleType":
                return product.getIntValue("prescription") == 1 ? SALE_RESERVED : SALE_SOLD;
            default:
                throw new IllegalArgumentException("no product value for " + key);
        }
    }

    static List<JSONObject> products(JSONArray ids, State state) {
        List<JSONObject> products = new ArrayList<>();
        for (Object id : listOrEmpty(ids)) {
            JSONObject product = state.product(id);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    private static List<JSONObject> children(State state, int fatherId) {
        List<JSONObject> children = new ArrayList<>();
        for (Object item : state.list("categories")) {
            JSONObject category = (JSONObject) item;
            if (category.getIntValue("fatherId") == fatherId) {
                children.add(category);
            }
        }
        return children;
    }

    private static JSONObject category(JSONObject category) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", category.getIntValue("id"));
        entry.put("name", category.getString("name"));
        entry.put("icon", category.getString("icon"));
        return entry;
    }

    /** The data object of an answer holding one value. */
    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject(true);
        data.put(key, value);
        return data;
    }

    static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static JSONArray listOrEmpty(JSONArray list) {
        return list == null ? new JSONArray() : list;
    }
}
