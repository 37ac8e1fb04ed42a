/*
 * Wraps EasyPermissions to check and request Android runtime permissions. Each static helper
 * checks one permission against a Context. An instance holds a permission list, request code, host
 * object or activity, set through its constructors and setters. applyPermission requests one
 * permission through the stored activity, using the request code passed to that call rather than
 * the stored one.
 */
package com.jk360.android.core.base;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionManager {
    public static final String[] CAMERA_PERMS = {"android.permission.CAMERA"};
    public static final String[] LOCAL_PERMS = {"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Android returns the request code with the permission result, which lets a handler tell a
     * camera request from a location request.
     */
    public static final int RC_CAMERA_CONTACTS_PERM = 125;
    public static final int RC_LOCATION_CONTACTS_PERM = 124;
    private Activity activity;
    private int requestCode;
    private String[] permissions;
    private Object permissionHost;

    /**
     * Package-private. With one permission, this is true only when that permission is granted.
     */
    boolean hasPermission(Context context, String permission) {
        return EasyPermissions.hasPermissions(context, permission);
    }

    /**
     * Checks the same permission as LOCAL_PERMS, with the name written inline.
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

    /**
     * Leaves activity null, so this instance cannot be used with applyPermission.
     */
    public PermissionManager(String[] permissions) {
        this.permissions = permissions;
    }

    public PermissionManager(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public PermissionManager(String[] permissions, Object permissionHost, int requestCode) {
        this.permissions = permissions;
        this.permissionHost = permissionHost;
        this.requestCode = requestCode;
    }

    /**
     * The only constructor that sets the activity that applyPermission needs.
     */
    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public PermissionManager(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionManager() {
    }

    public void setNeedPermission(String[] permissions) {
        this.permissions = permissions;
    }

    public void setPermissionHost(Object permissionHost) {
        this.permissionHost = permissionHost;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Requests the single permission with the given rationale text and request code.
     * Only the activity field is used as the host, so the instance must be built with the Activity
     * constructor.
     */
    public void applyPermission(int requestCode, String rationale, String permission) {
        EasyPermissions.requestPermissions(this.activity, rationale, requestCode, permission);
    }
}
