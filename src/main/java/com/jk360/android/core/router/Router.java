/*
 * Builds an explicit intent step by step and starts it with one launch call. The put methods all
 * write into one Bundle, which is copied into the intent only when buildIntent runs, so a later
 * put with the same key overrides an earlier one.
 */
package com.jk360.android.core.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opens an activity in one chain:
 * {@code Router.newIntent(activity).to(Target.class).putString("id", "7").requestCode(1).launch()}.
 * With a request code the target is started for a result.
 */
public class Router {

    /**
     * Any negative code means a plain start. launch tests requestCode >= 0, so a code of 0 still
     * starts the target for a result.
     */
    public static final int NO_REQUEST_CODE = -1;

    private final Activity from;
    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();
    private Class<?> to;
    private int requestCode = NO_REQUEST_CODE;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The intent launch() starts.
     */
    public Intent buildIntent() {
        // Without a target the intent gets no component. The same Intent object is returned and
        // changed on every call, and the extras are copied in each time.
        if (to != null) {
            intent.setClass(from, to);
        }
        intent.putExtras(extras);
        return intent;
    }

    public void launch() {
        // A missing source or target makes launch return quietly without starting anything.
        if (from == null || to == null) {
            return;
        }
        Intent target = buildIntent();
        if (requestCode >= 0) {
            from.startActivityForResult(target, requestCode);
        } else {
            from.startActivity(target);
        }
    }
}
