package com.brabevel.sdk.bean;

/**
 * One child category of a category answer. Its fields are read by no code yet, so it holds none.
 */
public class CategoryDataSe {
}
