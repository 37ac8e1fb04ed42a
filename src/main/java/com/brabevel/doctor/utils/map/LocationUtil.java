/*
 * Relays one AMap location attempt to a single LocationCallback. startLocation reports the start
 * first, then creates and configures the client on first use and starts it. The client answers
 * through onLocationChanged, which counts error code 0 as a fix and anything else as a failure.
 * Any throwable while creating or starting the client clears it. stop destroys the client, so the
 * next start builds a new one.
 */
package com.brabevel.doctor.utils.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot device location through the AMap location client. The callback hears when locating
 * starts, then either the fix or the failure; a device without a location service fails at once.
 */
public class LocationUtil implements AMapLocationListener {

    /**
     * Receiver of the location events. The screens were written against different versions of
     * this callback, so each event is delivered under each of its names; override the ones used.
     */
    public static abstract class LocationCallback {
        public void onLocating() {
        }

        public void onLocationStart() {
        }

        public void onLocated(AMapLocation location) {
        }

        public void onLocationSuccess(AMapLocation location) {
        }

        public void onLocateFailed() {
        }

        public void onLocationFailed() {
        }

        public void onLocationError() {
        }
    }

    /**
     * Application context, so the client kept in this object never holds on to an activity.
     */
    private final Context context;
    private AMapLocationClient client;
    /**
     * Set it before startLocation to hear the start; while it is null every event is dropped.
     */
    private LocationCallback callback;

    public LocationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        if (callback != null) {
            callback.onLocating();
            callback.onLocationStart();
        }
        try {
            // The client is built once and reused, so a second start restarts the same configured
            // client.
            if (client == null) {
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                // Once mode asks the client for a single result rather than continuous updates.
                option.setOnceLocation(true);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            client.startLocation();
        } catch (Throwable e) {
            // Clearing the client makes the next startLocation build a new one instead of reusing
            // the one that failed.
            client = null;
            notifyFailed();
        }
    }

    public void stopLocation() {
        if (client != null) {
            try {
                client.stopLocation();
            } catch (Throwable e) {
                // already stopped
            }
        }
    }

    /**
     * Stops and then destroys the client; the object can still start again afterwards because
     * startLocation rebuilds the client.
     */
    public void stop() {
        stopLocation();
        if (client != null) {
            try {
                client.onDestroy();
            } catch (Throwable e) {
                // nothing to release
            }
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (callback == null) {
            return;
        }
        // A null location or any nonzero error code goes to the failure path, and only code 0
        // reaches the success names.
        if (location != null && location.getErrorCode() == 0) {
            callback.onLocated(location);
            callback.onLocationSuccess(location);
        } else {
            notifyFailed();
        }
    }

    /**
     * Every failure, from the client or from a throwable, calls all three failure names once, in
     * this order.
     */
    private void notifyFailed() {
        if (callback != null) {
            callback.onLocateFailed();
            callback.onLocationFailed();
            callback.onLocationError();
        }
    }
}
