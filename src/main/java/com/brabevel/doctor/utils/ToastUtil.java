/*
 * Shows short messages in one custom-styled Toast that is shared across calls and built from the
 * application context. Each public overload resolves its text, from a string resource, a format
 * with arguments or plain text, then calls showToastWithDuration. showToastWithGravity shares the
 * same Toast. The first call creates the Toast and later calls only replace its text and show it
 * again. If anything throws, the shared Toast is dropped and a standard Toast.makeText toast is
 * shown instead, so the next call rebuilds it.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.R;

@SuppressWarnings("ALL")
public class ToastUtil {

    /**
     * Static and set together. The catch blocks reset toast to null so that the next call builds a
     * fresh toast and text view.
     */
    private static Toast toast;
    private static TextView toastText;

    /**
     * A null context is ignored, for this and every int-resource overload.
     */
    public static void showToast(Context context, int text) {
        if (context != null) {
            showToastWithDuration(context, context.getResources().getText(text), Toast.LENGTH_SHORT);
        }

    }

    public static void showToast(Context context, int text, int duration) {
        if (context != null) {
            showToastWithDuration(context, context.getResources().getText(text), duration);
        }

    }

    /**
     * Null, empty or whitespace-only text is dropped silently, a check the resource and format
     * overloads do not make.
     */
    public static void showToast(Context context, CharSequence text) {
        if (text != null && text.toString().trim().length() != 0 && context != null) {
            showToastWithDuration(context, text, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Fills the format with String.format, e.g. "%d items" with 3 gives "3 items".
     */
    public static void showFormattedToast(Context context, int format, Object... args) {
        if (context != null) {
            showToastWithDuration(context, String.format(context.getResources().getString(format), args), Toast.LENGTH_SHORT);
        }
    }

    public static void showFormattedToast(Context context, String format, Object... args) {
        if (context != null) {
            showToastWithDuration(context, String.format(format, args), Toast.LENGTH_SHORT);
        }
    }

    public static void showFormattedToastWithDuration(Context context, int format, int duration, Object... args) {
        if (context != null) {
            showToastWithDuration(context, String.format(context.getResources().getString(format), args), duration);
        }
    }

    public static void showFormattedToastWithDuration(Context context, String format, int duration, Object... args) {
        if (context != null) {
            showToastWithDuration(context, String.format(format, args), duration);
        }
    }

    /**
     * The duration argument only reaches the fallback toast; the custom toast is always set to
     * LENGTH_SHORT.
     */
    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        try {
            if (context != null) {
                // The application context keeps the long-lived static toast from holding on to an
                // Activity.
                Context appContext = context.getApplicationContext();

                // Reuse path: only the text changes, so the position and duration set when the
                // toast was created stay.
                if (toast != null) {
                    toastText.setCompoundDrawables(null, null, null, null);
                    toastText.setText(text);
                } else {
                    toast = new Toast(appContext);
                    View view = LayoutInflater.from(appContext).inflate(R.layout.gz_widget_toast, null);
                    toastText = (TextView) view.findViewById(R.id.tvMsg);
                    toastText.setText(text);

                    toast = new Toast(appContext);
                    toastText.setCompoundDrawables(null, null, null, null);
                    // Raises the toast by the dp20 dimension above the bottom edge.
                    int dimen = appContext.getResources().getDimensionPixelOffset(R.dimen.dp20);
                    toast.setGravity(Gravity.BOTTOM, 0, dimen);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                }
                toast.show();
            }
        } catch (Exception e) {
            // Resets the shared toast and shows the platform default toast with the caller's
            // duration.
            ThrowableExtension.printStackTrace(e);
            toast = null;
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * The gravity only applies when this call is the one that creates the shared toast. If
     * showToastWithDuration created it, it keeps its bottom position and this gravity is ignored.
     */
    public static void showToastWithGravity(Context context, CharSequence text, int duration, int gravity) {
        try {
            if (context != null) {
                Context appContext = context.getApplicationContext();

                if (toast != null) {
                    toastText.setCompoundDrawables(null, null, null, null);
                    toastText.setText(text);
                } else {
                    toast = new Toast(appContext);
                    View view = LayoutInflater.from(appContext).inflate(R.layout.gz_widget_toast, null);
                    toastText = (TextView) view.findViewById(R.id.tvMsg);
                    toastText.setText(text);

                    toast = new Toast(appContext);
                    toastText.setCompoundDrawables(null, null, null, null);
                    toast.setGravity(gravity, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(view);
                    toast.show();
                }
                toast.show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            toast = null;
            Toast.makeText(context, text, duration).show();
        }
    }
}
