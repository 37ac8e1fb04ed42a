/*
 * Turns a numeric link type plus a key string into navigation. Each route method switches on the
 * type and starts the matching activity, either directly or through ActivityRouter; buildIntent
 * hands back the intent for most types instead of starting it. route only navigates.
 * routeWithTracking and routeCmsElement also build an element id and pass it to PageTracker once
 * the switch finishes. That id is catId, then position, then "-", positionName, "-", then a suffix
 * that depends on the type. Every product key is read through productIdOf, and the static tabName
 * is written by recordTabName and read only by the live-detail case.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.cobra.DoctorListActivity;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.FindMedicineActivity;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.hcv.LiveActivity;
import com.brabevel.mall.hcv.LiveDetailActivity;
import com.brabevel.mall.util.PageTracker;
import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;

public class LinkRouter {

    /**
     * Shared across all calls and set only by recordTabName; it keeps its last value, starting
     * empty, whenever the caller is not MainActivity.
     */
    private static String tabName = "";

    /**
     * Plain navigation with no tracking; types outside the listed cases, and type 0, do nothing.
     */
    public static void route(Context context, int linkType, String key, String name) {
        Intent intent;
        switch (linkType) {
            case 0:
                return;
            case 2:
                int prodId = productIdOf(key);

                // Unlike routeWithTracking, the product page is opened even when productIdOf
                // yields 0.
                ActivityRouter.openProduct(context, prodId, "");
                return;
            case 1:
            case 3:
            case 21:
                Intent i = WebViewActivity.createUrlIntent(context, key);
                i.putExtra("web_title", name);
                i.putExtra("show_web_title", true);
                // An empty key starts nothing and the intent built above is discarded.
                if (StringUtils.isNotEmpty(key)) {
                    // An address on the "wxt" host gets a fresh intent from
                    // createIntentShowTitleFlags, so the title extras set on i are not used for
                    // it.
                    if (key.contains("wxt" + UrlConfig.twoDomainUrl)) {
                        intent = WebViewActivity.createIntentShowTitleFlags(context, key, true, true);
                        context.startActivity(intent);
                        return;
                    }
                    context.startActivity(i);
                    return;
                }
                return;
            case 5:
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", key);
                intent.putExtra("FROM_SERACH", "from_search");
                context.startActivity(intent);
                return;
            case 8:
                ActivityRouter.openCart(context);
                return;
            case 9:
                ActivityRouter.openCategory(context);
                return;
            case 11:
                intent = new Intent(context, SearchResultActivity.class);
                // A non-numeric or null key makes parseInt throw out of this method before any
                // activity starts.
                intent.putExtra("CATEGORY", Integer.parseInt(key));
                context.startActivity(intent);
                return;
            case 22:
                context.startActivity(new Intent(context, MipcaActivityCapture.class));
                return;
            case 28:
                context.startActivity(new Intent(context, FindMedicineActivity.class));
                return;
            default:
                return;
        }
    }


    /**
     * Same dispatch as route, plus the extra cases 15, 16 and 18; every type except 0 then reports
     * an element id through trackEventFromHome. For example catId "7", position 3, positionName
     * "banner" and key "itemcode=42" with type 2 give "73-banner-d-42".
     */
    public static void routeWithTracking(Context context, int linkType, String key, String name, String catId, String positionName, int position) {
        int prodId;
        // position is appended straight after catId with no separator, so catId "7" and position 3
        // read as "73".
        String elementId = catId + position + "-" + positionName + "-";
        switch (linkType) {
            case 0:
                return;
            case 2:
                prodId = productIdOf(key);
                // A key with no parsable id opens nothing but is still tracked, with only the
                // prefix as its id.
                if (prodId > 0) {
                    elementId = elementId + "d-" + prodId;
                    ActivityRouter.openProduct(context, prodId, "");
                    break;
                }
                break;
            case 1:
            case 3:
            case 21:
                Intent intent;
                // The flag passed is false only when a non-null key contains the store or shop
                // path under twoDomainUrl, and true otherwise.
                intent = WebViewActivity.createIntentShowTitle(context, key, key == null || (!key.contains(UrlConfig.twoDomainUrl + "/store") && !key.contains(UrlConfig.twoDomainUrl + "/shop")));
                intent.putExtra("web_title", name);
                intent.putExtra("show_web_title", true);
                if (StringUtils.isNotEmpty(key)) {
                    if (key.contains("wxt" + UrlConfig.twoDomainUrl)) {
                        context.startActivity(WebViewActivity.createIntentShowTitleFlags(context, key, true, true));
                        elementId = elementId + "t-" + key;
                    } else if (key.contains("allzjwz")) {
                        context.startActivity(new Intent(context, DoctorListActivity.class));
                    } else {
                        context.startActivity(intent);
                    }
                    // Inside this block key is non-empty, so this branch depends only on whether
                    // key lies under the sale "/m/" prefix.
                    if (!StringUtils.isNotEmpty(key) || !key.contains("http://sale" + UrlConfig.twoDomainUrl + "/m/")) {
                        if (!key.contains("wxt" + UrlConfig.twoDomainUrl)) {
                            // The "wxt" address already got its "t-" suffix above, so it is
                            // skipped here to avoid a second suffix.
                            elementId = elementId + "c-" + key;
                        }
                    } else {
                        // Only the first path segment after the prefix is kept. For example, a key
                        // of that prefix followed by "abc/def" gives "c-abc".
                        elementId = elementId + "c-" + key.replace("http://sale" + UrlConfig.twoDomainUrl + "/m/", "").split("/")[0];
                    }
                }
                break;
            case 5:
                elementId = elementId + "l-" + key;
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", key);
                intent.putExtra("FROM_SERACH", "from_search");
                context.startActivity(intent);
                break;
            case 8:
                ActivityRouter.openCart(context);
                break;
            case 9:
                ActivityRouter.openCategory(context);
                elementId = elementId + "q-0";
                break;
            case 11:
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("CATEGORY", Integer.parseInt(key));
                context.startActivity(intent);
                elementId = elementId + "l-" + key;
                break;
            case 15:
                // Parsed inline rather than with productIdOf, so "itemcode=" is not recognised
                // here and a non-numeric key leaves 0, which opens nothing.
                prodId = 0;
                if (key != null) {
                    try {
                        prodId = Integer.parseInt(key);
                    } catch (Exception e3) {
                    }
                }
                if (prodId > 0) {
                    intent = new Intent(context, LiveDetailActivity.class);
                    intent.putExtra("id", prodId);
                    // Must run before the extra is read so the "page" extra reflects the tab
                    // currently selected in MainActivity.
                    recordTabName(context);
                    intent.putExtra("page", tabName);
                    context.startActivity(intent);
                    break;
                }
                break;
            case 16:
                context.startActivity(new Intent(context, LiveActivity.class));
                break;
            case 18:
                context.startActivity(new Intent(context, DoctorListActivity.class));
                break;
            case 22:
                elementId = elementId + "m-" + key;
                context.startActivity(new Intent(context, MipcaActivityCapture.class));
                break;
            case 28:
                context.startActivity(new Intent(context, FindMedicineActivity.class));
                break;
            default:
                // Unlisted types navigate nowhere but are still tracked, with the raw key after
                // "m-".
                elementId = elementId + "m-" + key;
                break;
        }
        // The element id is set first, so the event sent on the next line can use it.
        PageTracker.setElementId(elementId);
        PageTracker.trackEventFromHome(context, catId, "0", true);
    }

    /**
     * Matches only when the context's class is exactly MainActivity, compared by name, so
     * subclasses and other activities leave tabName unchanged; tab indexes outside 0 to 4 also
     * leave it unchanged.
     */
    private static void recordTabName(Context context) {
        if (context.getClass().getName().equals(MainActivity.class.getName())) {
            switch (MainActivity.getSelectedTab()) {
                case 0:
                    tabName = "home";
                    return;
                case 1:
                    tabName = "cancer";
                    return;
                case 2:
                    tabName = "hcv";
                    return;
                case 3:
                    tabName = "cart";
                    return;
                case 4:
                    tabName = "user";
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Same navigation and id building as routeWithTracking, but it reports through trackClick with
     * the caller's eventName and itemId, and it resolves type 18 from the CMS element's trigger
     * value.
     */
    public static void routeCmsElement(Context context, int linkType, String key, String name, String catId, String positionName, int position, String eventName, String itemId, CmsElement element) {
        int prodId;
        String elementId = catId + position + "-" + positionName + "-";
        switch (linkType) {
            case 0:
                return;
            case 2:
                // There is no positivity check here, so a key without an id opens the product page
                // with id 0 and records "d-0".
                prodId = productIdOf(key);
                elementId = elementId + "d-" + prodId;
                ActivityRouter.openProduct(context, prodId, "");
                break;
            case 1:
            case 3:
            case 21:
                Intent intent;
                intent = WebViewActivity.createIntentShowTitle(context, key, key == null || (!key.contains(UrlConfig.twoDomainUrl + "/store") && !key.contains(UrlConfig.twoDomainUrl + "/shop")));
                intent.putExtra("web_title", name);
                intent.putExtra("show_web_title", true);
                if (StringUtils.isNotEmpty(key)) {
                    if (key.contains("wxt" + UrlConfig.twoDomainUrl)) {
                        context.startActivity(WebViewActivity.createIntentShowTitleFlags(context, key, true, true));
                        elementId = elementId + "t-" + key;
                    } else {
                        context.startActivity(intent);
                    }
                    if (!StringUtils.isNotEmpty(key) || !key.contains("http://sale" + UrlConfig.twoDomainUrl + "/m/")) {
                        if (!key.contains("wxt" + UrlConfig.twoDomainUrl)) {
                            elementId = elementId + "c-" + key;
                        }
                    } else {
                        elementId = elementId + "c-" + key.replace("http://sale" + UrlConfig.twoDomainUrl + "/m/", "").split("/")[0];
                    }
                }
                break;
            case 5:
                elementId = elementId + "l-" + key;
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", key);
                intent.putExtra("FROM_SERACH", "from_search");
                context.startActivity(intent);
                break;
            case 8:
                ActivityRouter.openCart(context);
                break;
            case 9:
                ActivityRouter.openCategory(context);
                elementId = elementId + "q-0";
                break;
            case 11:
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("CATEGORY", Integer.parseInt(key));
                context.startActivity(intent);
                elementId = elementId + "l-" + key;
                break;
            case 18:
                // A null element, a null trigger value or an empty one falls through to the plain
                // doctor list below.
                if (!(element == null || element.getTriggerValue() == null)) {
                    String url = element.getTriggerValue();
                    if (!com.brabevel.mall.util.StringUtils.isEmpty(url)) {
                        String[] docurl;
                        if (url.contains("doctorId")) {
                            // The second piece after splitting on "=" must be a bare number.
                            // "…doctorId=15" opens doctor 15, but "doctorId=15&x=1" leaves "15&x",
                            // which fails to parse.
                            docurl = url.split("=");
                            if (docurl != null && docurl.length > 1) {
                                try {
                                    int id = Integer.parseInt(docurl[1]);
                                    if (id > 0) {
                                        Intent doctor = new Intent(context, DoctorDetailActivity.class);
                                        doctor.putExtra("id", id);
                                        context.startActivity(doctor);
                                    }
                                } catch (NumberFormatException e2) {
                                    // A parse failure is only printed, so nothing opens for this
                                    // link, yet it is still tracked.
                                    ThrowableExtension.printStackTrace(e2);
                                }
                            }
                        } else if (url.contains("zlzjwz")) {
                            intent = new Intent(context, DoctorListActivity.class);
                            intent.putExtra("type", "zl");
                            context.startActivity(intent);
                        } else if (url.contains("hcvzjwz")) {
                            intent = new Intent(context, DoctorListActivity.class);
                            intent.putExtra("type", "hcv");
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, DoctorListActivity.class));
                        }
                        // This break skips the plain doctor list below, which is reached only when
                        // no trigger value was usable.
                        break;
                    }
                }
                context.startActivity(new Intent(context, DoctorListActivity.class));
                break;
            case 22:
                elementId = elementId + "m-" + key;
                context.startActivity(new Intent(context, MipcaActivityCapture.class));
                break;
            case 28:
                context.startActivity(new Intent(context, FindMedicineActivity.class));
                break;
            default:
                elementId = elementId + "m-" + key;
                break;
        }
        PageTracker.setElementId(elementId);
        // The position name is passed as text even though it is already part of the element id.
        PageTracker.trackClick(context, catId, eventName, "" + positionName, itemId, "");
    }

    /**
     * Builds but does not start the target. Case 9 opens the category page itself and returns
     * null, as do unlisted types and type 0, so callers must handle null.
     */
    public static Intent buildIntent(Context activity, int linkType, String key, String name) {
        Intent intent = null;
        switch (linkType) {
            case 2:
                // The id is put on the intent as-is, including 0 when the key holds no number.
                int prodId = productIdOf(key);

                intent = new Intent(activity, ProductActivity.class);
                intent.putExtra("PRODUCT_ID", prodId);
                intent.putExtra("ViewDataIndentify", "");
                break;
            case 5:
                intent = new Intent(activity, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", key);
                intent.putExtra("FROM_SERACH", "from_search");
                break;
            case 8:
                intent = new Intent(activity, CartActivity.class);
                break;
            case 9:
                ActivityRouter.openCategory(activity);
                break;
            case 11:
                intent = new Intent(activity, SearchResultActivity.class);
                intent.putExtra("CATEGORY", Integer.parseInt(key));
                break;
            case 22:
                intent = new Intent(activity, MipcaActivityCapture.class);
                break;
            case 28:
                intent = new Intent(activity, FindMedicineActivity.class);
                break;
            case 1:
            case 3:
            case 21:
                intent = WebViewActivity.createUrlIntent(activity, key);
                intent.putExtra("web_title", name);
                intent.putExtra("show_web_title", true);
                // Here the "wxt" check uses a fixed host instead of UrlConfig.twoDomainUrl, and
                // the replacement intent points at that host's root rather than at key.
                if (StringUtils.isNotEmpty(key) && key.contains("wxt.mall.example")) {
                    intent = WebViewActivity.createIntentShowTitleFlags(activity, "http://wxt.mall.example", true, true);
                    break;
                }
        }
        return intent;
    }

    /**
     * The product id of a type-2 key: the number after "itemcode=", else the whole key; 0 for a
     * null key or one that holds no number.
     */
    private static int productIdOf(String key) {
        int prodId = 0;
        if (key != null) {
            try {
                // without "itemcode=" substring(-1) throws and the whole key is parsed instead
                int idx = key.indexOf("itemcode=");
                if (idx != -1) {
                    // Skips past the 9 characters of "itemcode=", so "a?itemcode=123" parses
                    // "123"; if anything follows the number, as in "itemcode=12&x=1", both parses
                    // fail and the result is 0.
                    idx += 9;
                }
                prodId = Integer.parseInt(key.substring(idx));
            } catch (Exception e) {
                try {
                    prodId = Integer.parseInt(key);
                } catch (Exception e2) {
                }
            }
        }
        return prodId;
    }
}
