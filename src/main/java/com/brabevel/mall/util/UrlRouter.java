/*
 * Routes URLs met inside the app's web views to native screens, and writes session cookies for the
 * mall domain. handleUrl checks a fixed order of special URLs (back, close, home, member center,
 * login, share, category list). Otherwise it asks resolveIntent for a matching activity, returning
 * true whenever it acted itself. resolveIntent maps login, product, cart, category, sale, payment,
 * illness and live URLs to intents, and before its later checks writes user and app cookies
 * through syncCookies and setCookies. extractParam and decodeUrl let storeSearchIntent read query
 * values.
 */
package com.brabevel.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.activity.SearchResultActivity;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.ExtendWebView;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.CartActivity;
import com.brabevel.mall.CategoryActivity;
import com.brabevel.mall.IllnessActivity;
import com.brabevel.mall.PayInterceptActivity;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.hcv.LiveActivity;
import com.brabevel.mall.hcv.LiveDetailActivity;
import com.brabevel.sdk.utils.DeviceUtils;

import java.net.URLDecoder;

/**
 * url 解析
 */
public class UrlRouter {

    /**
     * handleUrl closes the current activity when it sees this URL exactly, in its http or https
     * form; setCookies also stores it in a history cookie.
     */
    public static String appBackUrl = "http://m" + UrlConfig.twoDomainUrl + "/app_back";

    /**
     * Filled once when the class loads; isMallUrl and syncCookies both test URLs by plain
     * substring containment against it.
     */
    private static String hostDomain = "";

    static {
        hostDomain += UrlConfig.twoDomainUrl;
    }

    public static boolean isMallUrl(String url) {
        if (url == null)
            return false;

        // Null yields false; any URL with the domain text anywhere, including inside a query
        // string, counts as a match.
        return url.contains(hostDomain);
    }


    /*重写判断*/
    public static boolean shouldOverrideUrl(ExtendWebView rootView, String url) {
        // The ExtendWebView also serves as the activity, so closing or starting screens acts on it
        // while history navigation uses its inner WebView.
        return handleUrl(rootView, rootView.getWebView(), url);
    }


