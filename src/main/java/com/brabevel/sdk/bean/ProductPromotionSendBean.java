package com.brabevel.sdk.bean;

/**
 * One gift promotion of a product. Its fields are read by no code yet, so it holds none.
 */
public class ProductPromotionSendBean {
}
