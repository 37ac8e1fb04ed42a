/*
 * Rounded text span whose click handler does nothing.
 */
package com.brabevel.mall.widget.span;

import android.view.View;

public class ActionSpan extends RoundedTextSpan {

    public ActionSpan(int bgColor, int textColor, int cornerRadius){
        super(bgColor, textColor, cornerRadius);
    }

    @Override
    public void onClick(View widget) {
    }
}
