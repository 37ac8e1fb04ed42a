/*
 * Adds page-level failure handling on top of DataCallback. A failure is passed to onFinish with
 * its message, and when a parent view was given, that view gets a one-shot click that calls
 * onReload. setIsEmpty uses the same parent to show or clear an empty-page notice.
 */
package com.brabevel.common.network;

import android.content.Context;
import android.view.ViewGroup;

import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.UiUtils;

/**
 * A DataCallback that loads one page of a screen. requestType tells what asked for it (1 = a pull
 * to refresh, 2 = loading more). A failure is handed to onFinish(String) with its message; when the
 * page loads into a parent view, that view offers a retry, which calls onReload.
 */
public class EntityCallback<T> extends DataCallback<T> {

    protected final int requestType;
    protected ViewGroup parent;

    public EntityCallback(Context context) {
        this(context, 0);
    }

    public EntityCallback(Context context, int requestType) {
        super(context);
        this.requestType = requestType;
    }

    public EntityCallback(ViewGroup parent, int requestType) {
        // A null parent gives a null context to the base callback.
        this(parent == null ? null : parent.getContext(), requestType);
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        // onFinish gets null when the exception is null, otherwise the exception's own message,
        // which may also be null.
        onFinish(e == null ? null : e.getMessage());
        if (parent != null) {
            // A tap on the page after a failure loads it again.
            parent.setOnClickListener(v -> {
                // The listener removes itself first, so one tap gives one reload. A later failure
                // sets it again.
                parent.setOnClickListener(null);
                onReload();
            });
        }
    }

    /** Told the message of a failed load. */
    public void onFinish(String errorMsg) {
    }

    /** The user asked to load the page again after a failure. */
    public void onReload() {
    }

    /**
     * An empty page: shows the notice with its text and icon in the parent view.
     * Not empty: takes the notice away again. Without a parent view nothing is shown.
     */
    public void setIsEmpty(boolean empty, String text, int icon) {
        // Without a parent this is a no-op for both the empty and the non-empty case.
        if (parent == null) {
            return;
        }
        if (empty) {
            UiUtils.showNoticeWithIcon(parent, text, icon, null);
        } else {
            UiUtils.clearNotices(parent);
        }
    }
}
