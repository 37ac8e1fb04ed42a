/*
 * Shows a themed dialog whose constructors pick one of several layouts and store the title,
 * message, button texts and listeners; initViews then finds the views and fills them. Which views
 * exist depends on the chosen layout, so initViews null-checks the optional ones and uses their
 * presence to choose between the two-button row, an inline button and a title-bar button.
 * Subclasses can replace the body with setDialogContentView, hide the button row or change the
 * body padding.
 */
package com.jk360.android.core.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.R;
import com.jk360.android.core.util.ScreenUtils;

public class BaseDialog extends Dialog {

    /**
     * The constructors fill these fields before calling initViews, which reads them; any field a
     * constructor does not set stays null.
     */
    private String message, title, inSizeButtonText, buttonTexts[];
    private Button firstButton, secondButton;
    private android.view.View.OnClickListener[] listeners;
    private android.view.View.OnClickListener inSizeListener;
    private TextView contentText, inSizeButton;
    private LinearLayout contentLayout;
    protected Context context;

    public static final int DEFAULT_ICON = -1;
    public static final int CANCEL_BTN = 0;
    public static final int SUBMIT_BTN = 1;
    public static final int SECOND_BTN = 2;


    /**
     * Only applies the theme: no layout is loaded and initViews is not called, so the view fields
     * stay null.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Two-button layout: listeners[0] goes to the first button, and listeners[1] goes to the
     * second when more than one listener is passed; buttonTexts is indexed the same way. For
     * example, two listeners show both buttons, while a single listener hides the second.
     */
    public BaseDialog(Context context, String title, String message, String[] buttonTexts, android.view.View.OnClickListener... listeners) {
        super(context, R.style.dialog_theme);
        this.title = title;
        this.context = context;
        this.message = message;
        this.listeners = listeners;
        this.buttonTexts = buttonTexts;
        setContentView(R.layout.dialog_layout);
        initViews();
    }


    /**
     * Inline-button layout; initViews wires listener and buttonText to button_inSize.
     */
    public BaseDialog(Context context, String title, String message, String buttonText, android.view.View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        this.title = title;
        this.message = message;
        this.context = context;
        this.inSizeListener = listener;
        this.inSizeButtonText = buttonText;
        setContentView(R.layout.dialog_layout_btn_insize);
        initViews();
    }

    public BaseDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
        setContentView(R.layout.dialog_layout_top_cancel);
        initViews();
    }

    /**
     * Top-cancel layout; listener goes to button_inSize if the layout has one, otherwise to
     * dialog_title_btn.
     */
    public BaseDialog(Context context, String title, android.view.View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        this.title = title;
        this.context = context;
        this.inSizeListener = listener;
        setContentView(R.layout.dialog_layout_top_cancel);
        initViews();
    }


    public BaseDialog(Context context, String title, String buttonText, android.view.View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        this.title = title;
        this.inSizeButtonText = buttonText;
        this.context = context;
        this.inSizeListener = listener;
        setContentView(R.layout.dialog_layout_top_cancel);
        initViews();

    }

    /**
     * Delegates to the two-button constructor first, so both buttons already exist when their text
     * colour is set.
     */
    public BaseDialog(Context context, String title, String message, String[] buttonTexts, int textColor, android.view.View.OnClickListener... listeners) {
        this(context, title, message, buttonTexts, listeners);
        firstButton.setTextColor(textColor);
        secondButton.setTextColor(textColor);
    }

    @SuppressWarnings("ConstantConditions")
    public View setDialogContentView(int id) {
        // Inflated with a null parent, so the root layout params of the inflated layout are not
        // applied. Any earlier body views are removed, so the new view replaces them instead of
        // stacking.
        View v = LayoutInflater.from(context).inflate(id, null);
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        contentLayout.addView(v);
        return v;
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        contentText = (TextView) findViewById(R.id.dialog_content);
        inSizeButton = (TextView) findViewById(R.id.button_inSize);
        firstButton = (Button) findViewById(R.id.dialog_btn_one);
        secondButton = (Button) findViewById(R.id.dialog_btn_two);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);

        // A null or empty title hides the whole title row, not just the text.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.dialog_title_ll).setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(message);
        }

        if (firstButton != null && listeners != null) {
            firstButton.setOnClickListener(listeners[0]);
        }

        // buttonTexts[0] is applied only when non-empty; otherwise the layout's own text stays.
        if (firstButton != null && !TextUtils.isEmpty(buttonTexts[0])) {
            firstButton.setText(buttonTexts[0]);
        }

        // The second button is set up only when no inline-button data was given and the layout has
        // no button_inSize. Otherwise the inline button or the title-bar button receives
        // inSizeListener.
        if (inSizeListener == null && TextUtils.isEmpty(inSizeButtonText) && inSizeButton == null) {
            // isSingleButton also sets the button backgrounds and the second button's visibility,
            // so calling it here styles the row as well as deciding the branch.
            if (!isSingleButton() && listeners != null) {
                secondButton.setOnClickListener(listeners[1]);
                secondButton.setText(buttonTexts[1]);
            }
        } else {
            if (inSizeButton != null) {
                inSizeButton.setOnClickListener(inSizeListener);
                inSizeButton.setText(inSizeButtonText);
            } else {
                View button = findViewById(R.id.dialog_title_btn);
                if (button != null && inSizeListener != null) {
                    button.setOnClickListener(inSizeListener);
                }
            }
        }

    }

    public void resetWidthMaring(int maring) {
        Window window = getWindow();
        if (window != null) {
            // Screen width minus the margin on both sides; for example, a screen width of 1080 and
            // maring 40 give 1000.
            window.getAttributes().width = ScreenUtils.getScreenWidth() - maring * 2;
        }
    }

    /**
     * With no listeners array it returns false and changes nothing. With two or more listeners it
     * styles a left/right pair and shows the second button. With fewer than two it uses the
     * single-button background, hides the second button and returns true.
     */
    public boolean isSingleButton() {
        boolean isSingle = false;
        if (listeners != null) {
            if (listeners.length > 1) {
                firstButton.setBackgroundResource(R.drawable.dialog_btn_left_selector);
                secondButton.setBackgroundResource(R.drawable.dialog_btn_right_selector);
                secondButton.setVisibility(View.VISIBLE);

            } else {
                firstButton.setBackgroundResource(R.drawable.dialog_onebtn_selector);
                secondButton.setVisibility(View.GONE);
                isSingle = true;
            }
        }
        return isSingle;
    }

    public void setOnClickListeners(android.view.View.OnClickListener... listeners) {
        firstButton.setOnClickListener(listeners[0]);
        secondButton.setOnClickListener(listeners[1]);
    }

    protected void hideButton() {
        findViewById(R.id.dialog_btn_ll).setVisibility(View.GONE);
    }

    protected void setContentPadding(int l, int t, int r, int b) {
        contentLayout.setPadding(l, t, r, b);
        contentLayout.setBackgroundColor(0x00000000);
    }
}