    /*处理url*/
    public static boolean handleUrl(Activity activity, WebView webView, String url) {
        // The checks run in this order and the first match wins; a later branch is reached only
        // when no earlier one matched.
        boolean overridden = false; // 默认不转向

        // Steps back in web history when possible, otherwise closes the activity.
        if (url.contains("goback.action")) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
            overridden = true;
        } else if (url.equals(appBackUrl)
                || url.equals(appBackUrl.replaceAll("http://", "https://"))) {
            activity.finish();
            overridden = true;
        } else if (url.contains("undefined")){
    		/*
    		 * url 中含有 undefined 时直接关闭页面
    		 */
            activity.finish();
            overridden = true;
        } else if (url.equals("http://m" + UrlConfig.twoDomainUrl + "/") || url.equals("http://m" + UrlConfig.twoDomainUrl)
                || url.equals("https://m" + UrlConfig.twoDomainUrl + "/") || url.equals("https://m" + UrlConfig.twoDomainUrl)
                ) {
            // Only these four exact root forms match; a root URL with a path or query falls
            // through to the checks below.
            ActivityRouter.openTab1(activity);
            overridden = true;
        } else {
            if (url.contains("/member/center")) {
                ActivityRouter.openTab4(activity);
                overridden = true;
            } else if (url.contains("/passport/login")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                // Everything after the first "ReturnUrl=" (10 characters) is passed on undecoded;
                // for example ".../passport/login?ReturnUrl=abc" gives "abc". Without that
                // parameter the login screen opens with no return URL.
                int index = url.indexOf("ReturnUrl=");
                if (index != -1) {
                    url = url.substring(index + 10);
                    intent.putExtra("RETURN_URL", url);
                }
                activity.startActivityForResult(intent, ExtendWebView.REQUEST_CODE_RETURN_URL);
                overridden = true;
            } else if (url.contains("#activityshare") && activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).openShare();
                // When the activity is not a WebViewActivity this branch is skipped, and the URL
                // goes on to the checks below.
                overridden = true;
            } else if (url.contains("#activityreg")) {
                DataCollector.trackEvent(activity, "to_share");
                activity.startActivity(ShareActivity.buildIntent(activity, 0, 0, "", "", ""));
                overridden = true;
            } else if (url.contains(UrlConfig.twoDomainUrl + "/list/") || url.contains(UrlConfig.twoDomainUrl
                    + "/list/")) {
                try {
                    String prefix = UrlConfig.twoDomainUrl + "/list/";
                    // The category id runs from the end of the list prefix to the next "/" or to
                    // the end; for example ".../list/123/abc" gives 123.
                    int from = url.indexOf(prefix) + prefix.length();
                    int to = url.indexOf("/", from);
                    String cateId = to == -1 ? url.substring(from) : url.substring(from, to);

                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    // A non-numeric id throws here and the exception is swallowed, so nothing
                    // opens, yet the URL is still reported as handled.
                    int catId = Integer.parseInt(cateId);
                    intent.putExtra("CATEGORY", catId);
                    activity.startActivity(intent);
                    // On success the current screen closes after the search results are started.
                    activity.finish();
                } catch (Exception e) {

                }
                overridden = true;
            } else {
                // Any remaining URL goes to resolveIntent; a null intent leaves overridden false.
                Intent intent = UrlRouter.resolveIntent(activity, url);
                if (intent != null) {
                    activity.startActivity(intent);
                    overridden = true;
                }
            }
        }

        return overridden;
    }

    /*店铺搜索*/
    public static Intent storeSearchIntent(Context context, String url) {
        // Returns an intent only for store search URLs whose storeId parses to a positive number,
        // and null in every other case.
        if (url.contains("/store/search")) {
            String store = extractParam(url, "storeId");

            if (store != null && store.length() > 0 && StringUtils.parseInt(store) > 0) {

                String keyword = extractParam(url, "keyword");

                // The keyword is decoded until it stops changing, so double-encoded text is fully
                // restored; a missing keyword stays null.
                keyword = decodeUrl(keyword);

                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("KEY_WORDS", keyword);
                intent.putExtra("STOREID", StringUtils.parseInt(store));
                return intent;
            }
        }
        return null;
    }


    public static Intent resolveIntent(Context context, String url) {
        Intent intent = null;
        // The login and register checks match only the http scheme with these prefixes, while the
        // toSimpleLogin path must match exactly.
        String prefix = "http://login.m" + UrlConfig.twoDomainUrl + "/passport/login";
        String preReg = "http://login.m" + UrlConfig.twoDomainUrl + "/passport/register";
        String checkPath = "http://login.m" + UrlConfig.twoDomainUrl + "/passport/login/toSimpleLogin.action";

        if (url.startsWith(prefix)
                || url.startsWith(preReg)
                || url.equals(checkPath)) {
            intent = new Intent(context, LoginActivity.class);
            int index = url.indexOf("ReturnUrl=");
            if (index != -1) {
                // As in handleUrl, the text after "ReturnUrl=" becomes the return URL.
                url = url.substring(index + 10);
                intent.putExtra("RETURN_URL", url);
            }
        } else {
            if (url.contains(UrlConfig.twoDomainUrl + "/item/")) {
                // Item URLs that contain this host return null at once, skipping every later rule.
                if (url.contains("http://wechat.mall.example")
                        || url.contains("http://wechat.mall.example")) {
                    return intent;
                }

                String itemPrefix = UrlConfig.twoDomainUrl + "/item/";
                int itemIndex = url.indexOf(itemPrefix);
                int from = itemIndex + itemPrefix.length();
                // The product id lies between the item prefix and the next "."; for example
                // ".../item/456.html" gives 456. With no following "." or a non-number, the
                // exception is printed and productId stays 0.
                int to = url.indexOf(".", from);
                int productId = 0;
                try {
                    productId = Integer.parseInt(url.substring(from, to));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (productId > 0) {
                    intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("PRODUCT_ID", productId);
                    return intent;
                }
            }
            // 商品 id 无效时继续按其他规则解析
            if (url.contains(".m" + UrlConfig.twoDomainUrl + "/cart/getCartGoods")) {
                intent = new Intent(context, CartActivity.class);
            } else if (url.equals(UrlConfig.firstCatalogUrl)) {
                intent = new Intent(context, CategoryActivity.class);
            } else {
                // Cookies are written for every URL that reaches this branch, before the checks
                // below and whether or not any of them matches.
                syncCookies(context, url);
                // The containment runs the other way here: the URL must occur inside the
                // configured sale URL, and the intent always loads the configured URL itself.
                if (UrlConfig.saleEventUrl.contains(url)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", UrlConfig.saleEventUrl);
                    intent.putExtra("web_title", "按人群找药");
                } else if (UrlConfig.saleIndexUrl.contains(url)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", UrlConfig.saleIndexUrl);
                    intent.putExtra("web_title", "按科室找药");
                } else if (url.contains("payOrder.action")
                        || url.contains("payOrderTransfer.action")) {
                    // Payment URLs go to PayInterceptActivity with from set to 1 and the original
                    // URL as payUrl.
                    intent = new Intent(context, PayInterceptActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("payUrl", url);
                } else if (url.contains("clueCollect") && url.contains("illnessPage")) {
                    intent = new Intent(context, IllnessActivity.class);
                } else if (url.contains("live.mall.example/index.html")) {
                    intent = new Intent(context, LiveActivity.class);
                    if (context instanceof MainActivity) {
                        // The current tab is passed as DEF_TYPE only when it is above 0 and only
                        // when the context is MainActivity.
                        int tab = ((MainActivity) context).getCurrentTab();
                        if (tab > 0) {
                            intent.putExtra("DEF_TYPE", tab);
                        }
                    }
                } else {
                    String livePrefix = "live.mall.example/live/";
                    int liveIndex = url.indexOf(livePrefix);
                    if (liveIndex >= 0 && url.endsWith(".html")) {
                        // The live id is the text between the live prefix and the trailing ".html"
                        // (5 characters); for example ".../live/77.html" gives 77. Only a positive
                        // result produces an intent.
                        String liveId = url.substring(liveIndex + livePrefix.length(), url.length() - 5);
                        int id = MiscUtil.parseIntSafe(liveId);
                        if (id > 0) {
                            intent = new Intent(context, LiveDetailActivity.class);
                            intent.putExtra("id", id);
                        }
                    }
                }
            }
        }

        // Null when no rule matched.
        return intent;
    }


    private static String extractParam(String url, String key) {
        String value = null;

        // A null or blank URL or key returns null, and so does a key that is absent.
        if (url == null || url.trim().length() == 0 || key == null || key.trim().length() == 0) {
            return null;
        }

        String withEqual = key + "=";

        // Reads from the first occurrence of key= anywhere in the URL up to the next "&" or the
        // end; for example storeId in "?storeId=5&keyword=a" yields "5". The value is not decoded.
        if (url.contains(withEqual)) {
            int index = url.indexOf(withEqual);

            if (index != -1) {
                int fromIndex = index + withEqual.length();
                int andIndex = url.indexOf("&", fromIndex);

                if (andIndex == -1) {
                    value = url.substring(fromIndex);
                } else {
                    value = url.substring(fromIndex, andIndex);
                }
            }
        }
        return value;
    }

    private static String decodeUrl(String url) {
        if (url == null) {
            return null;
        }

        if (url.length() == 0) {
            return url;
        }

        String temp = null;

        try {
            // Decodes as UTF-8 and recurses until a pass changes nothing; for example "a%2520b"
            // becomes "a%20b", then "a b", then stops. A decoding failure keeps the input, which
            // ends the recursion.
            temp = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            temp = url;
        }

        if (url.equals(temp)) {
            return url;
        }
        return decodeUrl(temp);
    }


    public static String buildUserInfo() {
        // Builds a query-style string whose values are not encoded here; setCookies encodes the
        // whole string.
        String UserId = "UserId=" + ApiHelper.getUserId();
        String UserName = "&UserName=" + ApiHelper.getUserIdStr();
        String NickName = "&NickName=" + ApiHelper.getNickName();
        String Token = "&Token=" + ApiHelper.getToken();
        String userLeverId = "&userLeverId=" + ApiHelper.getUserLevel();

        String md5Token = ApiHelper.getToken();
        String md5UserId = Integer.toString(ApiHelper.getUserId());
        String md5UserName = ApiHelper.getUserIdStr();
        // HashUtil computes the Security value from the token, the numeric user id as text and the
        // user name, in that order.
        String TokenSecurity = HashUtil.hmacMd5Base64(md5Token, md5UserId, md5UserName);
        return UserId + UserName + NickName + Token
                + "&Security=" + TokenSecurity
                + userLeverId;
    }


    public static void syncCookies(Context context, String url) {
        if (url.contains(hostDomain)) {
            // Cookies are always set on hostDomain rather than on the given URL, and only when the
            // URL contains it.
            setCookies(context, hostDomain);
        }
    }


    private static void setCookies(Context context, String url) {
        // Syncing before and after the writes flushes the cookie store around the setCookie calls.
        CookieSyncManager.createInstance(context).sync();
        CookieManager cookieManager = CookieManager.getInstance();

        try {
            cookieManager.setAcceptCookie(true);
            // Each call sets one cookie for the URL; the user info and the history list are
            // URI-encoded, and the other values are written as they are.
            cookieManager.setCookie(url, "UserInfo=" + Uri.encode(buildUserInfo(), "UTF-8"));
            cookieManager.setCookie(url, "_360jk_history_=" + Uri.encode("[\"" + appBackUrl + "\"]", "UTF-8"));
            cookieManager.setCookie(url, "isApp=true");
            cookieManager.setCookie(url, "hashead=true");
            cookieManager.setCookie(url, "showHtmlNavigation=false");
            cookieManager.setCookie(url, "tracker_u=" + ApiHelper.getChannel());
            cookieManager.setCookie(url, "uuid=" + DeviceUtils.getUuid(context));
            cookieManager.setCookie(url,"app_union_login=3");
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // A failure is printed and swallowed, and any cookies set before it remain.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
