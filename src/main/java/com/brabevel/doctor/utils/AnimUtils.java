/*
 * Declares an empty class with no fields or methods.
 */
package com.brabevel.doctor.utils;

public class AnimUtils {
}
