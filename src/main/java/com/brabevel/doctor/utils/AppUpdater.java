/*
 * Checks a version endpoint for a newer app build, stores the version details in preferences, and
 * shows an update dialog that downloads and installs the APK. checkUpdate parses the response and
 * calls showUpdateDialog, which reads the stored JSON back rather than taking an argument.
 * Pressing update starts an ApkDownloader on the system DownloadManager, and a DownloadObserver
 * polls its state on each change and posts to handler. handler is the single place that changes
 * the progress bar and buttons. A second path, DownloadThread with downloadApk, streams the file
 * over HttpURLConnection and reports to the same handler, stopping once isDownloading is cleared
 * by a dialog cancel.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.log.Logger;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.version.VersionData;
import com.brabevel.mall.bean.version.VersionInfo;
import com.brabevel.mall.bean.version.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class AppUpdater {

    private Activity activity;

    private static final int MSG_FAILED = 0;

    private static final int MSG_SUCCESS = 1;

    private static final int MSG_PROGRESS = 2;

    /**
     * Connect and read timeout in milliseconds for downloadApk.
     */
    private static final int TIMEOUT_MS = 10000;

    private ProgressBar progressBar;

    private Button updateButton;

    private FrameLayout downloadingLayout;

    private TextView updateText;

    private String downloadUrl;

    /**
     * Starts true and only dialog cancel or dismiss paths clear it; downloadApk and DownloadThread
     * stop or skip success once it is false.
     */
    private boolean isDownloading = true;

    /**
     * Created by ApkDownloader.start and later unregistered through this same field by
     * ApkDownloader.unregisterReceiver.
     */
    private DownloadObserver observer;

    private ApkDownloader downloader;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

/* 检查更新 ************************************************************/

    public void checkUpdate() {
        String url = ApiHelper.getApiControlUrl();
        Map<String, String> params = ApiHelper.getParams("version.app");
        params.put("versionName", ApiHelper.getVersionName());
        // Picks '&' when the base URL already has a query string and '?' otherwise, so the
        // parameters are joined correctly in both cases.
        url = url + buildQuery(params, url.indexOf("?") != -1);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                parseVersion(jsonStr);
            }

            public void parseVersion(String jsonStr) {
                VersionModel versionModel = ApiHelper.parseJson(jsonStr, VersionModel.class);
                if (versionModel != null) {
                    VersionData data = versionModel.getData();
                    // Only a result code of 1 with a non-empty version string is acted on; any
                    // other response leaves the stored preferences as they were.
                    if (data != null && data.getResult() == 1) {
                        VersionInfo version = data.getAppVersion();
                        if (version != null && StringUtils.isNotEmpty(version.getVersion())) {
                            // An update is offered only when a download URL is present; in that
                            // case the whole VersionInfo is saved as JSON so showUpdateDialog can
                            // rebuild it later.
                            if (version.isUpdateType()) {
                                if (StringUtils.isNotEmpty(version.getDownloadUrl())) {
                                    PreferenceUtils.putString(activity, "version_code", ApiHelper.toJson(version));
                                    PreferenceUtils.putBoolean(activity, "has new", true);
                                    showUpdateDialog();
                                }
                            } else {
                                PreferenceUtils.putBoolean(activity, "has new", false);
                                PreferenceUtils.putString(activity, "version_code", "");
                            }
                        }
                    }
                }
            }
        }, null);
        // 10000 ms timeout, one retry, backoff multiplier 1.0, so the retry uses the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        JKApplication.getRequestQueue().add(request);
    }

