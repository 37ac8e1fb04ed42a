/*
 * Built with no context, so the default failure toast is always skipped.
 */
package com.jk360.android.core.http.callback;

/**
 * A DataCallback with no screen behind it; only onSuccess is heard.
 */
public class SimpleCallback<T> extends DataCallback<T> {

    public SimpleCallback() {
        super();
    }
}
