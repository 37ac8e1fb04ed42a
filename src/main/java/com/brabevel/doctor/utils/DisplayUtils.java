/*
 * Converts between px, dp and sp using the display density and the font-scaled density.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dip 的单位
     */
    public static int pxTodip(float px, Context context) {
        final float scale = getScale(context);
        // Adding 0.5 before truncation rounds to the nearest value for positive input: 45 px at
        // density 2.0 gives 22.5 + 0.5, which truncates to 23 dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 把 dip 的单位 转成为 px(像素)
     */
    public static int dipTopx(float dipValue, Context context) {
        float scale = getScale(context);
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 sp
     */
    public static int pxTosp(float pxValue, Context context) {
        final float fontscale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontscale + 0.5f);
    }

    /**
     * 把 sp 的单位 转成为 px
     */
    public static int spTopx(float spValue, Context context) {
        final float fontscale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontscale * spValue + 0.5f);
    }

    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
