package com.brabevel.mall.bean.product;

/**
 * The disease part of a product answer.
 */
public class DiseaseInfo {
}
