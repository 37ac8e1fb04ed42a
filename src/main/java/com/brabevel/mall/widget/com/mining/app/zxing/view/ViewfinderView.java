/*
 * Paints a translucent mask around the shared camera framing rectangle, plus eight short bars that
 * form L-shaped marks at its corners, on each onDraw. Nothing is drawn until CameraManager has
 * been initialised. drawViewfinder only invalidates, so the redraw happens on the next frame.
 */
package com.brabevel.mall.widget.com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brabevel.mall.widget.com.mining.app.zxing.camera.CameraManager;

/**
 * Draws the scanner's viewfinder over the camera preview: the screen dimmed outside the framing
 * rectangle, and green corner marks on the rectangle.
 */
public final class ViewfinderView extends View {

    /**
     * Black with an alpha of 0x60 out of 0xFF, about 38% opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.GREEN;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The corner mark sizes are given in dp and converted to pixels: at density 3 the marks
        // are 48 px long and 12 px thick.
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get() == null ? null : CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four bands cover the view outside the frame. The bands above and below span the full
        // width; the left and right strips span only the frame's height, so they do not overlap
        // the top and bottom bands.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Each corner is two bars sharing the corner point, one along the horizontal edge and one
        // along the vertical edge, both drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
    }

    /** Draws the viewfinder again. */
    public void drawViewfinder() {
        invalidate();
    }
}
