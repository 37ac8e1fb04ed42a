package com.brabevel.sdk.bean;

/**
 * The data part of an answer that carries no payload of its own. Its fields are read by no code yet, so it holds none.
 */
public class DefaultData {
}
