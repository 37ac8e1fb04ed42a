package com.brabevel.sdk.net.bean;

/**
 * The IM account that comes with a login answer. Its fields are read by no code yet.
 */
public class ImLoginAccount {
}
