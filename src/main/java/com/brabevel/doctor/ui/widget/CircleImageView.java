package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The doctor screens' round image (doctor portraits, brand logos): the core round image view
 * under the name the doctor layouts use.
 */
public class CircleImageView extends com.jk360.android.core.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
