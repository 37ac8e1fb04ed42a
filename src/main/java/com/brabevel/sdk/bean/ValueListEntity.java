package com.brabevel.sdk.bean;

/**
 * One value of a search filter. Its fields are read by no code yet, so it holds none.
 */
public class ValueListEntity {
}
