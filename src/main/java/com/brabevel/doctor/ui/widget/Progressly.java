/*
 * Covers a page with either a loading panel or a message panel, or hides itself to reveal the
 * content. Every public show, set and error method funnels into showLoading, showWarn or
 * showContent. errorMode, set by whichever message method ran last, decides whether a tap on the
 * message panel reloads. A reload tap switches back to loading, runs the refresh action, then
 * calls every method of the refresh listener.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading and result state of a page, laid over its content: a spinner while loading, or a
 * message (with an icon and an action button where given) when loading failed or found nothing.
 * A tap on a failure message asks the refresh listener to load again. Hidden, the content shows.
 */
public class Progressly extends FrameLayout implements View.OnClickListener {

    /**
     * Asked to load again after a failure. The screens were written against several versions of
     * this listener, so a tap is delivered under each name; implement the one used.
     */
    public interface OnRefreshClickListener {
        /**
         * Every method defaults to doing nothing, so a listener that overrides one name gets four
         * empty calls besides it.
         */
        default void onRefreshClick() {
        }

        default void onRetryClick() {
        }

        default void onRefresh() {
        }

        default void onRetry() {
        }

        default void onRefreshData() {
        }
    }

    private final LinearLayout progressLayout;
    private final LinearLayout warnLayout;
    private final ImageView warnImage;
    private final TextView warnText;
    private final Button warnButton;
    /**
     * Both refresh hooks may be set at once; on a reload tap the action runs before the listener.
     */
    private OnRefreshClickListener refreshListener;
    private View.OnClickListener refreshAction;
    /** In error mode a tap on the message reloads; otherwise the message is only shown. */
    private boolean errorMode = true;
    /**
     * Once set it stays set: no method here clears it, not even reset().
     */
    private boolean refreshDisabled;

    public Progressly(Context context) {
        this(context, null);
    }

