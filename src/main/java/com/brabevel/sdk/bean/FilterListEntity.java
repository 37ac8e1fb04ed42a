package com.brabevel.sdk.bean;

/**
 * One search filter with its values. Its fields are read by no code yet, so it holds none.
 */
public class FilterListEntity {
}
