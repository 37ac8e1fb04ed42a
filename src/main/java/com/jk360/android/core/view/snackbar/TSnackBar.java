/*
 * Builds a horizontal bar in code (message, optional action, optional progress circles) and shows
 * it through SnackbarManager. make only builds the views, and the setters add to them in call
 * order. show hands the duration and this bar's callback to the manager. The manager's show and
 * dismiss calls reach showView and hideView, which attach or detach the bar and report back with
 * onShown and onDismissed.
 */
package com.jk360.android.core.view.snackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message bar at the top of a screen: text, an optional action and an optional progress
 * circle, coloured by its Prompt. SnackbarManager shows one at a time and hides each after its
 * duration (-1 short, -2 until dismissed, or milliseconds).
 */
public class TSnackBar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView messageView;
    private final int duration;
    /**
     * This single instance is passed to every manager call, so it is what identifies this bar
     * there.
     */
    private final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            // The dismiss event code is ignored; every dismissal removes the bar the same way.
            hideView();
        }
    };

    private TSnackBar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        messageView = new TextView(parent.getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setText(text);
        // Width 0 with weight 1 lets the message take whatever width the action and progress
        // circles leave.
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * appearDirection is where the bar comes from; it always stands at the top of parent.
     */
    public static TSnackBar make(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        return new TSnackBar(parent, text, duration);
    }

    public TSnackBar setAction(CharSequence text, final View.OnClickListener listener) {
        TextView action = new TextView(view.getContext());
        action.setText(text);
        action.setTextColor(Color.WHITE);
        action.setPadding(dp(12), 0, 0, 0);
        // The action runs the listener, if there is one, and then always dismisses the bar.
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            initiativeDismiss();
        });
        // Appended at the current end, so views added before or after it keep their call order.
        view.addView(action);
        return this;
    }

    public TSnackBar setPromptThemBackground(Prompt prompt) {
        // prompt must not be null.
        view.setBackgroundColor(prompt.getBackgroundColor());
        return this;
    }

    /**
     * Adds a progress circle before (left) or after (right) the text; iconResId is unused.
     */
    public TSnackBar addIconProgressLoading(int iconResId, boolean left, boolean right) {
        // Each circle is 20 dp square, for example 60 px at density 3.
        int size = dp(20);
        if (left) {
            // Index 0 puts the circle before the message and before any earlier left circles.
            view.addView(new ProgressBar(view.getContext()), 0, new LinearLayout.LayoutParams(size, size));
        }
        if (right) {
            // Appended at the end, so it lands after an action if setAction was called first.
            view.addView(new ProgressBar(view.getContext()), new LinearLayout.LayoutParams(size, size));
        }
        return this;
    }

    public void show() {
        SnackbarManager.getInstance().show(duration, managerCallback);
    }

    /**
     * Hides the bar now, before its time is up.
     */
    public void initiativeDismiss() {
        SnackbarManager.getInstance().dismiss(managerCallback, 0);
    }

    public boolean isShown() {
        // True only while attached and visible all the way up the view tree.
        return view.getParent() != null && view.isShown();
    }

    private void showView() {
        // Skips attaching when the bar already has a parent, since adding a view that already has
        // one throws.
        if (view.getParent() == null) {
            // Only a FrameLayout parent is given TOP gravity; other parents receive plain params
            // and place the bar by their own rules.
            ViewGroup.LayoutParams params = parent instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(view, params);
        }
        SnackbarManager.getInstance().onShown(managerCallback);
    }

    private void hideView() {
        // The instanceof check also covers a null parent, so hiding a bar that is not attached
        // only reports back to the manager.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        SnackbarManager.getInstance().onDismissed(managerCallback);
    }

    private int dp(int value) {
        // Uses the parent's resources, so it works in the constructor before the bar is attached.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.getResources().getDisplayMetrics());
    }
}
