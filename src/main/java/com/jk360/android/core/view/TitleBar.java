/*
 * Extends the app's title bar with the calls the core screens use. Title, back image and back
 * listener are forwarded to the parent's views and methods by id. addAction builds a text or image
 * view from an Action and appends it to the parent's "more" area. A 1 px divider is placed under
 * the main layout and stays hidden until setDividerColor is called. setImmersive only records a
 * flag; the status-bar padding is applied when the bar is attached to a window.
 */
package com.jk360.android.core.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

/**
 * The core title bar: the app's title bar (back key, title, the "more" area on the right) driven
 * the way the core screens drive it, with actions added to the right and a divider at the bottom.
 */
public class TitleBar extends com.brabevel.doctor.ui.widget.TitleBar {

    /**
     * A 1 px line placed below title_main_layout; it stays GONE until setDividerColor.
     */
    private final View divider;
    /**
     * Read when an action is created, so setActionTextColor only affects actions added after it.
     */
    private int actionTextColor = 0xFF333333;
    private boolean immersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new View(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Relies on the inflated bar containing a view with the id title_main_layout.
        params.addRule(RelativeLayout.BELOW, R.id.title_main_layout);
        divider.setVisibility(View.GONE);
        addView(divider, params);
    }

    /**
     * Looks the title view up by id on every call instead of keeping a reference.
     */
    private TextView titleView() {
        return (TextView) findViewById(R.id.title_tv);
    }

    /**
     * Also makes the title visible again, reversing the hiding done by setCustomTitle; custom
     * views already added stay in place.
     */
    public void setTitle(CharSequence title) {
        titleView().setText(title);
        titleView().setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView().setTextColor(color);
    }

    /**
     * Puts view in the middle of the bar in place of the title text.
     */
    public void setCustomTitle(View view) {
        // Each call adds one more centred view; views added by earlier calls are not removed.
        titleView().setVisibility(View.GONE);
        ViewGroup main = (ViewGroup) findViewById(R.id.title_main_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        (main != null ? main : this).addView(view, params);
    }

    public void setLeftImageResource(int resId) {
        setBackImg(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setBackImgLisenter(listener);
    }

    public void setLeftVisible(boolean visible) {
        setBackLayoutVisible(visible);
    }

    public void setActionTextColor(int color) {
        this.actionTextColor = color;
    }

    /**
     * Adds the action to the right end of the bar: its text, or its picture when it has no text.
     */
    public View addAction(final Action action) {
        View view;
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(actionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        }
        // 12 dp on each side, for example 36 px at density 3, gives the action its tap width.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        // The clicked view is passed straight to performAction.
        view.setOnClickListener(action::performAction);
        // The more area is made visible here because it may start hidden, and an added action
        // would not show inside a hidden container.
        View more = findViewById(R.id.title_more_layout);
        if (more != null) {
            more.setVisibility(View.VISIBLE);
        }
        addMoreView(view);
        return view;
    }

    /**
     * Shows the bottom divider in the colour resource colorRes.
     */
    public void setDividerColor(int colorRes) {
        // colorRes must be a colour resource id, not a colour value; ContextCompat resolves it
        // against the current theme.
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        divider.setVisibility(View.VISIBLE);
    }

    public void setDividerGone() {
        divider.setVisibility(View.GONE);
    }

    /**
     * With a translucent status bar the bar lies under it, so it is padded down by the status
     * bar's height.
     */
    public void setImmersive(boolean immersive) {
        // The padding is applied only in onAttachedToWindow, so calling this after the bar is
        // attached changes nothing until it is attached again.
        this.immersive = immersive;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only acts when the context is the Activity itself, because the window flags are read
        // from that Activity.
        if (immersive && getContext() instanceof Activity) {
            int flags = ((Activity) getContext()).getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                // Replaces the top padding rather than adding to it, so attaching again yields the
                // same padding.
                setPadding(getPaddingLeft(), statusBarHeight(), getPaddingRight(), getPaddingBottom());
            }
        }
    }

    private int statusBarHeight() {
        // Looks up the platform's status bar height; when the id is not found the result is 0 and
        // no padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Something the user can do from the bar: text or a picture, and what a tap does.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Has null text, so addAction always builds an image view from the drawable.
     */
    public abstract static class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    /**
     * Has drawable 0, so it relies on non-empty text for addAction to build a text view.
     */
    public abstract static class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
