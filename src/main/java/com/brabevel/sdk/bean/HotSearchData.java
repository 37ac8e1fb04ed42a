package com.brabevel.sdk.bean;

/**
 * The hot search words answer. Its fields are read by no code yet, so it holds none.
 */
public class HotSearchData {
}
