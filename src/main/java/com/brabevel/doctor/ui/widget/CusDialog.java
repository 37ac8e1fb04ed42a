/*
 * Dialog with a fixed width of 280 dp whose contents are built by the nested Builder. The Builder
 * setters store texts, listeners and an optional custom content view. create() inflates the dialog
 * layout, hides each button whose text is unset, sets the two dividers, and fills in the title and
 * the message. The caller then shows the dialog; show() sets the window width after super.show().
 */
package com.brabevel.doctor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.DensityUtils;

/**
 * 自定义对话框
 */
public class CusDialog extends Dialog {

    /**
     * Kept so that show() can compute the width.
     */
    private Context context;

    public CusDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Theme constructor used by Builder.create with gz_cus_dialog.
     */
    public CusDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CusDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show(). The 280 value goes through DensityUtils.dpToPx, and
        // the height wraps the content.
        getWindow().setLayout(DensityUtils.dpToPx(280, context), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 通用Dialog Builder类
     */
    public static class Builder {
        /**
         * Every field stays null until its setter runs. A null button text hides that button, and
         * a null title hides the title row.
         */
        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String neutralText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener neutralListener;
        private View contentView;
        /**
         * 是否居中对齐
         */
        boolean centerAligned;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must be plain text. getText returns a CharSequence, and the cast to String
         * throws ClassCastException for a styled string. The same applies to every int overload
         * below.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int neutralText, DialogInterface.OnClickListener listener) {
            this.neutralText = (String) context.getText(neutralText);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener listener) {
            this.neutralText = neutralText;
            this.neutralListener = listener;
            return this;
        }

        public boolean isCenterAligned() {
            return centerAligned;
        }

        /**
         * This setter returns void, so it cannot be chained. Call it before create(), which reads
         * the flag.
         */
        public void setCenterAligned(boolean centerAligned) {
            this.centerAligned = centerAligned;
        }

        /**
         * A button click only calls its listener, never dismiss, so each listener has to close the
         * dialog itself. A button with text but no listener does nothing on click. The message
         * takes priority over contentView; the custom view replaces the content container's
         * children only when no message is set.
         */
        public CusDialog create() {

            final CusDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new CusDialog(context, R.style.gz_cus_dialog);
            View layout = inflater.inflate(R.layout.gz_cusdialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
                layout.findViewById(R.id.iv_btnDivider1).setVisibility(View.GONE);
            } else {
                // if no positive button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                layout.findViewById(R.id.iv_btnDivider1).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                layout.findViewById(R.id.iv_btnDivider2).setVisibility(View.GONE);
                layout.findViewById(R.id.iv_btnDivider1).setVisibility(View.VISIBLE);
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                layout.findViewById(R.id.iv_btnDivider1).setVisibility(View.GONE);
            }
            if (neutralText != null) {
                ((Button) layout.findViewById(R.id.neutralButton)).setText(neutralText);
                if (neutralListener != null) {
                    layout.findViewById(R.id.neutralButton).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                }
                            });
                }
                layout.findViewById(R.id.iv_btnDivider2).setVisibility(View.VISIBLE);
            } else {
                // if no neutral button just set the visibility to GONE
                layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
                layout.findViewById(R.id.iv_btnDivider2).setVisibility(View.GONE);

            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_content)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) (layout.findViewById(R.id.content))).removeAllViews();
                ((LinearLayout) (layout.findViewById(R.id.content)))
                        .addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            }
            // With no title, the title row and its divider are hidden together.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            } else {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
                layout.findViewById(R.id.iv_titleDivider).setVisibility(View.GONE);
            }

            // Colours the title and centres the title and message text horizontally. A custom
            // content view is not realigned.
            if (centerAligned) {
                ((TextView) layout.findViewById(R.id.tv_title)).setTextColor(context.getResources().getColor(
                        R.color.text_order_cancel_reson));
                ((TextView) layout.findViewById(R.id.tv_title)).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView) layout.findViewById(R.id.tv_content)).setGravity(Gravity.CENTER_HORIZONTAL);

            }

            dialog.setContentView(layout);

            // Returned unshown; calling show() on it also applies the fixed width.
            return dialog;
        }
    }
}
