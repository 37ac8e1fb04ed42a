/*
 * Two public static strings holding a notice text and a version number.
 */
package com.brabevel.common;

public class BaseBuildInfo {
   public static String tinkerNotice="I won't change with tinker patch!";
   public static String version="3.0.6";
}
