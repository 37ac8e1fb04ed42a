package com.brabevel.doctor.ui.activity;

/**
 * Base of the JavaScript bridges that the article pages add to their WebView ("android"); each
 * bridge declares its own {@code @JavascriptInterface} methods.
 */
public class BaseInterface {
}
