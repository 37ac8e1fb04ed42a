/*
 * Keeps page-tracking state in static fields and sends page-view and event records through
 * DataCollector. Setters write named slots of the shared pageParams array. resolvePage maps the
 * calling context's exact class, and for MainActivity its selected tab, to a page code in slot 0
 * and a page type. Each track method builds a fresh map from newParams, may add a page id or click
 * details, and hands it to DataCollector. All state is static with no synchronization, so every
 * caller shares and overwrites the same values.
 */
package com.brabevel.mall.util;

import android.app.Activity;
import android.content.Context;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.SearchActivity;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.OrderActivity;
import com.brabevel.mall.OrderDetailActivity;
import com.brabevel.mall.ProductActivity;

import java.util.HashMap;

/**
 * 数据跟踪辅助工具
 */
public class PageTracker {

    /**
     * Coarse page category written by resolvePage; trackClick reports it as "page" when pageUrl is
     * empty.
     */
    private static String pageType = "";

    /**
     * Changed only through setPageUrl; a non-empty value takes precedence over pageType in
     * trackClick.
     */
    private static String pageUrl = "";

    public static String pageTag = "";

    /**
     * Nine positional slots that all start as "0"; the meaning of each index is listed above
     * setFromPage. A value persists across calls until a setter overwrites it.
     */
    public static String[] pageParams = {"0", "0", "0", "0", "0", "0",
            "0", "0", "0"};

    /**
     * Appends "--" after every slot and then cuts the last two characters; with the defaults this
     * yields "0--0--0--0--0--0--0--0--0". The cut needs at least one slot, because an empty array
     * would make the substring end index negative.
     */
    public static String joinParams() {
        String param = "";
        for (int i = 0; i < pageParams.length; i++) {
            param += pageParams[i] + "--";
        }
        param = param.substring(0, param.length() - 2);
        return param;
    }

    /**
     * pageParams 各位置含义：
     * 0.page_code：     页面类型
     * 1.from_page：     来源页
     * 2.event_type：  事件类型
     * 3.element_id:  元素名称
     * 4.item_index:    标识元素中内容的位置
     * 5.item_content:      标识元素中具体内容
     * 6.con_button:    按钮标记
     * 7.extra1：额外提供的参数
     * 8.extra2：额外提供的参数
     * 未设置的位置均为0
     */
    public static void setFromPage(String formPage) {
        pageParams[1] = formPage;
    }

    public static void setPageCode(String pageCode) {
        // Slot 0 is also rewritten by resolvePage on every event call, replacing any value set
        // here.
        pageParams[0] = pageCode;
    }

    public static void setEventName(String eventType) {
        pageParams[2] = eventType;
    }

    public static void setElementId(String elementId) {
        pageParams[3] = elementId;
    }

    public static void setItemIndex(String index) {
        pageParams[4] = index;
    }

    public static void setItemContent(String content) {
        pageParams[5] = content;
    }

    public static void setButton(String btn) {
        pageParams[6] = btn;
    }

    public static void setExtra1(String extra) {
        pageParams[7] = extra;
    }

    public static void setExtra2(String extra) {
        pageParams[8] = extra;
    }

    public static void trackPageView(Activity activity) {
        DataCollector.trackPageView(activity, newParams());
    }

    public static void trackPageWithId(Activity activity, String pageId, int index) {

        HashMap<String, String> params = newParams();

        // The page id is added only when it is non-null and non-empty, so the map otherwise
        // carries just the plat entry.
        if (StringUtils.isNotEmpty(pageId)) {
            params.put("page_id", pageId);
        }

        DataCollector.trackPageView(activity, params);
    }

    public static void trackEvent(Context context, String eventName) {
        // The event name goes into slot 2 and the page is resolved before the map is built, so
        // slot 0 and pageType reflect the calling context; the map sent holds only the plat entry.
        setEventName(eventName);
        boolean fromHome = false;
        resolvePage(context, fromHome);
        DataCollector.trackEventWithParams(context, eventName, newParams());
    }

