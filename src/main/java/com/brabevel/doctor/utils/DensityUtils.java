package com.brabevel.doctor.utils;

import android.content.Context;

/**
 * Conversions round to the nearest integer for non-negative input by adding 0.5 before truncating.
 * For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
public class DensityUtils {

    /**
     * 根据手机的分辨从px转成dp
     * @param pxValue 尺寸源
     * @param context Context
     * @return int
     */
    public static int pxToDp(float pxValue,Context context) {
        final float scale = getDensity(context);
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨从dp转成px
     * @param dpValue 尺寸源
     * @param context Context
     * @return int
     */
    public static int dpToPx(float dpValue,Context context) {
        final float scale = getDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨从px转成dp
     * @param pxValue 尺寸源
     * @param context Context
     * @return int
     */
    public static int pxToDpRounded(float pxValue,Context context) {
        final float scale = getDensity(context);
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨从dp转成px
     * @param dpValue 尺寸源
     * @param context Context
     * @return int
     */
    public static int dpToPxRounded(float dpValue,Context context) {
        final float scale = getDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取屏幕密度
     * @param context Context 上下文
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * scaledDensity includes the user's font-size setting, unlike density.
     */
    public static int spToPx(Context context,int spValue){
       return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
