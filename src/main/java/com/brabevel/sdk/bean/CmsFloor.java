package com.brabevel.sdk.bean;

/**
 * One floor of the mall's CMS page. Its fields are read by no code yet, so it holds none.
 */
public class CmsFloor {
}
