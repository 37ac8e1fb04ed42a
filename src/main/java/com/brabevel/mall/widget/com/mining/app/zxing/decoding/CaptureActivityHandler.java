/*
 * A main-thread Handler that configures a ZXing MultiFormatReader with optional format and charset
 * hints, asks the camera for a frame on creation, and decodes each frame message it receives. A
 * message carries the frame bytes in obj and the width and height in arg1 and arg2. A failed
 * decode requests another frame, while a success hands the Result to the capture activity and ends
 * the loop. quitSynchronously clears the running flag and any pending messages, so nothing reaches
 * the activity afterwards.
 */
package com.brabevel.mall.widget.com.mining.app.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brabevel.mall.widget.com.example.qr_codescan.MipcaActivityCapture;
import com.brabevel.mall.widget.com.mining.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of the capture screen: it asks the camera for preview frames, reads each one
 * within the framing rectangle and hands the first barcode it finds to the screen's handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    public static final int MESSAGE_DECODE = 1;

    private final MipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // Bound to the main looper, so handleMessage and handleDecode run on the UI thread
        // whichever thread creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list adds no hint, leaving the reader to try all of its formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // The first frame is requested as soon as the handler exists.
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after quitSynchronously, carry another what, or lack a byte array
        // are ignored.
        if (running && message.what == MESSAGE_DECODE && message.obj instanceof byte[]) {
            // Only a failure asks for the next frame; after a success the loop ends here.
            if (!decode((byte[]) message.obj, message.arg1, message.arg2)) {
                requestFrame();
            }
        }
    }

    /**
     * Reads one YUV preview frame of width x height; true when a barcode was found and handed on.
     */
    public boolean decode(byte[] data, int width, int height) {
        Rect frame = CameraManager.get() == null ? null : CameraManager.get().getFramingRect();
        int left = 0;
        int top = 0;
        int frameWidth = width;
        int frameHeight = height;
        // The framing rectangle is used as the crop only when it fits inside the frame; otherwise
        // the whole frame is read. For example, a rectangle ending at x = 900 cannot crop a
        // 640x480 frame.
        if (frame != null && frame.right <= width && frame.bottom <= height) {
            left = frame.left;
            top = frame.top;
            frameWidth = frame.width();
            frameHeight = frame.height();
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top,
                frameWidth, frameHeight, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            // reset runs in finally so that state kept by decodeWithState does not carry into the
            // next frame, whether or not decoding succeeded.
            reader.reset();
        }
        // The second argument to handleDecode is always null here.
        activity.handleDecode(result, null);
        return true;
    }

    /** Stops reading frames; no decode is handed on after this. */
    public void quitSynchronously() {
        running = false;
        // Drops frame messages already queued, so none is decoded after stopping.
        removeMessages(MESSAGE_DECODE);
    }

    private void requestFrame() {
        if (CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(this, MESSAGE_DECODE);
        }
    }
}
