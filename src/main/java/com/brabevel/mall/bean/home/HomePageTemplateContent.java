/*
 * Empty class with no fields, methods or supertype besides Object.
 */
package com.brabevel.mall.bean.home;

public class HomePageTemplateContent {
}