/* 更新对话框 *******************************************************/

    public void showUpdateDialog() {
        // Reads the version saved by checkUpdate; if nothing parseable is stored, the user is told
        // the app is already current.
        VersionInfo version = ApiHelper.parseJson(PreferenceUtils.getStringOrNull(activity, "version_code"),
            VersionInfo.class);
        if (version == null) {
            ToastUtil.showToast(activity, "当前已是最新版本");
            return;
        }

        downloadUrl = version.getDownloadUrl();
        final Dialog dialog = new Dialog(activity, R.style.download_dialog);
        // Forced update: cancelling the dialog also finishes the hosting activity, so the user
        // cannot continue without updating.
        if (version.isMustUpdateType()) {
            dialog.setContentView(R.layout.force_update_layout);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    activity.finish();
                    isDownloading = false;
                }
            });
        } else {
            dialog.setContentView(R.layout.update_layout);
            dialog.setCancelable(true);
            dialog.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isDownloading = false;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    isDownloading = false;
                }
            });
        }

        // These views are kept in fields because handler updates them after the download reports
        // back.
        updateButton = (Button) dialog.findViewById(R.id.update_btn);
        downloadingLayout = (FrameLayout) dialog.findViewById(R.id.downloading);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        updateText = (TextView) dialog.findViewById(R.id.update_text);
        TextView descriptionText = (TextView) dialog.findViewById(R.id.description);
        descriptionText.setText(version.getDescription());

        // Each press builds a fresh ApkDownloader. After a failure, handler shows this button
        // again with this listener still attached, so pressing it retries the download.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0);
                updateButton.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.VISIBLE);

                downloader = new ApkDownloader();
                downloader.start(activity, AppUpdater.this, downloadUrl);
            }
        });

        dialog.show();
    }

    /**
     * Does nothing until a download has been started from the dialog.
     */
    private void installApk() {
        if (downloader != null)
            downloader.openApk();
    }

    /**
     * Registered on the download provider's URI. Each change it sees becomes one message for
     * handler: success, failure, or the current percentage in arg1.
     */
    private class DownloadObserver extends ContentObserver {

        private ApkDownloader downloader;

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        public void setDownloader(ApkDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public void onChange(boolean selfChange) {
            // The state comes from the flags set by ApkDownloader's completion receiver, so
            // progress is sent until that receiver has run.
            if (downloader != null) {
                Message message = new Message();
                if (downloader.isFinished()) {
                    message.what = MSG_SUCCESS;
                    handler.sendMessage(message);
                } else if (downloader.isFailed()) {
                    message.what = MSG_FAILED;
                    handler.sendMessage(message);
                } else {
                    message.what = MSG_PROGRESS;
                    message.arg1 = downloader.getProgress();
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Wraps one DownloadManager request. Its file name comes from the URL, and the same name is
     * computed again in openApk so that install finds the same file.
     */
    private class ApkDownloader {

        private Context context;

        private DownloadManager downloadManager;

        private BroadcastReceiver completeReceiver;

        private long downloadId;

        /**
         * Subfolder passed to getExternalFilesDir, both when saving the download and when locating
         * it for install.
         */
        private String downloadDir = "/download/";

        private String apkUrl = "";

        private final Uri downloadUri = Uri.parse("content://downloads/my_downloads");

        private boolean isFinished = false;

        private boolean isFailed = false;

        /**
         * The receiver and observer are registered before the request is queued, so no completion
         * or change event can arrive before anything is listening.
         */
        void start(Context context, AppUpdater updater, String url) {
            this.context = context;

            updater.observer = new DownloadObserver(null);
            updater.observer.setDownloader(this);
            this.apkUrl = url;
            isFinished = false;
            isFailed = false;

            completeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A non-null URI for the id means DownloadManager holds a finished file;
                    // otherwise the download is treated as failed. Both outcomes then unregister
                    // the listeners.
                    if (downloadManager.getUriForDownloadedFile(downloadId) != null) {
                        isFinished = true;
                        openApk();
                    } else {
                        isFailed = true;
                        ToastUtil.showToast(context, "下载失败");
                    }
                    unregisterReceiver();
                }
            };

            context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            context.getContentResolver().registerContentObserver(downloadUri, true, updater.observer);

            enqueueDownload(this.apkUrl);
        }

        boolean isFinished() {
            return isFinished;
        }

        boolean isFailed() {
            return isFailed;
        }

        void openApk() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File apkFile = new File(context.getExternalFilesDir(downloadDir), apkFileName());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // compat 7.0
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
        }

        public void unregisterReceiver() {
            context.unregisterReceiver(completeReceiver);
            context.getContentResolver().unregisterContentObserver(observer);
        }

        /**
         * Falls back to "android.apk" when the URL gives no usable name.
         */
        private String apkFileName() {
            String name = extractApkName(apkUrl);
            return (name == null || name.trim().length() == 0 ? "android" : name) + ".apk";
        }

        private String extractApkName(String url) {
            int start = url.lastIndexOf('/');
            if (start != -1) {
                int end = url.indexOf(".apk", start);
                if (end != -1) {
                    return url.substring(start + 1, end);
                }
            }
            return null;
        }

        private void enqueueDownload(String url) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalFilesDir(context, downloadDir, apkFileName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(context.getResources().getString(R.string.app_name));
            // The returned id is what getProgress and the completion receiver use to look up this
            // download.
            downloadId = downloadManager.enqueue(request);
        }

        public int getProgress() {
            int progress = 0;
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    // Bytes so far times 100 divided by the total size, done in float and
                    // truncated, for example 512 of 2048 bytes gives 25. It stays 0 when no row is
                    // found.
                    progress = (int) (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 1f /
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) * 100);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return progress;
        }
    }

    /**
     * Runs downloadApk off the main thread. Success is reported only if some bytes were written
     * and the dialog was not cancelled; any exception reports failure.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            try {
                if (downloadApk() > 0 && isDownloading) {
                    message.what = MSG_SUCCESS;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                message.what = MSG_FAILED;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs AppUpdater, so the dialog views are
     * changed on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Switches the button to an install action and also starts the install right away.
            case MSG_SUCCESS:
                downloadingLayout.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("点击安装");
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        installApk();
                    }
                });
                installApk();
                break;

            case MSG_FAILED:
                ToastUtil.showToast(activity, "下载失败，点击重新下载！");
                downloadingLayout.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                break;

            default:
                int process = msg.arg1;
                progressBar.setProgress(process);
                break;
            }
        }
    };

    /**
     * Uses FileUtils.prepareApkDownload to set up FileUtils.apkFile, then streams the response
     * into it, overwriting what was there. It returns the number of bytes written, and a 404
     * becomes an exception.
     */
    public long downloadApk() throws Exception {
        // 准备工作
        FileUtils.prepareApkDownload(activity.getString(R.string.app_name));

        Logger.error("开始下载");
        URL url = new URL(downloadUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(TIMEOUT_MS);
        con.setReadTimeout(TIMEOUT_MS);
        int fileSize = con.getContentLength();

        Message msg = null;

        if (con.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        }
        InputStream is = con.getInputStream();
        int len = 0;
        int count = 0;
        int percent = 0;
        int lastPercent = 0;
        byte[] buffer = new byte[1024];
        OutputStream os = new FileOutputStream(FileUtils.apkFile.toString(), false);
        // The loop also ends early once isDownloading is cleared, leaving a partial file; count
        // then holds only the bytes read so far.
        while ((len = is.read(buffer)) != -1 && isDownloading) {
            os.write(buffer, 0, len);
            count += len;
            percent = (int) ((double) count / (double) fileSize * 100);
            msg = handler.obtainMessage();
            msg.what = MSG_PROGRESS;
            msg.arg1 = percent;
            // Sends progress only when it rises by at least one whole point; for a 200000-byte
            // file each 1024-byte read adds about 0.5%, so a message goes out every second read.
            if (percent >= lastPercent + 1) {
                handler.sendMessage(msg);
                lastPercent = percent;
            }
        }
        if (con != null) {
            con.disconnect();
        }
        is.close();
        os.close();
        return count;
    }

/* 工具函数 **********************************************************/

    public String buildQuery(Map<String, String> params, boolean query) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(query ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append('=');
            try {
                // If encoding throws, the raw value is appended instead.
                buffer.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (Exception e) {
                buffer.append(entry.getValue());
            }
            buffer.append('&');
        }
        return buffer.substring(0, buffer.length() - 1).toString();
    }

    @SuppressWarnings("unused")
    private boolean isSelfPackage() {
        // get package name
        String path = null;
        try {
            path = FileUtils.apkFile.getCanonicalPath();
        } catch (Exception e) {
        }
        if (path == null || path.trim().length() == 0) {
            return false;
        }

        int flags = PackageManager.GET_ACTIVITIES;
        PackageManager pm = activity.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, flags);
        boolean result = false;
        if (packageInfo != null) {
            String name = null;
            if ((name = packageInfo.packageName) != null) {
                result = name.equals(activity.getPackageName());
            }
        }
        return result;
    }

}
