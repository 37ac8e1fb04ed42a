// Stand-in for liulishuo's MagicProgressBar (com.liulishuo.magicprogresswidget, not served by Maven Central): a bar
// filled to a fraction (0..1) of its width.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill is always red and attrs are ignored; the library reads its fill and background
        // colours from XML attributes.
        fillPaint.setColor(Color.RED);
    }

    /** The bar's fill; the real widget animates to it, this one sets it. */
    public void setSmoothPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * percent, getHeight(), fillPaint);
    }
}
