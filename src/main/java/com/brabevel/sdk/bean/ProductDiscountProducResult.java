package com.brabevel.sdk.bean;

/**
 * The promotion part of a discount-product answer. Its fields are read by no code yet, so it holds none.
 */
public class ProductDiscountProducResult {
}
