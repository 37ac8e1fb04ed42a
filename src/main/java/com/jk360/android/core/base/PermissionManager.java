package com.jk360.android.core.base;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds a permission list, a host and a request code. Of the fields, only activity is read, and
 * only the Activity constructor sets it.
 */
public class PermissionManager {
    public static final String[] CAMERA_PERMS = {"android.permission.CAMERA"};
    public static final String[] LOCAL_PERMS = {"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * The two request codes differ so their results can be told apart when they return.
     */
    public static final int RC_CAMERA_CONTACTS_PERM = 125;
    public static final int RC_LOCATION_CONTACTS_PERM = 124;
    private Activity activity;
    private int requestCode;
    private String[] permissions;
    private Object permissionHost;

    boolean hasPermission(Context context, String str) {
        return EasyPermissions.hasPermissions(context, str);
    }

    /**
     * These static checks do not depend on any instance state.
     */
    public static boolean hasLocalPermission(Context context) {
        return EasyPermissions.hasPermissions(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean hasCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, "android.permission.CAMERA");
    }

    public static boolean hasAudioPermission(Context context) {
        return EasyPermissions.hasPermissions(context, "android.permission.RECORD_AUDIO");
    }

    public static boolean hasSMSPermission(Context context) {
        return EasyPermissions.hasPermissions(context, "android.permission.READ_SMS");
    }

    public PermissionManager(String[] strArr) {
        this.permissions = strArr;
    }

    public PermissionManager(String[] strArr, int i) {
        this.permissions = strArr;
        this.requestCode = i;
    }

    public PermissionManager(String[] strArr, Object obj, int i) {
        this.permissions = strArr;
        this.permissionHost = obj;
        this.requestCode = i;
    }

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public PermissionManager(int i) {
        this.requestCode = i;
    }

    public PermissionManager() {
    }

    public void setNeedPermission(String[] strArr) {
        this.permissions = strArr;
    }

    public void setPermissionHost(Object obj) {
        this.permissionHost = obj;
    }

    public void setRequestCode(int i) {
        this.requestCode = i;
    }

    /**
     * i is the request code, str the rationale text, and str2 the single permission requested.
     * Only the activity field is used as the host, so the instance must be built with the Activity
     * constructor.
     */
    public void applyPermission(int i, String str, String str2) {
        EasyPermissions.requestPermissions(this.activity, str, i, str2);
    }
}