    public Progressly(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Progressly(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The white background hides the content beneath. Being clickable makes the overlay
        // consume taps, so they do not fall through to the content below.
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        progressLayout.addView(loadingText);
        addView(progressLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        warnLayout = new LinearLayout(context);
        warnLayout.setOrientation(LinearLayout.VERTICAL);
        warnLayout.setGravity(Gravity.CENTER);
        warnImage = new ImageView(context);
        warnLayout.addView(warnImage);
        warnText = new TextView(context);
        warnText.setGravity(Gravity.CENTER);
        warnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        warnLayout.addView(warnText);
        warnButton = new Button(context);
        warnButton.setId(com.brabevel.doctor.R.id.null_btn);
        warnLayout.addView(warnButton);
        // Taps on the message panel reach onClick; the button gets its own listener in showWarn.
        warnLayout.setOnClickListener(this);
        addView(warnLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A new overlay starts in the loading state, visible over the content.
        showLoading();
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshAction(View.OnClickListener action) {
        refreshAction = action;
    }

    public void setErrorMode(boolean errorMode) {
        this.errorMode = errorMode;
    }

    /** A failure message no longer reloads when tapped. */
    public void setRefreshDisable() {
        refreshDisabled = true;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored unless it hit the message panel, the message is an error and refresh
        // was not disabled. For example, after showMessage errorMode is false, so a tap does
        // nothing.
        if (v != warnLayout || !errorMode || refreshDisabled) {
            return;
        }
        // The spinner shows before the callbacks run, so a callback that fails at once can put its
        // message back over it.
        showLoading();
        if (refreshAction != null) {
            refreshAction.onClick(this);
        }
        if (refreshListener != null) {
            // All five names are called in this order on each tap, so a listener that overrides
            // more than one of them reloads more than once.
            refreshListener.onRefreshClick();
            refreshListener.onRetryClick();
            refreshListener.onRefresh();
            refreshListener.onRetry();
            refreshListener.onRefreshData();
        }
    }

    // ---------------- loading ----------------

    public void showLoading() {
        // The overlay itself is made visible first, because showContent hides the whole overlay
        // rather than a panel.
        setVisibility(VISIBLE);
        progressLayout.setVisibility(VISIBLE);
        warnLayout.setVisibility(GONE);
    }

    public void showProgress() {
        showLoading();
    }

    public void startLoading() {
        showLoading();
    }

    /** Back to the loading state, ready for a new load. */
    public void reset() {
        // errorMode returns to true, so a message panel later shown through setWarnVisible reloads
        // on tap. refreshDisabled is left as it is.
        errorMode = true;
        showLoading();
    }

    /** True shows the spinner, false hides the whole overlay. */
    public void setProgress(boolean show) {
        if (show) {
            showLoading();
        } else {
            showContent();
        }
    }

    /** With {@code failed} the message shows and a tap reloads; else the overlay hides. */
    public void setProgress(boolean failed, String message) {
        showResult(failed, message);
    }

    public void setProgressView(boolean show) {
        // Switches only the spinner panel. The overlay's own visibility and the message panel are
        // untouched.
        progressLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void clearProgressLinly(boolean clear) {
        // The reverse of setProgressView: true hides the spinner panel.
        progressLayout.setVisibility(clear ? GONE : VISIBLE);
    }

    // ---------------- content ----------------

    public void showContent() {
        // The panels keep their state, so making the overlay visible again through setVisibility
        // alone would show whichever panel was last visible.
        setVisibility(GONE);
    }

    public void hide() {
        showContent();
    }

    // ---------------- messages ----------------

    private void showWarn(CharSequence message, int iconRes, String buttonText, View.OnClickListener buttonListener) {
        setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);
        warnLayout.setVisibility(VISIBLE);
        // A null message becomes empty text.
        warnText.setText(message == null ? "" : message);
        // Icon resource 0 means no icon and hides the image; any other id replaces the previous
        // icon.
        if (iconRes != 0) {
            warnImage.setImageResource(iconRes);
            warnImage.setVisibility(VISIBLE);
        } else {
            warnImage.setVisibility(GONE);
        }
        // A null button text hides the button. Any call with text replaces the button's listener,
        // so a null listener clears an earlier one.
        if (buttonText != null) {
            warnButton.setText(buttonText);
            warnButton.setOnClickListener(buttonListener);
            warnButton.setVisibility(VISIBLE);
        } else {
            warnButton.setVisibility(GONE);
        }
    }

    /** With {@code show} the message shows (a tap reloads); else the overlay hides. */
    public void showResult(boolean show, CharSequence message) {
        if (show) {
            // Most message methods delegate here. Passing true marks the message as an error so a
            // tap reloads, e.g. showRetry(true, msg) or setError(true, msg).
            errorMode = true;
            showWarn(message, 0, null, null);
        } else {
            showContent();
        }
    }

    public void showError() {
        showResult(true, "加载失败，点此重试");
    }

    public void showError(boolean show, String message) {
        showResult(show, message);
    }

    public void showError(String message, int iconRes) {
        // Works like showResult(true, message) but with an icon.
        errorMode = true;
        showWarn(message, iconRes, null, null);
    }

    public void setError(boolean show, String message) {
        showResult(show, message);
    }

    public void showLoadFailed(boolean show, String message) {
        showResult(show, message);
    }

    public void showRetry(boolean show, String message) {
        showResult(show, message);
    }

    public void showRefreshView(boolean show, String message) {
        showResult(show, message);
    }

    public void showMessage(boolean show, String message) {
        showResult(show, message);
    }

    public void showTip(boolean show, String message) {
        showResult(show, message);
    }

    public void showWarning(boolean show, String message) {
        showResult(show, message);
    }

    /** A message that does not reload when tapped. */
    public void showMessage(String message) {
        showMessage(message, 0);
    }

    /** An empty result: message and icon, no reload on tap. */
    public void showMessage(String message, int iconRes) {
        // errorMode false is what stops onClick from reloading on a tap.
        errorMode = false;
        showWarn(message, iconRes, null, null);
    }

    public void showEmpty(String message, int iconRes) {
        showMessage(message, iconRes);
    }

    /** An empty result with a button that leads somewhere else. */
    public void showEmpty(String message, int iconRes, String buttonText, View.OnClickListener buttonListener) {
        errorMode = false;
        showWarn(message, iconRes, buttonText, buttonListener);
    }

    /** With {@code show} an empty result message shows; else the overlay hides. */
    public void showEmpty(boolean show, String message) {
        if (show) {
            // No icon: resource 0 hides the image.
            showMessage(message, 0);
        } else {
            showContent();
        }
    }

    public void showEmptyState(boolean show, String message) {
        showEmpty(show, message);
    }

    public void showEmptyView(String message, int iconRes) {
        showMessage(message, iconRes);
    }

    public void showNoData(String message, int iconRes) {
        showMessage(message, iconRes);
    }

    public void setWarnTxt(String message) {
        // Only the text changes; visibility and errorMode stay as they were.
        warnText.setText(message);
    }

    public void setWarnVisible(boolean visible) {
        // Shows or hides only the message panel, not the overlay or the spinner. A tap then
        // follows the current errorMode.
        warnLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearWarnLinly(boolean clear) {
        warnLayout.setVisibility(clear ? GONE : VISIBLE);
    }
}
