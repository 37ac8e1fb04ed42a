package com.brabevel.mall.bean.checkorder;

/** 运营商类 */
public class AreaCarrier {
}
