/*
 * Five bare constants with no fields or methods of their own.
 */
package com.brabevel.mall.util;

public enum DirectionDrawable {
    LEFT,TOP,RIGHT,BOTTOM,EMPTY
}
