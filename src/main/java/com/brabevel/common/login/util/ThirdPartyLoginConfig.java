/*
 * Holds the constants of the Weibo sign-in.
 */
package com.brabevel.common.login.util;

/**
 * Settings of the third-party (Weibo) sign-in.
 */
public final class ThirdPartyLoginConfig {

    /** The redirect address registered for the Weibo app: Weibo's own default page. */
    public static final String defaultUrl = "https://api.weibo.com/oauth2/default.html";

    private ThirdPartyLoginConfig() {
    }
}
