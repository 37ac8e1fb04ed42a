/*
 * Wraps a string in an ACTION_VIEW intent limited to this app's package and starts it.
 */
package com.jk360.android.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's own links (scheme://host/path?...) inside the app: the intent goes to the
 * activity that declares the link in the manifest.
 */
public class IntentRouter {

    public static Intent createIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to the package means only this app's activities can receive it;
        // another app handling the same scheme is never chosen.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Opens the link; false when no activity of the app takes it.
     */
    public static boolean openUri(Context context, String uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = createIntent(context, uri);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean route(Context context, String uri) {
        // Behaves exactly like openUri.
        return openUri(context, uri);
    }
}
