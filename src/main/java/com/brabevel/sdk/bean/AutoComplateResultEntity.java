package com.brabevel.sdk.bean;

/**
 * The auto-complete words of a search answer. Its fields are read by no code yet, so it holds none.
 */
public class AutoComplateResultEntity {
}
