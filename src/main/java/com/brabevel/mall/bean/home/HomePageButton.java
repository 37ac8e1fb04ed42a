/*
 * Has no fields or methods; an instance holds no state.
 */
package com.brabevel.mall.bean.home;

public class HomePageButton {
}
