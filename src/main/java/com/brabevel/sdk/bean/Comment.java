package com.brabevel.sdk.bean;

/**
 * One product review. Its fields are read by no code yet, so it holds none.
 */
public class Comment {
}
