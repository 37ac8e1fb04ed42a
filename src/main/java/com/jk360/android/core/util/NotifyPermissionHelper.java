/*
 * Shows a one-time prompt about app notifications. showIfNeeded acts only while the default
 * PreferenceStore lacks the "is_show_notify" key, and it writes that key after the attempt. The
 * dialog appears only when a reflective AppOpsManager check reports the notification op as
 * allowed. Both of its buttons dismiss it, and one of them first opens the system app-details
 * settings screen.
 */
package com.jk360.android.core.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jk360.android.core.base.BaseDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知权限检测辅助类，首次调用且检测到notifycation开启时弹出dialog,点击跳转到APP通知页面权限设置的界面
 */
public class NotifyPermissionHelper {
    private static final String OP_FIELD = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_METHOD = "checkOpNoThrow";
    /**
     * Set by showDialog and read by the click lambdas to dismiss the dialog they belong to.
     */
    private BaseDialog dialog;

    private NotifyPermissionHelper() {
    }

    /**
     * 首次显示提示功能
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void showIfNeeded(Context context) {
        final PreferenceStore store = PreferenceStore.getDefault();
        if (!store.contains("is_show_notify")) {
            new NotifyPermissionHelper().showDialog(context);
            // Written after the attempt whether or not a dialog appeared, so later calls do
            // nothing even when the check returned false.
            store.putBoolean("is_show_notify", true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isNotificationAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        boolean allow = false;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name. The op code read from
            // the static field is passed with the app's uid and package name, and only a
            // MODE_ALLOWED result gives true.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD,
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField(OP_FIELD);
            // The argument to Field.get is ignored for a static field.
            int value = (int) opPostNotificationValue.get(Integer.class);
            int result = (int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
            allow = result == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            // Any other failure is caught here as well, so every error path returns false.
            ThrowableExtension.printStackTrace(e);
        }
        return allow;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showDialog(Context context) {
        if (isNotificationAllowed(context)) {
            // The lambdas read the dialog field when clicked, after this assignment has completed.
            dialog = UiUtils.showNotifyDialog(context,
                    v -> dialog.dismiss(),
                    v -> {
                        openAppSettings(context);
                        dialog.dismiss();
                    });
        }
    }

    private static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // Needed because the context need not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" URI with this app's name selects the app's own details page.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
