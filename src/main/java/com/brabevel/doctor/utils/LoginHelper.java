/*
 * Answers whether a user is signed in by asking AppUtil.isLogin.
 */
package com.brabevel.doctor.utils;

/**
 * Sign-in check for the presenters.
 */
public class LoginHelper {
    public static boolean isLoggedIn() {
        return AppUtil.isLogin();
    }
}
