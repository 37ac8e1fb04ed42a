/*
 * Runs on the main looper, so the notification and the toast are handled on the main thread
 * whichever thread posts the message. It holds the service only weakly: pending messages don't
 * keep a destroyed service alive, and messages that arrive after it has been collected are
 * dropped. It reads the service's notification fields directly.
 */
package com.brabevel.doctor.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Hands the download thread's messages to the download service on the main thread: progress
 * (what 2, percent in arg1) keeps the notification up, success (1) installs the package, failure
 * (0) says so; both ends take the notification down and stop the service.
 */
class DownloadHandler extends Handler {

    private static final int MSG_FAILED = 0;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_PROGRESS = 2;
    /** The id DownloadService shows its notification under. */
    private static final int NOTIFICATION_ID = 0;

    private final WeakReference<DownloadService> serviceRef;

    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.serviceRef = new WeakReference<DownloadService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadService service = serviceRef.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                // Progress that arrives before the notification exists is dropped. Notifying under
                // the same id updates the one notification instead of adding another; arg1 = 40
                // shows 40%.
                if (service.notification != null && service.notificationManager != null) {
                    service.notification.tickerText = "正在下载 " + msg.arg1 + "%";
                    service.notificationManager.notify(NOTIFICATION_ID, service.notification);
                }
                break;
            case MSG_SUCCESS:
                if (service.notificationManager != null) {
                    service.notificationManager.cancel(NOTIFICATION_ID);
                }
                // The notification is cancelled first, then the package is installed, then the
                // service stops.
                service.installApk();
                service.stopSelf();
                break;
            case MSG_FAILED:
            // Any unknown what value is handled as a failure.
            default:
                if (service.notificationManager != null) {
                    service.notificationManager.cancel(NOTIFICATION_ID);
                }
                Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
                service.stopSelf();
                break;
        }
    }
}
