/*
 * Replaces its text with the same text drawn over a rounded rectangle in a background color. The
 * width is the text's measured width. Subclasses supply onClick, which LinkTouchMovementMethod
 * calls when a tap is released over the span.
 */
package com.brabevel.mall.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.view.View;

public abstract class RoundedTextSpan extends ReplacementSpan {

    private int cornerRadius = 5;
    private int backgroundColor = 0;
    private int textColor = 0;

    public RoundedTextSpan(int bgColor, int textColor, int cornerRadius){
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    // required override when extend from ReplacementSpan
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Desired width
        return  Math.round(paint.measureText(text, start, end));
    }

    /**
     * Draws a rectangle from x to x plus the text width and from the line's top to its bottom,
     * then draws the text on baseline y. The width matches getSize apart from rounding.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        RectF rect = new RectF(x,top,x+measureText(paint,text,start,end),bottom);

        // The shared paint's color is set before each draw, and the paint is left with textColor
        // afterwards.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);


        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    private float measureText(Paint paint, CharSequence text, int start ,int end){
         return paint.measureText(text, start, end);
    }

    public abstract void onClick(View widget);

}
