/*
 * Builds, in code, a row of one narrow editable field followed by four display cells. The field's
 * length filter caps input at four characters, and its text watcher copies each character into a
 * cell before reporting the text to the listener. Focus requests, taps and every setter all act on
 * the field's text, so the same watcher path always runs.
 */
package com.brabevel.doctor.ui.widget.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码格：一行四个格子，每格显示一位（隐藏时显示圆点）。输入由一个不可见的输入框接收，
 * 点击格子时它获得焦点。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 4;
    private static final String PASSWORD_DOT = "●";

    public interface OnPasswordChangedListener {
        /** Each time the text changes. */
        void onChanged(String psw);

        /** When all the cells are filled. */
        void onMaxLength(String psw);
    }

    /**
     * The only holder of the password; the cells only mirror it.
     */
    private final EditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private boolean passwordVisible;
    private OnPasswordChangedListener onPasswordChangedListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        // One pixel wide, so the field takes input and focus while the cells fill the visible row.
        addView(inputView, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells[i] = cell;
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are refreshed before the listener runs, so a listener reading the view
                // sees the new digits.
                showCells();
                String password = s.toString();
                if (onPasswordChangedListener != null) {
                    onPasswordChangedListener.onChanged(password);
                    // Reached only with exactly four characters; after the fourth digit, both
                    // onChanged and onMaxLength fire with the same text.
                    if (password.length() == PASSWORD_LENGTH) {
                        onPasswordChangedListener.onMaxLength(password);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cells set no click handling, so a tap on any cell lands here and sends input
                // focus to the field.
                inputView.requestFocus();
            }
        });
        showCells();
    }

    private void showCells() {
        String password = inputView.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // With "12" hidden, the cells read dot, dot, empty, empty; empty cells stay empty even
            // when hidden.
            String digit = i < password.length() ? String.valueOf(password.charAt(i)) : "";
            cells[i].setText(passwordVisible || digit.isEmpty() ? digit : PASSWORD_DOT);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus goes to the hidden field, so the keyboard types into it rather than into the
        // layout.
        return inputView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setPassword(String password) {
        inputView.setText(password);
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void clearPassword() {
        // Empty text still runs the watcher, so the listener gets onChanged with an empty string.
        inputView.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean isVisible) {
        passwordVisible = isVisible;
        showCells();
    }

    @Override
    public void setPasswordType(PasswordType type) {
        // Any type other than NUMBER gives plain text input; the length filter set in the
        // constructor stays in place.
        inputView.setInputType(type == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        this.onPasswordChangedListener = onPasswordChangedListener;
    }
}
