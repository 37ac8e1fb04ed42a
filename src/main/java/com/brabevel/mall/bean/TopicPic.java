package com.brabevel.mall.bean;

/**
 * One topic picture of the server's menu configuration.
 */
public class TopicPic {
}
