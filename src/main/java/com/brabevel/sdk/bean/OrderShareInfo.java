package com.brabevel.sdk.bean;

/**
 * The share text and link of an order. Its fields are read by no code yet, so it holds none.
 */
public class OrderShareInfo {
}
