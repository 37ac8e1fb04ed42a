/*
 * Draws a fixed-length arc that turns at a constant speed, redrawing every animation frame while
 * the view is shown. onDraw advances the angle by the time since the previous frame, so the speed
 * does not depend on the frame rate. The drawing bounds are recomputed whenever the size or the
 * bar width changes.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while something loads. It turns only while it is shown.
 */
public class ProgressWheel extends View {

    /** Degrees a second. */
    private static final float SPIN_SPEED = 230f;
    /**
     * Sweep of the drawn arc in degrees: three quarters of the circle.
     */
    private static final float ARC_LENGTH = 270f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private int barWidth;
    private float progress;
    /**
     * Uptime of the previous frame. 0 means there is none, so the next frame draws without
     * advancing.
     */
    private long lastTimeAnimated;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default bar width is 3 dp, e.g. 6 px at density 2.
        barWidth = (int) (3 * context.getResources().getDisplayMetrics().density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(0xFF5588FF);
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        barPaint.setStrokeWidth(barWidth);
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    private void updateBounds(int width, int height) {
        // The stroke is centred on the arc's path, so the bounds are inset by half its width to
        // keep the stroke inside the padding.
        float half = barWidth / 2f;
        circleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                width - getPaddingRight() - half, height - getPaddingBottom() - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastTimeAnimated != 0) {
            // Elapsed time scales the step: a 16 ms frame turns 230 * 16 / 1000 ≈ 3.7 degrees,
            // wrapped into 0–360 by % 360.
            progress = (progress + SPIN_SPEED * (now - lastTimeAnimated) / 1000f) % 360f;
        }
        lastTimeAnimated = now;
        // Subtracting 90 starts the sweep at the top of the circle, since angle 0 of drawArc
        // points right.
        canvas.drawArc(circleBounds, progress - 90, ARC_LENGTH, false, barPaint);
        // Each shown frame schedules the next one. Once hidden, the loop stops and the clock
        // resets, so the wheel does not jump by the hidden time when it is shown again.
        if (isShown()) {
            postInvalidateOnAnimation();
        } else {
            lastTimeAnimated = 0;
        }
    }
}