    public static void trackEventWithId(Context context, String eventName, String pageId) {
        setEventName(eventName);
        boolean fromHome = false;
        resolvePage(context, fromHome);

        HashMap<String, String> params = newParams();
        if (StringUtils.isNotEmpty(pageId)) {
            params.put("page_id", pageId);
        }
        DataCollector.trackEventWithParams(context, eventName, params);
    }

    public static void trackEventWithoutId(Context context, String eventName, String pageId) {
        setEventName(eventName);
        boolean fromHome = false;
        resolvePage(context, fromHome);
        DataCollector.trackEventWithParams(context, eventName, newParams());
    }

    // 确定页面、设置事件，再记录点击区域与点击位置
    public static void trackClick(Context context, String event, String contentId, String position, String content, String conButton) {

        setPageUrl(pageUrl);

        setEventName(event);

        boolean fromHome = false;
        // resolvePage must run before the page value is chosen below, because it refreshes
        // pageType from the context.
        resolvePage(context, fromHome);

        HashMap<String, String> params = newParams();

        // Example: called from CartActivity with pageUrl empty, page is "cart"; after
        // setPageUrl("x") it becomes "x".
        if (!StringUtils.isEmpty(pageUrl)) {
            params.put("page", pageUrl);
        } else {
            params.put("page", pageType);
        }
        params.put("id", contentId);
        params.put("index", position);
        params.put("content", content);
        params.put("con_btn", conButton);

        DataCollector.trackEventWithParams(context, event, params);
    }


    public static void trackEventFromHome(Context context, String eventName, String pageId, boolean fromHome) {
        setEventName(eventName);
        resolvePage(context, true);
        DataCollector.trackEventWithParams(context, eventName, newParams());

    }

    private static void resolvePage(Context context, boolean fromHome) {
        // Matching uses the exact runtime class name, so a subclass of a listed activity gets the
        // fallback code "m".
        String className = context.getClass().getName();
        if (className.equals(MainActivity.class.getName())) {
            // Tabs 0 to 4 each set a code and a type; any other tab value leaves slot 0 and
            // pageType as the previous call left them.
            switch (MainActivity.getSelectedTab()) {
                case 0:
                    setPageCode("nh");
                    pageType = "newhome";
                    break;
                case 1:
                    setPageCode("h");
                    pageType = "home";
                    break;
                case 2:
                    setPageCode("hcv");
                    pageType = "hcv";
                    break;
                case 3:
                    setPageCode("cancer");
                    pageType = "cancer";
                    break;
                case 4:
                    setPageCode("u");
                    pageType = "user";
                    break;

                default:
                    break;
            }

        } else if (className.equals(SearchResultActivity.class.getName())) {
            setPageCode("l");
            pageType = "other";
        } else if (className.equals(SearchActivity.class.getName())) {
            setPageCode("q");
            pageType = "other";
        } else if (className.equals(ProductActivity.class.getName())) {
            setPageCode("p");
            pageType = "other";
        } else if (className.equals(CartActivity.class.getName())) {
            setPageCode("c");
            pageType = "cart";
        } else if (className.equals(WebViewActivity.class.getName())) {
            setPageCode("s");
            pageType = "other";
        } else if (className.equals(LoginActivity.class.getName())) {
            setPageCode("g");
            pageType = "other";
        } else if (className.equals(OrderActivity.class.getName())) {
            setPageCode("o");//我的订单
            pageType = "other";
        } else if (className.equals(OrderDetailActivity.class.getName())) {
            setPageCode("e");//订单详情
            pageType = "other";
        } else {
            setPageCode("m");
            pageType = "other";
        }
    }

    public static void setPageUrl(String purl) {
        pageUrl = purl;
    }

    private static HashMap<String, String> newParams() {
        // A new map on every call, so callers can add keys without affecting other records; it
        // starts with only plat=shop.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("plat", "shop");

        return params;
    }

}
