/*
 * Handles touches on a TextView so that RoundedTextSpan regions behave like links. A press selects
 * the span's text and a release calls the span's onClick. The single instance is created on first
 * request and reused for all TextViews.
 */
package com.brabevel.mall.widget.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {


    private static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod sharedInstance(){

        if(instance == null){
            instance = new LinkTouchMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();

        // Only press and release are handled; every other action returns false without reaching
        // the superclass.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates to text-layout coordinates by
            // removing padding and adding scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // When spans overlap at this offset, only the first returned span is used.
            RoundedTextSpan[] link = buffer.getSpans(off, off, RoundedTextSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // The press highlights the whole span range as feedback until the release or a
                    // miss.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                }
                // The touch is consumed whenever it lands on a span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return false;
    }

}
