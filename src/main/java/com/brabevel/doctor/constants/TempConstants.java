/*
 * Two static fields with no initial values, so both are null until something sets them.
 */
package com.brabevel.doctor.constants;

import com.brabevel.doctor.bean.User;

/**
 * Session values of the older doctor screens: the push device token and the signed-in user that
 * CommonUtil loads from the "user info" preference.
 */
public class TempConstants {
    public static String deviceToken;
    public static User user;
}
