/*
 * Converts dp to pixels, reads screen size and package version, and manages one random id per
 * install. getUuid creates that id on first use and stores it through PreferenceUtils. getCartId
 * always returns it, and getImei and getDeviceId return it whenever no IMEI can be read, so these
 * callers share one value until the app's preferences are cleared.
 */
package com.brabevel.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.util.UUID;

/**
 * Screen sizes, unit conversion and the identifiers of this install (device id, anonymous cart id).
 */
public class ScreenUtils {
    private static final String INSTALL_ID_KEY = "install_uuid";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Math.round sends half pixels up, where getPixelOffset truncates; at density 1.5, 1 dp
        // gives 2 here and 1 there.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** dp as a pixel offset (truncated, as layout offsets are). */
    public static int getPixelOffset(Context context, float dp) {
        // The cast drops the fraction, so 1 dp at density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean supportsImmersive() {
        // KitKat, API 19, is the first level with the immersive system UI flags.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 comes back when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // "" comes back when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure returns null, which the version getters turn into their fallbacks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** A random id made once per install and kept in the app's preferences. */
    public static String getUuid(Context context) {
        String uuid = PreferenceUtils.getStringOrNull(context, INSTALL_ID_KEY);
        // StringUtils.isEmpty treats an empty stored value like a missing one, so both cases
        // create and store a new id; after that the same id is returned.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putString(context, INSTALL_ID_KEY, uuid);
        }
        return uuid;
    }

    /** The phone's IMEI where it may be read, else this install's id. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            // A null or empty IMEI, or an exception such as a missing phone permission, falls
            // through to the install id.
            if (StringUtils.isNotEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // no permission: fall back to the install id
        }
        return getUuid(context);
    }

    public static String getDeviceId(Context context) {
        return getImei(context);
    }

    /** Id of the anonymous (not signed-in) shopping cart on the server: this install's id. */
    public static String getCartId(Context context) {
        // The same value as getUuid, so the anonymous cart keeps its id until the app's
        // preferences are cleared.
        return getUuid(context);
    }
}
