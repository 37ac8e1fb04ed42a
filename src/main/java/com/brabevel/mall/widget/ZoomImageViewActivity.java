/*
 * Displays an image loaded by URL in a full-screen ImageView and handles pinch zoom, panning and
 * tap-to-close from one touch listener. The ScaleGestureDetector sees every event first and
 * multiplies the shared matrix and scale. The listener then pans the same matrix on one-finger
 * moves while zoomed in. The moved flag is cleared on each first touch and set by any zoom or pan,
 * and it decides whether lifting the last finger closes the screen. apply() switches the view to
 * matrix scaling on first use, so later changes build on the fitted image.
 */
package com.brabevel.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.common.network.image.ImageLoader2;

/**
 * Shows one picture full screen. Two fingers zoom it (1x to 5x), one finger moves it, a tap closes
 * the screen.
 */
public class ZoomImageViewActivity extends Activity {

    /**
     * Intent key under which start() stores the image URL and onCreate reads it back.
     */
    static final String EXTRA_IMAGE_URL = "IMAGE_URL";
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    /**
     * Current zoom relative to the fitted picture, kept within MIN_SCALE..MAX_SCALE; panning is
     * allowed only above MIN_SCALE.
     */
    private float scale = MIN_SCALE;
    /**
     * Last seen finger position, used to turn each move into a translation delta.
     */
    private float lastX;
    private float lastY;
    /**
     * True once the current gesture has zoomed or panned; a gesture that ends with it false is
     * taken as a tap.
     */
    private boolean moved;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ZoomImageViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ImageLoader2.loadImage(this, getIntent().getStringExtra(EXTRA_IMAGE_URL), imageView);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Clamps the resulting scale rather than the raw factor, then recomputes
                        // the factor actually applied: at scale 4, a factor of 1.5 asks for 6,
                        // which is capped to 5, so the applied factor becomes 5 / 4 = 1.25.
                        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                        factor = newScale / scale;
                        scale = newScale;
                        // Scaling around the gesture focus keeps the point between the fingers in
                        // place.
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply(imageView);
                        moved = true;
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector gets every event before the switch so it can track pinches; the
                // listener always returns true so it receives the whole gesture.
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pans only with one finger, outside a pinch, and only when zoomed in; at
                        // 1x the image cannot be moved.
                        if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                            apply(imageView);
                            moved = true;
                        }
                        // The last position is updated even when nothing pans, so a later pan does
                        // not jump by the distance moved in the meantime.
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_UP: {
                        // When one of two fingers lifts, tracking continues from the other: if the
                        // lifted pointer had index 0 the remaining one is index 1, otherwise index
                        // 0.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        lastX = event.getX(remaining);
                        lastY = event.getY(remaining);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // Only a touch that neither zoomed nor panned closes the screen.
                        if (!moved) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void apply(ImageView imageView) {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Start from the fitted picture the first time it is zoomed.
            Matrix fitted = new Matrix(imageView.getImageMatrix());
            // The accumulated zoom or pan is appended after the fit, so the first change acts on
            // what is on screen rather than on the raw bitmap.
            fitted.postConcat(matrix);
            matrix.set(fitted);
            // Once the view is in MATRIX mode this branch is skipped, and matrix alone holds the
            // full transform from then on.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        imageView.setImageMatrix(matrix);
    }
}
