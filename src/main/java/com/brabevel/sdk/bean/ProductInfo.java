package com.brabevel.sdk.bean;

/**
 * One product line of an order. Its fields are read by no code yet, so it holds none.
 */
public class ProductInfo {
}
