/*
 * Holds the app's web addresses as mutable statics. The static initializer builds the
 * domain-derived set from the default suffix. apply(Domain) then takes a server suffix, rebuilds
 * that set and lays the server's explicit addresses over it. The order matters: rebuilding after
 * the explicit values would overwrite them with the domain forms.
 */
package com.brabevel.doctor.config;

import com.brabevel.mall.bean.Domain;

/**
 * Web addresses of the mall and its services. They start from the defaults below and are replaced
 * by the server's domainConfiguration reply (see {@link #apply(Domain)}), which SplashActivity hands
 * on through JKApplication.setAppDomain.
 */
public class UrlConfig {
    /** Second-level domain suffix, with its leading dot: "http://m" + twoDomainUrl is the mall. */
    public static String twoDomainUrl = ".pharmacy.example";

    /**
     * Starts empty and changes only through apply; a reply with no value leaves it empty.
     */
    public static String qhUnionLoginUrl = "";
    public static String forgetPasswordUrl;
    public static String registerUrl;
    public static String bindAccountUrl;
    public static String sinaCallbackUrl;
    /**
     * Starts empty; each apply call replaces it with the server's value, even a blank one, and a
     * null value becomes "".
     */
    public static String fightGroupsUrl = "";
    public static String customerServiceUrl;
    public static String onlineChatUrl;
    public static String onlineChatAltUrl;
    public static String doctorDetailShareUrl;
    public static String addressUrl;
    public static String ordersUrl;
    public static String ordersPendingPayUrl;
    public static String ordersStatus2Url;
    public static String ordersStatus3Url;
    public static String ordersStatus4Url;
    public static String cartGoodsAltUrl;
    public static String firstCatalogUrl;
    public static String saleEventUrl;
    public static String saleIndexUrl;

    static {
        // Runs once at class load, so every derived address has a value before apply is ever
        // called.
        buildDomainUrls();
    }

    /**
     * Addresses that hang off the second-level domain; rebuilt each time the domain changes.
     */
    private static void buildDomainUrls() {
        String mall = "http://m" + twoDomainUrl;
        forgetPasswordUrl = "http://login" + twoDomainUrl + "/m/forgetPassword.html";
        registerUrl = "http://login" + twoDomainUrl + "/m/registerAgreement.html";
        bindAccountUrl = "http://login" + twoDomainUrl + "/m/bindAccount.html";
        sinaCallbackUrl = "http://login" + twoDomainUrl + "/sina/callback";
        customerServiceUrl = mall + "/help/service.html";
        onlineChatUrl = mall + "/hcv/consult.html";
        onlineChatAltUrl = mall + "/zl/consult.html";
        // Unlike the others this has no scheme: "m" + suffix + path gives
        // "m.pharmacy.example/public/doctor/detail".
        doctorDetailShareUrl = "m" + twoDomainUrl + "/public/doctor/detail";
        addressUrl = mall + "/user/address.html";
        ordersUrl = mall + "/order/list.html";
        ordersPendingPayUrl = mall + "/order/list.html?status=1";
        ordersStatus2Url = mall + "/order/list.html?status=2";
        ordersStatus3Url = mall + "/order/list.html?status=3";
        ordersStatus4Url = mall + "/order/list.html?status=4";
        cartGoodsAltUrl = mall + "/cart/getCartGoods.html";
        firstCatalogUrl = mall + "/category/firstCatalog.html";
        saleEventUrl = "http://sale" + twoDomainUrl + "/m/crowd/index.html";
        saleIndexUrl = "http://sale" + twoDomainUrl + "/m/department/index.html";
    }

    /**
     * Takes the addresses the server sent; a value the server leaves empty keeps the current one.
     */
    public static void apply(Domain domain) {
        if (domain == null) {
            return;
        }
        String two = domain.getTwoDomainUrl();
        // A null or empty suffix keeps the current one, but the derived addresses are still
        // rebuilt below.
        if (two != null && two.length() > 0) {
            twoDomainUrl = two;
        }
        // This resets forgetPasswordUrl, onlineChatUrl and the other derived fields to their
        // domain forms, dropping values an earlier apply set; the pick calls that follow then
        // restore this reply's explicit values.
        buildDomainUrls();
        qhUnionLoginUrl = pick(domain.getQhUnionLoginUrl(), qhUnionLoginUrl);
        forgetPasswordUrl = pick(domain.getForgetPasswordUrl(), forgetPasswordUrl);
        registerUrl = pick(domain.getRegisterUrl(), registerUrl);
        bindAccountUrl = pick(domain.getBindAccountUrl(), bindAccountUrl);
        sinaCallbackUrl = pick(domain.getSinaCallbackUrl(), sinaCallbackUrl);
        // Unlike the pick fields, the server's value always wins here, even when blank; only null
        // is turned into "".
        fightGroupsUrl = domain.getFightGroupsUrl() == null ? "" : domain.getFightGroupsUrl();
        onlineChatUrl = pick(domain.getHcvZxzxUrl(), onlineChatUrl);
        onlineChatAltUrl = pick(domain.getZlZxzxUrl(), onlineChatAltUrl);
    }

    private static String pick(String value, String current) {
        // Null, empty or whitespace-only input returns current, so "  " keeps the old address; any
        // other value is returned as sent, untrimmed.
        return value == null || value.trim().length() == 0 ? current : value;
    }
}
