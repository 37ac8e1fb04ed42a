/*
 * Keeps a single application-wide instance, created by init() and returned by get(). It computes
 * once, and caches, the square framing rectangle that both the viewfinder drawing and frame
 * decoding use. openDriver only rejects a null surface with an IOException.
 */
package com.brabevel.mall.widget.com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera. The camera is a device: this stand-in opens no hardware, gives no preview
 * frames and has no torch. The framing rectangle (where the viewfinder is drawn and
 * frames are read) is worked out from the screen as the real camera's would be.
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 675;

    /**
     * Shared instance; get() returns null until init() has run.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Must run before get(). */
    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context is kept so the shared instance does not hold an activity;
            // later init calls keep the first instance.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
    }

    public void closeDriver() {
    }

    public void openLight() {
    }

    public void offLight() {
    }

    /**
     * Asks for one preview frame for the handler (message what, with the frame bytes). The stand-in
     * camera has no frames to give.
     */
    public void requestPreviewFrame(Handler handler, int what) {
    }

    /**
     * The centred square, 5/8 of the screen's shorter side (within 240..675 px), where barcodes are
     * read.
     */
    public Rect getFramingRect() {
        // Computed on the first call and cached, so later changes to the screen size are not
        // picked up.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Example: a 1080x1920 screen has a shorter side of 1080, and 1080 * 5 / 8 = 675,
            // which is within the bounds; a 320-wide screen gives 200, which is raised to 240.
            int size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, shorter * 5 / 8));
            // Centres the square; an odd leftover pixel is dropped by the integer division.
            int left = (metrics.widthPixels - size) / 2;
            int top = (metrics.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
