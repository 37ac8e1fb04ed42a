/*
 * Masks text only for display through a TransformationMethod: the view draws the masked form while
 * the field and getText keep the real characters.
 */
package com.brabevel.mall.base;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows an ID number with its middle hidden: the first 3 and last 4 characters stay, each one
 * between becomes '*' ("110101199003071234" shows as "110***********1234"). The text itself is kept.
 */
public class MaskTransformation implements TransformationMethod {

    private static final int SHOWN_HEAD = 3;
    private static final int SHOWN_TAIL = 4;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Text of 7 characters or fewer is shown unchanged, since nothing would be left to hide;
        // "1234567" stays as it is.
        if (source == null || source.length() <= SHOWN_HEAD + SHOWN_TAIL) {
            return source;
        }
        StringBuilder masked = new StringBuilder(source.length());
        masked.append(source, 0, SHOWN_HEAD);
        // One star per hidden character keeps the masked length equal to the source length: 10
        // characters give 3 shown, 3 stars and 4 shown.
        for (int i = SHOWN_HEAD; i < source.length() - SHOWN_TAIL; i++) {
            masked.append('*');
        }
        masked.append(source, source.length() - SHOWN_TAIL, source.length());
        // A new plain String is returned each time, so any spans on the source are not shown.
        return masked.toString();
    }

    /**
     * Focus changes leave the mask unchanged.
     */
    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
