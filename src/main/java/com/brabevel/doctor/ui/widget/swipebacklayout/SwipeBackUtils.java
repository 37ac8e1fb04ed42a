/*
 * A single static helper finds Activity's nested translucent-conversion listener type and its
 * conversion method by reflection, then calls the method with no listener and no options. Any
 * failure is swallowed.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Makes an activity's window translucent while it is swiped away, so the screen under it shows.
 */
public class SwipeBackUtils {

    /**
     * Turns the activity's window translucent through the platform's own (hidden) call; where the
     * platform has no such call the window stays as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> translucentConversionListener = null;
            // The listener type is nested in Activity, so it is found by name among the declared
            // classes; if several match, the last one wins.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListener = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListener, android.app.ActivityOptions.class);
            // The method is not public, so access must be opened before invoke.
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Throwable ignored) {
            // Without the hidden call the swipe still finishes the activity, over an opaque window.
        }
    }
}
