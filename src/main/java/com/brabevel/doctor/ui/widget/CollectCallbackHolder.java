package com.brabevel.doctor.ui.widget;

/**
 * Holds the "me" screen that wants to hear about sign-in and sign-out, so the login screens and
 * the sign-out paths can refresh it.
 */
public class CollectCallbackHolder {

    /**
     * The "me" screen's side. Its own names are inverted: onReject draws the signed-in user and
     * onAccept the signed-out placeholders; the login paths call onLogin/onLoginSuccess and the
     * sign-out paths clear.
     */
    public interface CollectCallback {
        default void onAccept() {
        }

        default void onReject() {
        }

        default void onLogin() {
            onReject();
        }

        default void onLoginSuccess() {
            onReject();
        }

        default void clear() {
            onAccept();
        }
    }

    /** Tells the held screen that the session ended. */
    public static class SessionClearer {
        public static void clear() {
            if (listener != null) {
                listener.clear();
            }
        }

        public static void clearSession() {
            clear();
        }
    }

    public static CollectCallback listener;

    public static void setListener(CollectCallback callback) {
        listener = callback;
    }
}
