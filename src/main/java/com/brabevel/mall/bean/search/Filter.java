package com.brabevel.mall.bean.search;

/**
 * One value of a search filter group.
 */
public class Filter {
}
